/*
 * Starts EditorActivity for a result with the current photo's info as an extra; the outcome
 * returns to PhotoActivity under REQUEST_CODE_EDITOR.
 */
package wd;

import android.content.Intent;
import android.view.View;

import com.kakao.fotolab.photoeditor.EditorActivity;
import com.kakao.fotolab.photoeditor.PhotoActivity;

/** Opens the crop editor on the current photo. */
public class EditButtonListener implements View.OnClickListener {
    private final PhotoActivity activity;

    public EditButtonListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // EditorClickListener sends the edited info back under this same extra key.
        activity.startActivityForResult(new Intent(activity, EditorActivity.class)
                .putExtra("com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFO", activity.getCurrentImageInfo()), PhotoActivity.REQUEST_CODE_EDITOR);
    }
}
