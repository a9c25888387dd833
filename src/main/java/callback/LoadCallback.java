/*
 * Image-loader listener for the crop editor: it shows the progress bar while loading, then hides
 * it and tells the view listener on failure. On success it puts the bitmap in the image view and
 * records the full, unrotated crop as the handler's original state. It then applies the
 * ImageInfo's crop rectangle, rotation and flips, and starts the fade-in only if the handler
 * already knows its view width.
 */
package callback;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.kakao.fotolab.photoeditor.widget.CropLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import crop.CropHandler;
import model.CropInfo;
import model.ImageInfo;

/** Puts the crop editor's loaded image in place with the ImageInfo's crop, rotation and flips. */
public class LoadCallback extends SimpleImageLoadingListener {
    private final CropLayout layout;
    private final ImageInfo info;

    public LoadCallback(CropLayout layout, ImageInfo info, int id) {
        this.layout = layout;
        this.info = info;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        layout.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        layout.progressBar.setVisibility(View.GONE);
        if (layout.viewListener != null) {
            layout.viewListener.onLoadFailed();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        layout.imageView.setImageBitmap(bitmap);
        CropHandler handler = layout.cropHandler;
        handler.imageInfo = info;
        CropInfo crop = handler.cropInfo;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        crop.width = w;
        crop.height = h;
        crop.originRect.set(0, 0, w, h);
        crop.rotation = 0;
        crop.flipHorizontal = false;
        crop.flipVertical = false;
        // The original is copied before the saved edits are applied, so it keeps the whole image
        // with no rotation or flips.
        handler.originalInfo.copyFrom(crop);
        RectF cropRect = info.getCropRect();
        // The crop rectangle is given in fractions of the bitmap; for example, left 0.25 on a
        // bitmap 400 pixels wide becomes 100 pixels.
        crop.originRect.set(cropRect.left * w, cropRect.top * h, cropRect.right * w, cropRect.bottom * h);
        crop.rotation = info.getRotation();
        crop.flipHorizontal = info.isFlipHorizontal();
        crop.flipVertical = info.isFlipVertical();
        layout.imageView.cropInfo = crop;
        layout.progressBar.setVisibility(View.GONE);
        layout.overlayView.setVisibility(View.VISIBLE);
        // With no view width yet, neither prepare nor the fade runs here.
        if (handler.viewWidth > 0) {
            handler.prepare();
            layout.animationHelper.start(layout.animationHelper.fadeUpdateListener, 0);
        }
    }
}
