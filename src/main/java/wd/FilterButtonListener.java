/*
 * Toggles the filter strip fragment and keeps the intensity panel in step by calling the
 * activity's hide or update method.
 */
package wd;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.kakao.fotolab.photoeditor.PhotoActivity;

import net.daum.android.tistoryapp.R;

/** Shows or hides the filter strip, and the intensity panel with it. */
public class FilterButtonListener implements View.OnClickListener {
    private final PhotoActivity activity;

    public FilterButtonListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Fragment strip = activity.getSupportFragmentManager().findFragmentById(R.id.photos_filter_list);
        if (strip.isVisible()) {
            // commitNow applies the hide before returning, so isVisible already reflects it on the
            // next click.
            activity.getSupportFragmentManager().beginTransaction().hide(strip).commitNow();
            activity.hideFilterIntensity(true);
        } else {
            // Both branches commit immediately, so the strip and the panel change together.
            activity.getSupportFragmentManager().beginTransaction().show(strip).commitNow();
            activity.updateFilterIntensityVisibility(true);
        }
    }
}
