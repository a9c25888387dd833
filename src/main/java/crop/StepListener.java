package crop;

import android.animation.ValueAnimator;

/** One animation step: 0 scale, 1 move, 2 rotate, 4 crop (all by the display matrix), 3 fade. */
public class StepListener implements ValueAnimator.AnimatorUpdateListener {
    public final int id;
    private final AnimationHelper helper;

    public StepListener(int id, AnimationHelper helper) {
        this.id = id;
        this.helper = helper;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This is the interpolated fraction, not the elapsed time, so steps follow the animator's
        // easing.
        helper.step(id, animation.getAnimatedFraction());
    }
}
