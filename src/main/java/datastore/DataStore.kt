package datastore

/** App and entry stores; the main screen only holds them. */
class DataStore

/**
 * Has no members, so holding it carries no state.
 */
class EntryDataStore
