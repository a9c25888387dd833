package wd;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.kakao.fotolab.photoeditor.PhotoActivity;

/** Saves when writing is allowed (always from SDK 29, where the permission no longer applies), else asks for it. */
public class SaveButtonListener implements View.OnClickListener {
    private final PhotoActivity activity;

    public SaveButtonListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // From Q on, the write permission no longer applies, so saving goes ahead without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            activity.showSaveDialog();
        } else {
            // The answer reaches the activity's permission result with request code 105.
            activity.requestPermissions(new String[]{permission}, 105);
        }
    }
}
