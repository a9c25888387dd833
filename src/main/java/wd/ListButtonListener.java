/*
 * Opens the activity's drawer layout from its start edge on click, which is the left side in
 * left-to-right layouts and the right side in right-to-left ones.
 */
package wd;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.kakao.fotolab.photoeditor.PhotoActivity;

/** Opens the photo list drawer. */
public class ListButtonListener implements View.OnClickListener {
    private final PhotoActivity activity;

    public ListButtonListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(GravityCompat.START);
    }
}
