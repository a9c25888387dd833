package repository

/** The app's own information from the server. */
interface AppInfoRepository
