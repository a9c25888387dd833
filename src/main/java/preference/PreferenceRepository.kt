package preference

/** The app's stored preferences; the splash screen only holds it. */
class PreferenceRepository
