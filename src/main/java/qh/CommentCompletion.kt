/*
 * Carries a donation id, which is null by default.
 */
package qh

data class CommentCompletion(val donationId: Long? = null)
