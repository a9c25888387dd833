/*
 * Keeps the signed-in account and its blog as observable values, filled from the server by
 * loadAccount and cleared to null by logout.
 */
package data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.BlogApi
import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.User
import repository.AccountRepository

class AccountRepositoryImpl(api: Lazy<BlogApi>) : AccountRepository {
    private val api by api

    val user = MutableLiveData<User?>()

    /**
     * accountLiveData and accountState both return the user holder itself, so all three names
     * share one value.
     */
    override val accountLiveData get() = user

    val accountState: LiveData<User?> get() = user

    override val blogLiveData = MutableLiveData<Blog?>()

    override suspend fun loadAccount() {
        val account = api.account()
        user.value = account
        // The first owned blog is used; with no owned blogs (a null or empty list) the first
        // joined one is used, and otherwise null.
        blogLiveData.value = account.ownerBlogs?.firstOrNull() ?: account.joinedBlogs?.firstOrNull()
    }

    override fun logout() {
        user.value = null
        blogLiveData.value = null
    }
}
