/*
 * Adds 90 degrees to the current ImageInfo's rotation and notifies its observers with ROTATE.
 */
package wd;

import android.view.View;

import com.kakao.fotolab.photoeditor.PhotoActivity;

import model.ImageInfo;
import zd.ImageChangeEvent;

/** Turns the current photo 90 degrees clockwise. */
public class RotateButtonListener implements View.OnClickListener {
    private final PhotoActivity activity;

    public RotateButtonListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageInfo info = activity.getCurrentImageInfo();
        // The modulo keeps values between 0 and 270: 270 + 90 wraps to 0.
        info.setRotation((info.getRotation() + 90) % 360);
        info.notifyObservers(ImageChangeEvent.ROTATE);
    }
}
