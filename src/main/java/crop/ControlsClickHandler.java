/*
 * Handles clicks on the crop editor's control buttons. It first settles any running animation. It
 * then applies the button's change to the crop handler and animates from the old display to the
 * new one with the matching step listener. Clicks from buttons it does not recognise still settle
 * the running animation but change nothing.
 */
package crop;

import android.view.View;

import com.kakao.fotolab.photoeditor.widget.CropLayout;

import net.daum.android.tistoryapp.R;

/** Rotate, flip, reset and auto. */
public class ControlsClickHandler implements View.OnClickListener {
    private final CropLayout layout;

    public ControlsClickHandler(CropLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        CropHandler handler = layout.cropHandler;
        AnimationHelper helper = layout.animationHelper;
        // A zero crop width means nothing is loaded yet, so the click is ignored.
        if (handler.cropInfo.width == 0) {
            return;
        }
        // Running animators jump to their final frame before start captures the current image
        // matrix as the starting point.
        helper.animate(true);
        int id = v.getId();
        if (id == R.id.pe_editor_btn_rotate) {
            handler.rotate90();
            // The second argument becomes the overlay's editMode: 1 for rotation and 0 for the
            // other controls.
            helper.start(helper.rotateUpdateListener, 1);
        } else if (id == R.id.pe_editor_btn_flip) {
            handler.flip();
            helper.start(helper.scaleUpdateListener, 0);
        } else if (id == R.id.pe_editor_btn_reset) {
            handler.reset();
            helper.start(helper.moveUpdateListener, 0);
        } else if (id == R.id.pe_editor_btn_auto) {
            handler.auto();
            helper.start(helper.moveUpdateListener, 0);
        }
    }
}
