package crop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** At the end of the expand (0) or crop (1) animation, shows the settled state. */
public class AnimatorStateListener extends AnimatorListenerAdapter {
    private final AnimationHelper helper;

    public AnimatorStateListener(int id, AnimationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Matrices settle to identity and the image to full opacity before the listener hears 0.
        helper.step(4, 1);
        helper.step(3, 1);
        helper.listener.onFinish(0);
    }
}
