package crop;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import model.CropInfo;
import model.ImageInfo;
import util.MatrixUtils;

/**
 * The crop editor's model. cropInfo holds the crop box in image pixels; matrix maps the image into
 * the view as it is shown, inverseMatrix maps view directions and distances back to the image.
 */
public class CropHandler {
    /**
     * Minimum box size in view pixels. Dividing by the crop scale gives image pixels.
     */
    public static int minWidth;
    public static int minHeight;
    /**
     * Space kept clear on each side of the view around the fitted box, in view pixels.
     */
    public static int marginWidth;
    public static int marginHeight;

    public int viewWidth;
    public int viewHeight;
    public CropInfo cropInfo;
    public CropInfo originalInfo;
    public CropInfo savedInfo;
    public Matrix matrix;
    public Matrix inverseMatrix;
    /** The move already folded into savedInfo by saveState(), in view pixels. */
    public float offsetX;
    public float offsetY;
    /**
     * The low four bits pick the column and the rest pick the row. 1 is the left or top edge, 3 is
     * the right or bottom edge, and other values are neither.
     */
    public int activeEdge;
    public ImageInfo imageInfo;
    public CropCallback callback;

    private float lastX;
    private float lastY;
    /** Width over height as shown; 0 for free. */
    private float ratio;

    /** Fits the crop into the view and builds the matrices for a gesture starting now. */
    public void prepare() {
        // For example, a 1080x1920 view with margins 40 and 60 gives bounds from 40,60 to
        // 1040,1860.
        cropInfo.getBounds().set(marginWidth, marginHeight, viewWidth - marginWidth, viewHeight - marginHeight);
        fit();
        RectF rect = cropInfo.originRect;
        // fit() must run first, because the matrix takes the scale it sets.
        matrix.set(MatrixUtils.computeMatrix(new PointF(-rect.centerX(), -rect.centerY()), cropInfo.flipHorizontal,
                cropInfo.flipVertical, cropInfo.rotation, cropInfo.scale, cropInfo.getBounds()));
        matrix.invert(inverseMatrix);
        float[] values = new float[9];
        inverseMatrix.getValues(values);
        // With the translation cleared, inverseMatrix maps moves rather than positions, which is
        // what translateScale needs.
        values[Matrix.MTRANS_X] = 0;
        values[Matrix.MTRANS_Y] = 0;
        inverseMatrix.setValues(values);
        offsetX = 0;
        offsetY = 0;
        lastX = 0;
        lastY = 0;
    }

    private void fit() {
        RectF rect = cropInfo.originRect;
        // At 90 or 270 degrees the box is shown turned. For example, a 400x300 box at 90 degrees
        // in 1000x1800 bounds gets min(1000/300, 1800/400), a scale of 3.33.
        boolean turned = cropInfo.rotation % 180 != 0;
        float w = turned ? rect.height() : rect.width();
        float h = turned ? rect.width() : rect.height();
        RectF bounds = cropInfo.getBounds();
        cropInfo.scale = Math.min(bounds.width() / w, bounds.height() / h);
    }

    /**
     * Keeps the box inside the image, at least the minimum size and at the ratio. While dragging, the
     * edges opposite the active one stay put; otherwise the box keeps its centre.
     */
    public void constrainRect(RectF rect, boolean dragging) {
        float width = cropInfo.width;
        float height = cropInfo.height;
        // Before any fit, a scale of 0 would make the minimum sizes infinite.
        float scale = cropInfo.scale > 0 ? cropInfo.scale : 1;
        // When not dragging, no edge is active, so size changes keep the centre.
        int column = dragging ? activeEdge & 0xf : 2;
        int row = dragging ? activeEdge >> 4 : 2;
        rect.set(Math.max(0, rect.left), Math.max(0, rect.top), Math.min(width, rect.right), Math.min(height, rect.bottom));
        // The minimum, in image pixels, never exceeds the image.
        float minW = Math.min(minWidth / scale, width);
        float minH = Math.min(minHeight / scale, height);
        if (rect.width() < minW) {
            if (column == 1) rect.left = rect.right - minW; else rect.right = rect.left + minW;
        }
        if (rect.height() < minH) {
            if (row == 1) rect.top = rect.bottom - minH; else rect.bottom = rect.top + minH;
        }
        // Shifts the box back inside the image without resizing it. A left edge at -10 moves it 10
        // to the right.
        rect.offset(Math.max(0, -rect.left) - Math.max(0, rect.right - width),
                Math.max(0, -rect.top) - Math.max(0, rect.bottom - height));
        if (ratio > 0) {
            // The ratio is as shown, so a turned image needs its inverse: 16/9 becomes 9/16.
            float r = cropInfo.rotation % 180 == 0 ? ratio : 1 / ratio;
            // Only the too-long side shrinks, so the box stays inside the image.
            if (rect.width() > rect.height() * r) {
                float w = rect.height() * r;
                if (column == 1) rect.left = rect.right - w;
                else if (column == 3) rect.right = rect.left + w;
                else rect.inset((rect.width() - w) / 2, 0);
            } else {
                float h = rect.width() / r;
                if (row == 1) rect.top = rect.bottom - h;
                else if (row == 3) rect.bottom = rect.top + h;
                else rect.inset(0, (rect.height() - h) / 2);
            }
        }
    }

    public void notifyChange(int mode) {
        callback.onChange(mode);
    }

    public void notifyFinish(int mode) {
        fit();
        callback.onFinish(mode);
    }

    /** Moves the image under the box by (dx, dy) view pixels and zooms it by 1 / scale, from savedInfo. */
    public void translateScale(float dx, float dy, float scale) {
        lastX = dx;
        lastY = dy;
        // savedInfo already holds the move up to the offset, so only the rest applies.
        float[] delta = {dx - offsetX, dy - offsetY};
        inverseMatrix.mapPoints(delta);
        RectF rect = savedInfo.copyOriginRect();
        // The lowest factor keeps the box at the minimum size, or at its own size if that is
        // smaller. For example, minWidth 100 at scale 2 on a 200-pixel box gives 0.25.
        float smallest = Math.max(Math.min(minWidth / savedInfo.scale, rect.width()) / rect.width(),
                Math.min(minHeight / savedInfo.scale, rect.height()) / rect.height());
        // The factor is also capped where the box would outgrow the image.
        float k = Math.max(smallest, Math.min(scale, Math.min(cropInfo.width / rect.width(), cropInfo.height / rect.height())));
        float cx = rect.centerX() + delta[0];
        float cy = rect.centerY() + delta[1];
        float w = rect.width() * k / 2;
        float h = rect.height() * k / 2;
        rect.set(cx - w, cy - h, cx + w, cy + h);
        rect.offset(Math.max(0, -rect.left) - Math.max(0, rect.right - cropInfo.width),
                Math.max(0, -rect.top) - Math.max(0, rect.bottom - cropInfo.height));
        cropInfo.originRect.set(rect);
        // Keeps the box the same size on screen: a saved scale of 2 with k at 0.5 gives 4.
        cropInfo.scale = savedInfo.scale / k;
        if (scale != 1) {
            notifyChange(6);
        }
    }

    public void applyTranslate() {
        notifyFinish(5);
    }

    public void saveState() {
        savedInfo.copyFrom(cropInfo);
        offsetX = lastX;
        offsetY = lastY;
    }

    public void rotate90() {
        // Not wrapped. The code here only tests rotation % 180.
        cropInfo.rotation += 90;
        fit();
    }

    /** Flips the picture left to right as shown. */
    public void flip() {
        // When turned, the image's vertical axis lies across the screen.
        if (cropInfo.rotation % 180 == 0) {
            cropInfo.flipHorizontal = !cropInfo.flipHorizontal;
        } else {
            cropInfo.flipVertical = !cropInfo.flipVertical;
        }
    }

    public void reset() {
        // The ratio is kept, so the reset box follows it.
        cropInfo.copyFrom(originalInfo);
        auto();
    }

    /** The largest box of the ratio on the whole image. */
    public void auto() {
        RectF rect = new RectF(0, 0, cropInfo.width, cropInfo.height);
        constrainRect(rect, false);
        cropInfo.originRect.set(rect);
        fit();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        RectF rect = cropInfo.copyOriginRect();
        constrainRect(rect, false);
        cropInfo.originRect.set(rect);
        fit();
    }
}
