package crop;

import com.kakao.fotolab.photoeditor.widget.CropLayout;

/** After layout: gives the handler the view size and shows a loaded image fitted. */
public class LayoutRunnable implements Runnable {
    private final CropLayout layout;

    public LayoutRunnable(CropLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        CropHandler handler = layout.cropHandler;
        handler.viewWidth = layout.getWidth();
        handler.viewHeight = layout.getHeight();
        // A width of 0 means there is no image yet, and only the view size is kept.
        if (handler.cropInfo.width > 0) {
            // Must run before show(), which reads the scale that prepare() fits.
            handler.prepare();
            layout.endListener.show();
            CropLayout.setControlsVisible(layout, true);
        }
    }
}
