/*
 * Launches the settings notice screen with no extras and waits until its label and both service
 * notices from the stub server are shown; idleUntil times out after about 5 seconds if they never
 * appear.
 */
package com.kakao.tistory.presentation.view.entry

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.ComposeFramesRule
import testing.StubServerRule
import testing.idleUntil
import testing.texts

@RunWith(RobolectricTestRunner::class)
class SettingNoticeActivityTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val frames = ComposeFramesRule()

    @Test
    fun listsTheServiceNoticesUnderTheLabel() {
        val activity = Robolectric.buildActivity(SettingNoticeActivity::class.java).setup().get()
        idleUntil { activity.texts().containsAll(listOf("Service notices", "Updated terms of service", "Welcome to the new editor")) }
    }
}
