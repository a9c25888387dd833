/*
 * Holds the blog settings screen's displayed values and callbacks, the actions that change them,
 * and the one-off request events. Field values are TextFieldValue, so text and selection travel
 * together, and each field has its own max length.
 */
package blogsetting

import androidx.compose.ui.text.input.TextFieldValue
import com.kakao.tistory.domain.entity.Blog

/** What the blog settings screen shows, and what its fields and buttons call. */
data class BlogSettingState(
    val title: TextFieldValue,
    val titleMaxLength: Int,
    val onTitleChange: (TextFieldValue) -> Unit,
    val description: TextFieldValue,
    val descriptionMaxLength: Int,
    val onDescriptionChange: (TextFieldValue) -> Unit,
    val nickname: TextFieldValue,
    val nicknameMaxLength: Int,
    val onNicknameChange: (TextFieldValue) -> Unit,
    val logoImageUrl: String?,
    val isCompleteEnabled: Boolean,
    val isNicknameValid: Boolean,
    val nicknameMessage: String?,
    val onLogoClick: () -> Unit,
    val onLogoDeleteClick: () -> Unit,
    val onCompleteClick: () -> Unit,
    val onBackClick: () -> Unit
)

/**
 * Sealed, so a when over actions can be checked to cover each subclass.
 */
sealed class BlogSettingAction
class BlogLoaded(val blog: Blog) : BlogSettingAction()
class TitleChanged(val value: TextFieldValue) : BlogSettingAction()
class DescriptionChanged(val value: TextFieldValue) : BlogSettingAction()
class NicknameChanged(val value: TextFieldValue) : BlogSettingAction()
class LogoChanged(val url: String?) : BlogSettingAction()
object CompleteClick : BlogSettingAction()
/**
 * Carries the result of a nickname check and the message to show with it.
 */
class NicknameChecked(val isValid: Boolean, val message: String?) : BlogSettingAction()

/**
 * Marker events that carry no data.
 */
class TitleTooLong
class LogoPickerRequested
class CloseRequested
