/*
 * Animator end hook that sets the activity's filter intensity panel to GONE, so after the
 * slide-out it takes no layout space and receives no touches.
 */
package wd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.kakao.fotolab.photoeditor.PhotoActivity;

/** Ends the intensity panel's slide-out by hiding it. */
public class PanelAnimatorListener extends AnimatorListenerAdapter {
    private final PhotoActivity activity;

    public PanelAnimatorListener(int id, PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.filterIntensityPanel.setVisibility(View.GONE);
    }
}
