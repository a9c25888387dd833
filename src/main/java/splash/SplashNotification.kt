package splash

/** A notice the server shows on start, before the app goes on. */
class SplashNotification(val message: String)
