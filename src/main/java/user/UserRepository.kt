package user

/** The blog server's users: each screen adds the calls it makes. */
interface UserRepository
