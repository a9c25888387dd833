package crop;

import android.animation.ValueAnimator;
import android.graphics.Camera;
import android.graphics.Matrix;

import com.kakao.fotolab.photoeditor.widget.CropLayout;

/**
 * Animates the crop editor from what was shown to the new state: the display matrices of the image
 * and overlay go from "old placement over new" back to identity; the fade step fades the image in.
 */
public class AnimationHelper {
    public float scaleX;
    public float scaleY;
    public float scale;
    public StepListener scaleUpdateListener;
    public StepListener moveUpdateListener;
    public StepListener rotateUpdateListener;
    public StepListener fadeUpdateListener;
    public CropStateListener listener;
    public ValueAnimator animator;
    public ValueAnimator cropAnimator;
    public Camera camera;

    /**
     * At fraction 0 it undoes the new image matrix and reapplies the old one, so the picture
     * starts where it was.
     */
    private final Matrix from = new Matrix();

    /** Ends (settle) or cancels a running animation. */
    public void animate(boolean settle) {
        // end jumps to the final values and cancel stops where it is. Only started animators are
        // touched.
        for (ValueAnimator valueAnimator : new ValueAnimator[]{animator, cropAnimator}) {
            if (valueAnimator.isStarted()) {
                if (settle) valueAnimator.end(); else valueAnimator.cancel();
            }
        }
    }

    /** Shows the handler's state in edit mode, animated by step, or by the crop step when null. */
    public void start(StepListener step, int mode) {
        CropLayout layout = listener.layout;
        // Copied before show() applies the new state, so it holds the old placement. Swapping the
        // two lines loses it.
        Matrix old = new Matrix(layout.imageView.getImageMatrix());
        listener.show();
        layout.overlayView.editMode = mode;
        CropLayout.setControlsVisible(layout, false);
        Matrix inverse = new Matrix();
        layout.imageView.getImageMatrix().invert(inverse);
        from.set(inverse);
        from.postConcat(old);
        // With no step, the crop animator runs with the update listeners it already has.
        ValueAnimator valueAnimator = cropAnimator;
        if (step != null) {
            valueAnimator = animator;
            // Cleared first so only this step's listener drives the animator.
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.addUpdateListener(step);
        }
        // Frame 0 is applied before start, so the first drawn frame already shows the old
        // placement.
        step(step == null ? 4 : step.id, 0);
        valueAnimator.start();
    }

    public void step(int id, float fraction) {
        CropLayout layout = listener.layout;
        // Step 3 fades only the image.
        if (id == 3) {
            layout.imageView.setAlpha(fraction);
            return;
        }
        float[] v = new float[9];
        from.getValues(v);
        float[] identity = {1, 0, 0, 0, 1, 0, 0, 0, 1};
        // A straight blend per element toward identity. E.g. a scale entry of 2 at fraction 0.5
        // becomes 1.5.
        for (int i = 0; i < 9; i++) {
            v[i] += (identity[i] - v[i]) * fraction;
        }
        // Image and overlay get the same matrix, so the overlay stays aligned with the picture.
        layout.imageView.displayMatrix.setValues(v);
        layout.overlayView.canvasMatrix.setValues(v);
        layout.imageView.invalidate();
        layout.overlayView.invalidate();
    }
}
