package wd;

import android.view.View;

import com.kakao.fotolab.photoeditor.PhotoActivity;

/** Leaves the photo screen the way the back key does. */
public class CancelButtonListener implements View.OnClickListener {
    private final PhotoActivity activity;

    public CancelButtonListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through the back handling, so the activity's own back behaviour applies here too.
        activity.onBackPressed();
    }
}
