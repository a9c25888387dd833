package blogtab

/** Which blog the blog screen shows. */
enum class BlogTabType { OTHERS }
