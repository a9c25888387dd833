/*
 * Draws a BlogSettingState as one scrolling column: a toolbar row, a logo row, three text fields
 * with length counters and a nickname status line. The screen keeps no state of its own. Every
 * click and edit goes to a callback in the state, and the screen changes only when a new state is
 * passed in. The text fields are controlled, so typed text appears only once the caller sends back
 * a state holding it.
 */
package com.kakao.tistory.presentation.view.blog

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import blogsetting.BlogSettingState
import net.daum.android.tistoryapp.R

/** The blog settings: back and Complete, the logo with change and delete, and the three fields with their counters. */
@Composable
fun BlogSettingScreen(state: BlogSettingState) = Column(
    Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState()).padding(16.dp)
) {
    Row(Modifier.fillMaxWidth()) {
        // Back is always enabled, while Complete follows isCompleteEnabled.
        SettingButton(stringResource(R.string.label_toolbar_back), true, state.onBackClick)
        // The weighted spacer takes all free width, which pushes Complete to the right edge.
        Spacer(Modifier.weight(1f))
        SettingButton(stringResource(R.string.label_blog_setting_complete), state.isCompleteEnabled, state.onCompleteClick)
    }
    Row(Modifier.padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null URL and an empty URL both count as no logo. The swatch then stays grey and the
        // delete button is disabled.
        val hasLogo = !state.logoImageUrl.isNullOrEmpty()
        // The swatch is a plain coloured box, not the image itself. Tapping it calls onLogoClick,
        // the same callback as the change button.
        Box(Modifier.size(64.dp).background(if (hasLogo) Color(0xFF3A6FD8) else Color(0xFFCCCCCC)).clickable(onClick = state.onLogoClick))
        Spacer(Modifier.size(12.dp))
        SettingButton(stringResource(R.string.label_blog_setting_logo_change), true, state.onLogoClick)
        Spacer(Modifier.size(8.dp))
        SettingButton(stringResource(R.string.label_blog_setting_logo_delete), hasLogo, state.onLogoDeleteClick)
    }
    // The second argument becomes the field's test tag, the name a UI test uses to find it.
    SettingField(R.string.label_blog_setting_title, "title", state.title, state.titleMaxLength, state.onTitleChange)
    SettingField(R.string.label_blog_setting_description, "description", state.description, state.descriptionMaxLength, state.onDescriptionChange)
    SettingField(R.string.label_blog_setting_nickname, "nickname", state.nickname, state.nicknameMaxLength, state.onNicknameChange)
    // The message wins over validity. With a nickname message and isNicknameValid both set, only
    // the red message shows; with neither, nothing is drawn.
    when {
        state.nicknameMessage != null -> BasicText(state.nicknameMessage, style = TextStyle(color = Color(0xFFD32F2F)))
        state.isNicknameValid -> BasicText(stringResource(R.string.label_blog_setting_nickname_valid), style = TextStyle(color = Color(0xFF2E7D32)))
    }
}

@Composable
private fun ColumnScope.SettingField(@StringRes label: Int, tag: String, value: TextFieldValue, maxLength: Int, onChange: (TextFieldValue) -> Unit) {
    BasicText(stringResource(label), Modifier.padding(top = 12.dp))
    BasicTextField(value, onChange, Modifier.fillMaxWidth().background(Color(0xFFF0F0F0)).padding(8.dp).testTag(tag))
    // The counter shows the current length against the maximum. For example, a 3-character title
    // with a maximum of 40 reads "3/40".
    BasicText("${value.text.length}/$maxLength", Modifier.align(Alignment.End), style = TextStyle(color = Color.Gray))
}

/** A word as a button, greyed out while disabled. */
@Composable
private fun SettingButton(text: String, enabled: Boolean, onClick: () -> Unit) = BasicText(
    text,
    Modifier.background(if (enabled) Color(0xFF3A6FD8) else Color(0xFFDDDDDD)).clickable(enabled, onClick = onClick)
        .padding(horizontal = 12.dp, vertical = 6.dp),
    style = TextStyle(color = if (enabled) Color.White else Color.Gray)
)
