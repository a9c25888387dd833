package repository

import androidx.lifecycle.LiveData
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.User

/**
 * blogCache is the same LiveData as blogLiveData unless an implementation overrides it.
 */
interface AccountRepository {
    /** The signed-in user, null when signed out. */
    val accountLiveData: LiveData<User?>

    /** The blog the app works on: the user's own first, else one they joined. */
    val blogLiveData: LiveData<Blog?>

    /** The home tab's name for [blogLiveData]. */
    val blogCache: LiveData<Blog?> get() = blogLiveData

    suspend fun loadAccount()

    /** Forgets the signed-in account here. */
    fun logout()
}
