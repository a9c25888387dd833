/*
 * Builds an alert dialog from texts given either as string resources or as plain strings. The
 * plain strings that newInstance sets after construction win over the resource ids. The positive
 * button is always added, and the negative one only when some dismiss text exists. Clicking a
 * button runs its callback. AlertDialog buttons also dismiss the dialog, so onDismiss then runs
 * onDismissRequest after any way of closing it.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A dialog with a title, an optional message and one or two buttons, texts given as string resources
 * or, through [newInstance], as text. Its callbacks are not kept when the activity is recreated.
 */
class DialogFragment(
    @StringRes private val title: Int = 0,
    @StringRes private val content: Int? = null,
    private val onDismissRequest: () -> Unit = {},
    private val onConfirmClick: () -> Unit = {},
    @StringRes private val confirmText: Int = android.R.string.ok,
    private val onDismissClick: (() -> Unit)? = null,
    @StringRes private val dismissText: Int? = null,
    @Suppress("unused") private val showDontAskAgain: Boolean = false,
    titleText: String? = null,
    private val contentText: String? = null
) : androidx.fragment.app.DialogFragment() {
    // This is a var so that newInstance can set it after the constructor has run.
    private var titleText: String? = titleText
    // The following two strings are set only by newInstance; when null, the resource ids are used.
    private var confirmString: String? = null
    private var dismissString: String? = null

    // The message is set from content first and then from contentText, so when both are given,
    // contentText is the one shown.
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setTitle(titleText ?: getString(title))
        .apply { content?.let(::setMessage) }
        .apply { contentText?.let(::setMessage) }
        .setPositiveButton(confirmString ?: getString(confirmText)) { _, _ -> onConfirmClick() }
        .apply {
            // The string form is tried before the resource id; when both are null, no negative
            // button is added.
            val dismiss = dismissString ?: dismissText?.let(::getString)
            if (dismiss != null) setNegativeButton(dismiss) { _, _ -> onDismissClick?.invoke() }
        }
        .create()

    // The base class handles the dismissal first, then the caller hears of it, whatever closed the
    // dialog.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissRequest()
    }

    companion object {
        /**
         * Passes the callbacks through the constructor and the texts through the private vars,
         * since the constructor only accepts resource ids for the buttons.
         */
        fun newInstance(
            titleText: String,
            onPositiveClick: () -> Unit,
            positiveText: String,
            onNegativeClick: (() -> Unit)? = null,
            negativeText: String? = null
        ) = DialogFragment(onConfirmClick = onPositiveClick, onDismissClick = onNegativeClick).apply {
            this.titleText = titleText
            confirmString = positiveText
            dismissString = negativeText
        }
    }
}
