/*
 * Builds an alert dialog from public fields: messageResId supplies the text, and callback runs on
 * OK.
 */
package zd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** Asks to confirm; OK runs the callback. */
public class ConfirmDialogFragment extends DialogFragment {
    /**
     * Both fields are assigned by the caller before showing; they are not read from arguments.
     */
    public int messageResId;
    public DialogInterface.OnClickListener callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancel has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(requireActivity())
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, callback)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
