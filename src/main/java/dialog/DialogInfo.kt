/*
 * Describes a dialog as data and shows it as an AlertDialog, with the button texts taken from
 * string resources.
 */
package dialog

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** A dialog to show: texts as string resources, and what its buttons do. */
data class DialogInfo(
    @StringRes val title: Int,
    @StringRes val content: Int?,
    @StringRes val dismissText: Int?,
    @StringRes val confirmText: Int,
    val showDontAskAgain: Boolean = false,
    val onConfirmClick: () -> Unit = {},
    val onDismissClick: () -> Unit = {},
    val titleText: String? = null,
    val contentText: String? = null
)

/**
 * Builds the dialog and shows it at once, returning it already visible. A negative button is added
 * only when dismissText is set; the positive one always is.
 */
fun DialogInfo.show(activity: Activity): AlertDialog = AlertDialog.Builder(activity)
    .setTitle(title)
    .apply { content?.let(::setMessage) }
    .apply { dismissText?.let { setNegativeButton(it) { _, _ -> onDismissClick() } } }
    .setPositiveButton(confirmText) { _, _ -> onConfirmClick() }
    .show()

/**
 * Shows the dialog exactly as info.show(activity) does.
 */
fun showTalkChannelGuide(activity: Activity, info: DialogInfo) = info.show(activity)
