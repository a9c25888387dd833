/*
 * Turns user drags on the seek bar into the current ImageInfo's intensity, then notifies that
 * info's observers with INTENSITY.
 */
package wd;

import android.widget.SeekBar;

import com.kakao.fotolab.photoeditor.PhotoActivity;

import model.ImageInfo;
import zd.ImageChangeEvent;

/** The user's seek bar position (0 to 255) becomes the current photo's intensity (0 to 1). */
public class IntensitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PhotoActivity activity;

    public IntensitySeekBarListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic moves, such as PageChangeListener setting the bar for a new page, are
        // ignored so they don't write back.
        if (fromUser) {
            ImageInfo info = activity.getCurrentImageInfo();
            // Progress 128 gives 128 / 255, about 0.502.
            info.intensity = progress / 255f;
            info.notifyObservers(ImageChangeEvent.INTENSITY);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
