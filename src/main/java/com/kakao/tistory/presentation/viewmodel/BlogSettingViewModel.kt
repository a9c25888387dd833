/*
 * Manages the blog settings screen as a reducer. Actions passed to dispatch reach reduce, which
 * returns a new BlogSettingState. One-shot events sent with sendEvent are collected in init and
 * turned into LiveData signals, or become dialogs through dialogOf. BlogLoaded has to arrive
 * first: it fills the lateinit blog that CompleteClick later sends, and it installs every UI
 * callback into the state. Text edits beyond their limits are ignored. Nickname edits start a
 * debounced server check whose answer comes back as NicknameChecked. Logo upload and saving run in
 * viewModelScope and report back through dispatch or an error dialog.
 */
package com.kakao.tistory.presentation.viewmodel

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.AppContextHolder
import base.StateViewModel
import blogsetting.BlogLoaded
import blogsetting.BlogSettingAction
import blogsetting.BlogSettingState
import blogsetting.CloseRequested
import blogsetting.CompleteClick
import blogsetting.DescriptionChanged
import blogsetting.LogoChanged
import blogsetting.LogoPickerRequested
import blogsetting.NicknameChanged
import blogsetting.NicknameChecked
import blogsetting.TitleChanged
import blogsetting.TitleTooLong
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.common.Result
import data.AppInfoRepositoryImpl
import dialog.DialogInfo
import event.Event
import event.TrackingEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.daum.android.tistoryapp.R
import repository.AccountRepository
import repository.AppInfoRepository
import repository.BlogRepository
import settings.SettingsRepository
import tracker.Tracker
import java.io.File

/**
 * 블로그 설정 화면의 상태를 관리하는 ViewModel
 */
class BlogSettingViewModel(
    appInfoRepository: AppInfoRepository,
    private val accountRepository: AccountRepository,
    private val blogRepository: BlogRepository,
    private val settingsRepository: SettingsRepository?
) :
    StateViewModel<BlogSettingState, BlogSettingAction>(
        BlogSettingState(
            TextFieldValue(), 0, {},
            TextFieldValue(), 0, {},
            TextFieldValue(), 0, {},
            null, false, false, null,
            {}, {}, {}, {}
        )
    ) {
    
    // Emits true once appInfo is non-null; the cast requires the injected repository to be an
    // AppInfoRepositoryImpl, otherwise it throws ClassCastException.
    val uiState = (appInfoRepository as AppInfoRepositoryImpl).appInfo.map { it != null }
    
    // 현재 편집 중인 블로그
    private lateinit var blog: Blog

    // 설정 화면 다시 불러오기 요청
    val navigateToReloadSettings = MutableLiveData<Event<Unit>>()

    // 로고 선택 방법(갤러리/카메라) 선택 요청: 카메라 촬영 결과를 저장할 Uri
    val showSelectUploadType = MutableLiveData<Event<Uri>>()

    // 화면 닫기 요청
    val closeEvent = MutableLiveData<Event<Unit>>()

    // Created once on first use: it makes the capture directory under the cache and wraps the file
    // with FileProvider, whose authority must match a provider declared as packageName plus
    // ".fileprovider".
    private val captureUri by lazy {
        val context = AppContextHolder.appContext
        val file = File(context.cacheDir, "capture/logo.jpg").apply { parentFile?.mkdirs() }
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    init {
        viewModelScope.launch {
            // Only LogoPickerRequested and CloseRequested are mapped here; other events fall
            // through unhandled.
            events.collect {
                when (it) {
                    is LogoPickerRequested -> showSelectUploadType.value = Event(captureUri)
                    is CloseRequested -> closeEvent.value = Event(Unit)
                }
            }
        }
    }

    // TitleTooLong becomes an OK dialog; every other event goes to the base class.
    override fun dialogOf(event: Any) =
        if (event is TitleTooLong) okDialog(R.string.label_blog_setting_title_too_long) else super.dialogOf(event)

    // Builds a DialogInfo from the given title resource and the OK label.
    private fun okDialog(title: Int) = DialogInfo(title, null, null, R.string.label_dialog_ok)

    /** Uploads the picked image, at most [maxSize] bytes, as the new logo. */
    fun uploadToMobileOrigin(maxSize: Long, media: Uri) {
        viewModelScope.launch {
            // The whole image is read into memory and the stream is closed before the size check;
            // a null stream means the Uri could not be opened.
            val bytes = AppContextHolder.appContext.contentResolver.openInputStream(media)?.use { it.readBytes() }
            when {
                bytes == null -> sendEvent(okDialog(R.string.label_error_default))
                // For example, with maxSize 1000000 a 1200000-byte image shows the too-large
                // dialog and nothing is uploaded.
                bytes.size > maxSize -> sendEvent(okDialog(R.string.label_blog_setting_image_too_large))
                else -> when (val result = blogRepository.uploadImage(bytes)) {
                    is Result.Success -> dispatch(LogoChanged(result.data))
                    is Result.Fail -> sendEvent(okDialog(R.string.label_error_default))
                }
            }
        }
    }

    /** Uploads the camera's picture, taken into the capture target. */
    fun uploadToMobileOrigin(maxSize: Long) = uploadToMobileOrigin(maxSize, captureUri)
    
    override suspend fun reduce(
        state: BlogSettingState,
        action: BlogSettingAction
    ): BlogSettingState {
        // These limits are written into the state on BlogLoaded and read from there by the change
        // handlers.
        val maxBlogTitleLength = 40 // 블로그 제목 최대 글자 수
        val maxBlogDescriptionLength = 255 // 블로그 소개 최대 글자 수
        val maxBlogNicknameLength = 32 // 블로그 닉네임 최대 글자 수
        return when (action) {
            /** 블로그 정보로 값 초기화 */
            is BlogLoaded -> {
                // Must run before CompleteClick, which reads this lateinit field.
                blog = action.blog
                val blogTitle = blog.title ?: ""
                // The title is still loaded in full even when it is longer than the limit; only
                // the dialog is raised.
                if (blogTitle.length > maxBlogTitleLength) sendEvent(TitleTooLong()) // 40자 초과 에러
                state.copy(
                    title = TextFieldValue(action.blog.title ?: ""),
                    titleMaxLength = maxBlogTitleLength,
                    onTitleChange = { dispatch(TitleChanged(it)) },
                    description = TextFieldValue(action.blog.description ?: ""),
                    descriptionMaxLength = maxBlogDescriptionLength,
                    onDescriptionChange = { dispatch(DescriptionChanged(it)) },
                    nickname = TextFieldValue(action.blog.nickname ?: ""),
                    nicknameMaxLength = maxBlogNicknameLength,
                    onNicknameChange = { dispatch(NicknameChanged(it)) },
                    logoImageUrl = action.blog.logoImageUrl ?: "",
                    isCompleteEnabled = true,
                    isNicknameValid = true,
                    onLogoClick = { sendEvent(LogoPickerRequested()) },
                    onLogoDeleteClick = { dispatch(LogoChanged(null)) },
                    onCompleteClick = { dispatch(CompleteClick) },
                    onBackClick = { sendEvent(CloseRequested()) },
                )
            }
            
            /** 블로그 제목 수정 */
            is TitleChanged -> {
                action.value.let {
                    // 40자 초과 시 값 적용 불가
                    if (it.text.length <= state.titleMaxLength) {
                        // A blank title such as three spaces disables the complete button.
                        state.copy(
                            title = it,
                            isCompleteEnabled = !it.text.isBlank(),
                        )
                    } else {
                        state
                    }
                }
            }
            
            /** 블로그 설명 수정 */
            is DescriptionChanged -> {
                action.value.let {
                    // 255자 초과 시 값 적용 불가
                    if (it.text.length <= state.descriptionMaxLength) {
                        state.copy(
                            description = it,
                        )
                    } else {
                        state
                    }
                }
            }
            
            /** 블로그 닉네임 수정 */
            is NicknameChanged -> {
                action.value.let {
                    // 32자 초과 시 값 적용 불가
                    if (it.text.length <= state.nicknameMaxLength) {
                        // The nickname counts as invalid, with no message, until the delayed check
                        // reports back.
                        val newState = state.copy(
                            nickname = it,
                            isNicknameValid = false,
                            nicknameMessage = null,
                        )
                        // Captures this edit's text so the later check uses this exact value.
                        val nickname = it.text
                        // The check is launched in viewModelScope, separately from the throttle
                        // job.
                        val checkNickname: () -> Unit = {
                            viewModelScope.launch {
                                val (isValid, message) = blogRepository.checkNickname(nickname)
                                dispatch(NicknameChecked(isValid, message))
                            }
                        }
                        // 입력이 멈춘 뒤 700ms 후에 닉네임 확인
                        throttler.job?.cancel()
                        // Cancelling the previous job means only the last edit within 700ms gets
                        // checked; typing "ab" and then "abc" inside that window checks only
                        // "abc".
                        throttler.job = throttler.coroutineThrottleScope.launch {
                            delay(700)
                            checkNickname()
                        }
                        newState
                    } else {
                        state
                    }
                }
            }
            
            /** 블로그 로고 변경 */
            is LogoChanged -> {
                // A null url comes from the delete callback and clears the logo.
                state.copy(
                    logoImageUrl = action.url,
                )
            }
            
            /** 설정 변경 완료 */
            CompleteClick -> {
                val blogTitle = state.title.text
                val blogDescription = state.description.text
                val nickname = state.nickname.text
                // A missing logo is sent to the server as an empty string.
                val logoImageUrl = state.logoImageUrl ?: ""
                Tracker.track(
                    screen = screen,
                    component = component,
                    property = TrackingEvent.CLICK_COMPLETE
                )
                // The update runs asynchronously and the state returns unchanged; the saved blog is
                // loaded once the server answers.
                viewModelScope.launch {
                    // On success, BlogLoaded rebuilds every field and callback from the blog the
                    // server returns.
                    when (val result = blogRepository.updateBlog(blog, logoImageUrl, blogTitle, blogDescription, nickname)) {
                        is Result.Success -> dispatch(BlogLoaded(result.data))
                        is Result.Fail -> sendEvent(okDialog(R.string.label_error_default))
                    }
                }
                // The state is returned unchanged while the update is still in flight.
                state
            }
            
            /** 닉네임 확인 결과 */
            is NicknameChecked -> {
                // Stores the server's verdict and message for the nickname field.
                state.copy(
                    isNicknameValid = action.isValid,
                    nicknameMessage = action.message
                )
            }
        }
    }
}
