/*
 * Flips the activity's intensity seek bar between visible and invisible on each click.
 */
package wd;

import android.view.View;

import com.kakao.fotolab.photoeditor.PhotoActivity;

/** Shows or hides the intensity seek bar. */
public class FilterIntensityButtonListener implements View.OnClickListener {
    private final PhotoActivity activity;

    public FilterIntensityButtonListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View seekBar = activity.intensitySeekBar;
        // INVISIBLE keeps the bar's layout space, unlike GONE, so the views around it don't shift.
        seekBar.setVisibility(seekBar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }
}
