package settings

/** The app's settings; the blog settings screen only holds it. */
class SettingsRepository
