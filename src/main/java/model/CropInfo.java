package model;

import android.graphics.RectF;

/**
 * The crop editor's state: the image size, the crop box in image pixels, rotation, flips, the
 * display scale and the view box the crop is fitted into.
 */
public class CropInfo {
    public final RectF originRect = new RectF();
    public int width;
    public int height;
    public int rotation;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public float scale = 1f;
    /**
     * Not copied by copyFrom. getBounds hands out this same instance, not a copy, so the view sets
     * it in place.
     */
    private final RectF bounds = new RectF();

    /**
     * A copy, so callers can change it without moving the crop box.
     */
    public RectF copyOriginRect() {
        return new RectF(originRect);
    }

    /** Everything but the bounds, which belong to the view. */
    public void copyFrom(CropInfo other) {
        originRect.set(other.originRect);
        width = other.width;
        height = other.height;
        rotation = other.rotation;
        flipHorizontal = other.flipHorizontal;
        flipVertical = other.flipVertical;
        scale = other.scale;
    }

    public RectF getBounds() {
        return bounds;
    }
}
