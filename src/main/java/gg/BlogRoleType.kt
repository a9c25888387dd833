package gg

/** A user's role in a blog, highest first: callers compare ordinals. */
enum class BlogRoleType { OWNER, MANAGER, EDITOR, CONTRIBUTOR, USER }
