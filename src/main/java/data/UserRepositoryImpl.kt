/*
 * Holds a lazily obtained BlogApi for UserRepository, with no calls of its own.
 */
package data

import api.BlogApi
import user.UserRepository

class UserRepositoryImpl(api: Lazy<BlogApi>) : UserRepository {
    private val api by api
}
