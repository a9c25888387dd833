/*
 * Login stages, each paired with a fixed integer code.
 */
package state

enum class LoginStep(val code: Int) { LOGIN(0), TALK_LOGIN(1), MIGRATION(2) }
