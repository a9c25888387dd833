package crop;

import android.graphics.RectF;

import com.kakao.fotolab.photoeditor.widget.CropImageView;
import com.kakao.fotolab.photoeditor.widget.CropLayout;

import model.CropInfo;

/** Shows the crop editor's state: the image placed by the crop, the overlay box, the controls. */
public class CropStateListener implements CropCallback {
    public final CropLayout layout;

    public CropStateListener(CropLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChange(int mode) {
        layout.overlayView.editMode = mode;
        CropLayout.setControlsVisible(layout, false);
        // While resizing, the image is not refit, so the box is mapped with the handler's matrix.
        if (mode == 4) {
            // Resizing: the image stays, the box follows the finger.
            RectF box = layout.overlayView.cropRect;
            box.set(layout.cropHandler.cropInfo.originRect);
            layout.cropHandler.matrix.mapRect(box);
        } else {
            // Every other mode refits the image to the crop on each change.
            show();
        }
        layout.overlayView.invalidate();
    }

    /** A gesture's end settles the crop with an animation; mode 0 is the settled state. */
    @Override
    public void onFinish(int mode) {
        // Only mode 0 brings back the controls. Other modes go to the animation.
        if (mode != 0) {
            layout.animationHelper.start(null, mode);
            return;
        }
        layout.overlayView.editMode = 0;
        CropLayout.setControlsVisible(layout, true);
        layout.overlayView.invalidate();
    }

    /** Places the image so the crop fills its bounds, and the overlay box on the crop. */
    public void show() {
        CropInfo crop = layout.cropHandler.cropInfo;
        CropImageView image = layout.imageView;
        image.cropInfo = crop;
        image.zoom = -1;
        image.updateMatrix(crop);
        image.setImageMatrix(image.baseMatrix);
        RectF box = layout.overlayView.cropRect;
        box.set(crop.originRect);
        // Mapped with the image's own matrix so the box and the image line up.
        image.baseMatrix.mapRect(box);
        layout.overlayView.invalidate();
    }
}
