/*
 * A retained, non-cancelable progress dialog that drives a SaveTask: onCreate starts the task, the
 * task reports back through the Listener methods, and on finishing the dialog is dismissed and
 * imageInfos go to the host activity.
 */
package zd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import net.daum.android.tistoryapp.R;
import s9.SaveTask;
import yd.ImageInfoListener;

/** Runs the save task once, shows its progress, and hands the saved photos to the activity. */
public class SaveDialogFragment extends DialogFragment implements SaveTask.Listener {
    /**
     * Both fields are set by the caller before the fragment is created; with a null task, nothing
     * starts.
     */
    public SaveTask task;
    public ArrayList imageInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so a running task keeps this instance across recreation.
        setRetainInstance(true);
        setCancelable(false);
        if (task != null && !task.isRunning()) {
            task.start(imageInfos, this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireActivity());
        dialog.setMessage(getString(R.string.pe_saving));
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The maximum is the photo count, so onProgress's done count fills the bar; with no list
        // it is 0.
        dialog.setMax(imageInfos == null ? 0 : imageInfos.size());
        return dialog;
    }

    @Override
    public void onProgress(int done, int total) {
        // There may be no dialog at this point, and progress is then dropped.
        if (getDialog() != null) {
            ((ProgressDialog) getDialog()).setProgress(done);
        }
    }

    @Override
    public void onFinished() {
        // Allowing state loss lets the dismissal go through even after state has been saved; the
        // host activity must implement ImageInfoListener, or the cast below throws.
        dismissAllowingStateLoss();
        ((ImageInfoListener) requireActivity()).onImageInfosSaved(imageInfos);
    }
}
