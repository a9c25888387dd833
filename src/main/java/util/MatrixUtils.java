/*
 * Geometry helpers for the photo views: a transform built from a fixed sequence of
 * post-operations, and the straight-line distance between two points.
 */
package util;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public final class MatrixUtils {
    private MatrixUtils() {
    }

    /** Moves by originCenter, flips, rotates, scales, then centres the result in bounds. */
    public static Matrix computeMatrix(PointF originCenter, boolean flipHorizontal, boolean flipVertical, int rotation,
                                       float scale, RectF bounds) {
        // Each post call applies after the earlier ones, so a point is offset, flipped, rotated
        // about the origin, scaled, then moved to the bounds' centre.
        Matrix m = new Matrix();
        m.setTranslate(originCenter.x, originCenter.y);
        m.postScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
        m.postRotate(rotation);
        m.postScale(scale, scale);
        m.postTranslate(bounds.centerX(), bounds.centerY());
        return m;
    }

    public static float pointDistance(PointF a, PointF b) {
        // Euclidean distance: (0, 0) to (3, 4) gives 5.
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
