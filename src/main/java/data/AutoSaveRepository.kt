package data

/** Drafts saved while writing; the main screen only holds it. */
class AutoSaveRepository
