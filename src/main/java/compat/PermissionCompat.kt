/*
 * Asks ActivityCompat whether to explain a permission before requesting it.
 */
package compat

import android.app.Activity
import androidx.core.app.ActivityCompat

fun Activity.shouldShowPermissionRationale(permission: String) =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
