/*
 * On each animation frame, rebuilds the photo view's base matrix as a rotation by the current
 * animated angle and shows it on the view.
 */
package animation;

import android.animation.ValueAnimator;

import com.kakao.fotolab.photoeditor.widget.PhotoImageView;

/** Turns the photo to the animated angle. */
public class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final PhotoImageView view;

    public RotateUpdateListener(int id, PhotoImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is cast to float, so the animator must produce Float values or the
        // cast throws.
        view.baseMatrix.set(view.createRotationMatrix((float) animation.getAnimatedValue()));
        view.setImageMatrix(view.baseMatrix);
    }
}
