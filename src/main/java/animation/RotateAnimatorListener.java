/*
 * When a rotation animation ends, sets the photo view's base matrix to the rotation for the final
 * animated angle and shows it, but only if the view has a source bitmap.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.kakao.fotolab.photoeditor.widget.PhotoImageView;

/** Leaves the photo at the animation's final angle. */
public class RotateAnimatorListener extends AnimatorListenerAdapter {
    private final PhotoImageView view;

    public RotateAnimatorListener(int id, PhotoImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.sourceBitmap != null) {
            // The animated value is cast to Float, so the animator must produce Float values.
            view.baseMatrix.set(view.createRotationMatrix((float) ((ValueAnimator) animation).getAnimatedValue()));
            view.setImageMatrix(view.baseMatrix);
        }
    }
}
