/*
 * Robolectric tests of the Compose-based `BlogTopSettingActivity`, started with a `Blog` parcel
 * and checked against `StubServerRule` state. `launch` waits until the passed title is on screen.
 * Tests then type into fields, tap nodes by label, and read semantics to see whether buttons are
 * enabled. They cover title length limits, nickname checks, saving, logo upload through the system
 * content picker, and a title that is already too long when loaded.
 */
package com.kakao.tistory.presentation.view.blog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import com.kakao.tistory.domain.entity.Blog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.blog
import server.images
import server.users
import testing.ComposeFramesRule
import testing.StubServerRule
import testing.click
import testing.field
import testing.node
import testing.texts
import testing.type
import testing.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BlogTopSettingActivityTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val frames = ComposeFramesRule()

    /**
     * The title is variable so one test can start with a title that is already too long.
     */
    private fun launch(title: String = "Mina's Notes") = Robolectric.buildActivity(
        BlogTopSettingActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BlogTopSettingActivity::class.java)
            .putExtra("EXTRA_BLOG", Blog(name = "mina-notes", title = title, description = "Notes", nickname = "Mina", role = "owner"))
    ).setup().get().apply { waitFor { title in texts() } }

    /**
     * A node counts as enabled when its semantics carry no `Disabled` property.
     */
    private fun BlogTopSettingActivity.completeEnabled() = SemanticsProperties.Disabled !in node("Complete").config

    @Test
    fun overLongTitlesAreDroppedABlankOneDisablesCompleteAndATakenNicknameShowsTheServersMessage() {
        val activity = launch()
        // A 41-character title exceeds the 40 limit, so the input is dropped. The field keeps the
        // original 12-character title and the counter reads "12/40".
        activity.type("title", "a".repeat(41))
        assertEquals("Mina's Notes", activity.field("title").config[SemanticsProperties.EditableText].text)
        assertTrue("12/40" in activity.texts())

        // A blank title is expected to disable Complete; the update is asynchronous, hence the
        // wait.
        activity.type("title", " ")
        waitFor { !activity.completeEnabled() }

        // Typing a nickname that another user holds shows the server's message without pressing
        // Complete.
        activity.type("nickname", "Joon")
        waitFor { "This nickname is already taken" in activity.texts() }
    }

    @Test
    fun completeSavesOnTheServerAndShowsTheSavedValues() {
        val activity = launch()
        activity.type("title", "Mina's Notebook")
        activity.type("nickname", "Mina K")
        activity.click("Complete")
        // Both conditions are awaited together because the title save and the nickname check
        // finish asynchronously.
        waitFor { server.server.state.blog("mina-notes").title == "Mina's Notebook" && "This nickname is available." in activity.texts() }
        assertEquals("Mina K", server.server.state.users.first { it.id == 1L }.nickname)
    }

    @Test
    fun aPickedImageIsUploadedAsTheLogo() {
        val activity = launch()
        activity.click("Change logo")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)

        // A 1000-byte file lets the upload be checked by size on the stub server.
        val image = File(activity.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(1000) { 1 }) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // Once a logo exists, Delete logo becomes enabled, which marks the upload as finished.
        waitFor { SemanticsProperties.Disabled !in activity.node("Delete logo").config }
        assertEquals(1000, server.server.state.images.single().size)
    }

    @Test
    fun aLoadedOverLongTitleIsShownAsADialogAndBackFinishes() {
        // A 41-character title at load shows a dialog instead of finishing. The activity only
        // finishes after Back is tapped.
        val activity = launch("t".repeat(41))
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(activity.isFinishing)
        activity.click("Back")
        waitFor { activity.isFinishing }
    }
}
