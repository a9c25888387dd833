package preference

/** Account migration flags; the main screen only holds it. */
class MigrationPreference
