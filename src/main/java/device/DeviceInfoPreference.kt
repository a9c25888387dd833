package device

/** Stored facts about this device; the splash screen only holds it. */
class DeviceInfoPreference
