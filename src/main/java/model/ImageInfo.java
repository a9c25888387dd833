/*
 * Holds one photo's edit state: the crop as fractions of the image, rotation, flips, filter key
 * and intensity, and the path it was saved to. applyTo turns the fractions into pixel bounds and
 * builds a new bitmap with the flips and, when asked, the rotation. hasUnsavedChanges compares
 * every edit with its default and treats a set output path as saved. The parcel code writes and
 * reads the fields in one fixed order.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Observable;

import en.FilterType;

/**
 * One photo being edited: its UIL key, filter, intensity, crop (fractions of the image), rotation
 * and flips, and where it was saved. Observers hear an ImageChangeEvent on each change.
 */
public class ImageInfo extends Observable implements Parcelable {
    private String key;
    public String filterKey = FilterType.ORIGINAL;
    public float intensity = 1f;
    /**
     * Fractions from 0 to 1 of the source's width and height; (0, 0, 1, 1) is the whole image and
     * counts as no crop.
     */
    private final RectF cropRect = new RectF(0, 0, 1, 1);
    private int rotation;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private String outputPath;

    public ImageInfo(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setCropRect(float left, float top, float right, float bottom) {
        cropRect.set(left, top, right, bottom);
    }

    public RectF getCropRect() {
        // A copy, so callers cannot change the stored crop by editing the result.
        return new RectF(cropRect);
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public void setFlipHorizontal(boolean flip) {
        flipHorizontal = flip;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public void setFlipVertical(boolean flip) {
        flipVertical = flip;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public void copyFrom(ImageInfo other) {
        key = other.key;
        filterKey = other.filterKey;
        intensity = other.intensity;
        // Copies the values into this object's own RectF rather than sharing the other one.
        cropRect.set(other.cropRect);
        rotation = other.rotation;
        flipHorizontal = other.flipHorizontal;
        flipVertical = other.flipVertical;
        outputPath = other.outputPath;
    }

    public boolean hasUnsavedChanges() {
        // Any one edit is enough: for example rotation 90 with no output path gives true, and once
        // an output path is set the same photo gives false.
        boolean edited = !FilterType.ORIGINAL.equals(filterKey) || rotation != 0 || flipHorizontal || flipVertical
                || !cropRect.equals(new RectF(0, 0, 1, 1));
        return edited && outputPath == null;
    }

    /** The crop and flips applied to the source, and the rotation too when asked. */
    public Bitmap applyTo(Bitmap source, boolean withRotation) {
        int w = source.getWidth();
        int h = source.getHeight();
        // Example: a 1000 px wide source with a crop from 0.1 to 0.6 gives left 100, right 600 and
        // width 500.
        int left = Math.round(cropRect.left * w);
        int top = Math.round(cropRect.top * h);
        // The right edge is clamped to the image, and the size is kept at one pixel or more so
        // createBitmap never gets zero.
        int width = Math.max(1, Math.min(w, Math.round(cropRect.right * w)) - left);
        int height = Math.max(1, Math.min(h, Math.round(cropRect.bottom * h)) - top);
        Matrix matrix = new Matrix();
        // A scale of -1 mirrors that axis. postRotate is applied after the flip.
        matrix.setScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
        if (withRotation) {
            matrix.postRotate(rotation);
        }
        // The last argument turns on filtering, so rotated pixels are smoothed.
        return Bitmap.createBitmap(source, left, top, width, height, matrix, true);
    }

    @Override
    public void notifyObservers(Object event) {
        // Without setChanged, Observable.notifyObservers would not notify anyone.
        setChanged();
        super.notifyObservers(event);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key);
        out.writeString(filterKey);
        out.writeFloat(intensity);
        // RectF writes its four floats here, and CREATOR reads them back at the same point in the
        // order.
        cropRect.writeToParcel(out, flags);
        out.writeInt(rotation);
        // Booleans go out as 1 or 0, and CREATOR reads any nonzero value as true.
        out.writeInt(flipHorizontal ? 1 : 0);
        out.writeInt(flipVertical ? 1 : 0);
        out.writeString(outputPath);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            // The key must come first because writeToParcel writes it first; every later read
            // follows the same order.
            ImageInfo info = new ImageInfo(in.readString());
            info.filterKey = in.readString();
            info.intensity = in.readFloat();
            info.cropRect.readFromParcel(in);
            info.rotation = in.readInt();
            info.flipHorizontal = in.readInt() != 0;
            info.flipVertical = in.readInt() != 0;
            info.outputPath = in.readString();
            return info;
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
