package state

/** The user may not change the entry. */
class NoPermission
