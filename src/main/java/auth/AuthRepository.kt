package auth

import com.kakao.tistory.domain.entity.User
import com.kakao.tistory.domain.entity.common.Result

interface AuthRepository {
    /** Signs the sign-in SDK's account in to the blog server; a sanctioned one fails with a RegulationErrorModel. */
    suspend fun checkAuthentication(): Result<User>
}
