package dialog

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

data class DialogInfo(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val negativeRes: Int,
    @StringRes val positiveRes: Int,
    val cancelable: Boolean,
    val onPositive: () -> Unit
)

fun DialogInfo.show(activity: Activity): AlertDialog = AlertDialog.Builder(activity)
    .setTitle(titleRes)
    .setMessage(messageRes)
    .setNegativeButton(negativeRes, null)
    .setPositiveButton(positiveRes) { _, _ -> onPositive() }
    .setCancelable(cancelable)
    .show()

fun showTalkChannelGuide(activity: Activity, info: DialogInfo) = info.show(activity)
