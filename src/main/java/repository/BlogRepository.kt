package repository

/** The blog server's blogs: each screen adds the calls it makes. */
interface BlogRepository
