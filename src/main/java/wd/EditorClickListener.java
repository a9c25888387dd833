/*
 * Ends the crop editor: the clicked button picks the result, and the activity then finishes so the
 * caller receives it.
 */
package wd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.kakao.fotolab.photoeditor.EditorActivity;

import net.daum.android.tistoryapp.R;

/** OK returns the edited ImageInfo; cancel returns nothing. */
public class EditorClickListener implements View.OnClickListener {
    private final EditorActivity activity;

    public EditorClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the OK button counts as cancel.
        if (v.getId() == R.id.pe_editor_btn_ok) {
            activity.setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFO", activity.cropLayout.getImageInfo()));
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        // Finishing in both branches delivers the result set just above.
        activity.finish();
    }
}
