package model

/** The feed tab's two lists: followed blogs and blogs found by a search. */
enum class BlogFollowTab { FEED, BLOG }
