package preference

import android.content.Context
import app.AppContextHolder

/** Whether the payment account notice was checked on this device. */
class PaymentAccountPreference {
    /**
     * Read through the app context on each use, so no Context is held here.
     */
    private val prefs get() = AppContextHolder.appContext.getSharedPreferences("payment_account", Context.MODE_PRIVATE)

    fun isPaymentAccountSet() = prefs.getBoolean(KEY, false)

    /**
     * apply writes in the background.
     */
    fun markPaymentAccountChecked() = prefs.edit().putBoolean(KEY, true).apply()

    private companion object {
        const val KEY = "checked"
    }
}
