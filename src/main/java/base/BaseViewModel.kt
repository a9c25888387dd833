package base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.AppContextHolder
import com.kakao.android.base.model.ErrorModel
import com.kakao.tistory.data.model.common.EmojiErrorModel
import com.kakao.tistory.domain.entity.Blog
import net.daum.android.tistoryapp.R

/** Loading and error state that every screen shows, and the screen's analytics names. */
abstract class BaseViewModel : ViewModel() {
    /**
     * Holds no value until the first startLoading or stopLoading.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    /** The error the screen shows; null when there is none. */
    val error = MutableLiveData<ErrorModel?>()

    var pageName = ""
    var sectionName = ""
    val screenName get() = pageName

    /**
     * LiveData.setValue must run on the main thread, and so must every setter here.
     */
    fun handleError(errorModel: ErrorModel) {
        error.value = errorModel
    }

    fun showErrorMessage() = handleError(ErrorModel().apply {
        // Needs AppContextHolder.appContext to be set, or this throws.
        title = AppContextHolder.appContext.getString(R.string.label_error_default)
    })

    fun showBlogError(blog: Blog, emoji: EmojiErrorModel.Emoji) = handleError(EmojiErrorModel(emoji).apply {
        // Falls back to the blog's name when it has no title.
        title = AppContextHolder.appContext.getString(R.string.label_error_blog, blog.title ?: blog.name)
    })

    fun clearError() {
        error.value = null
    }

    fun startLoading() {
        loadingLiveData.value = true
    }

    fun stopLoading() {
        loadingLiveData.value = false
    }

    companion object {
        /** True when the user holds no role in [blog], so that callers show the blog error for it. */
        fun isUnavailableBlog(blog: Blog) = blog.role.isNullOrBlank()
    }
}
