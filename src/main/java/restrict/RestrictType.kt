package restrict

/** Whether a post is restricted to the blog's team. */
enum class RestrictType { NONE, RESTRICTED }

/** A post's restrict value from the server: none when empty. */
fun String?.toRestrictType() = if (isNullOrEmpty()) RestrictType.NONE else RestrictType.RESTRICTED
