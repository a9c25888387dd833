package repository

import com.kakao.tistory.domain.entity.Blog
import com.kakao.tistory.domain.entity.common.Result

/** The blog server's blogs: each screen adds the calls it makes. */
interface BlogRepository {
    /** A blog, with the signed-in user's role in it. */
    suspend fun blog(name: String): Result<Blog>

    suspend fun closeBlog(name: String): Result<Unit>

    /** Whether [nickname] is free, else false and the server's message. */
    suspend fun checkNickname(nickname: String): Pair<Boolean, String?>

    /** The blog as saved; an empty [logoUrl] removes the logo. */
    suspend fun updateBlog(blog: Blog, logoUrl: String, title: String, description: String, nickname: String): Result<Blog>

    /** The uploaded image's address. */
    suspend fun uploadImage(image: ByteArray): Result<String>
}
