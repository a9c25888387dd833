package app;

import android.content.Context;

/**
 * The application context, set once by the Application before anything reads it.
 */
public final class AppContextHolder {
    public static Context appContext;

    private AppContextHolder() {
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Same as getAppContext. Both return null until the Application sets appContext.
     */
    public static Context getContextInstance() {
        return appContext;
    }
}
