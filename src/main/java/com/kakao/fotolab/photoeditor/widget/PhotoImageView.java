/*
 * Displays an image through a matrix and, when intensity is below 1, paints a separately held
 * source bitmap on top with alpha (1 − intensity). This lets callers fade between the displayed
 * image and the source. Both bitmaps are drawn with the same image matrix, so they stay aligned.
 * baseMatrix fits the source, centred, into the view. rotateTo rebuilds that fit for a given
 * angle, either at once or by running rotateAnimator, whose listeners receive this view. The
 * fitting reads the view's current width and height, so results depend on the view having been
 * laid out.
 */
package com.kakao.fotolab.photoeditor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import trace.TraceLog;

import animation.RotateAnimatorListener;
import animation.RotateUpdateListener;

import net.daum.android.tistoryapp.R;

/**
 * PhotoEditor 용 뷰
 */
public class PhotoImageView extends ImageView {
    public static final int DEFAULT_STYLE_ATTR = 0;

    /**
     * Reused on each draw with its alpha reset from intensity.
     */
    public final Paint fadePaint;

    /**
     * Compared by reference in setSourceImageBitmap.
     */
    public Bitmap sourceBitmap;
    /**
     * Reapplied whenever a new display bitmap is set, so the current fit and rotation carry over.
     */
    public final Matrix baseMatrix;
    public final ValueAnimator rotateAnimator;

    /**
     * Starts at 0, which draws the source fully opaque over the image until a caller raises it.
     */
    public float intensity;

    public PhotoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_STYLE_ATTR);
    }

    public PhotoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        baseMatrix = new Matrix();

        rotateAnimator = ValueAnimator.ofFloat(0f, 1f);
        rotateAnimator.addListener(new RotateAnimatorListener(2, this));
        rotateAnimator.addUpdateListener(new RotateUpdateListener(5, this));
        rotateAnimator.setDuration(getResources().getInteger(R.integer.pe_editor_animTime));
        fadePaint = new Paint();
    }

    /**
     * Requires sourceBitmap to be non-null. It rotates the bitmap bounds about the origin, takes
     * the rotated bounding box, and fits that box centred into the view, applied after the
     * rotation. E.g. a 400x300 bitmap at 90 degrees becomes a 300x400 box at x −300 to 0; in a
     * 600x800 view it is scaled by 2 and shifted to fill the view.
     */
    public final Matrix createRotationMatrix(float rotation) {
        RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
        RectF imageRect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

        Matrix transform = new Matrix();
        transform.postRotate(rotation);
        transform.mapRect(imageRect);

        Matrix matrix = new Matrix();
        matrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
        transform.postConcat(matrix);

        return transform;
    }

    public final void rotateTo(int rotation, boolean animate) {
        if (sourceBitmap == null) return;

        if (animate) {
            // Animates from 90 degrees short of the target up to the target; each frame value goes
            // to the listeners attached in the constructor.
            rotateAnimator.setFloatValues(rotation - 90, rotation);
            rotateAnimator.start();
        } else {
            baseMatrix.set(createRotationMatrix(rotation));
            setImageMatrix(baseMatrix);
        }
    }

    public Bitmap getSourceImageBitmap() {
        return sourceBitmap;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        TraceLog.trace("draw");
        // At intensity 1 or more the overlay is skipped; intensity 0.25 gives alpha (int)(0.75 ×
        // 255) = 191.
        if (sourceBitmap != null && intensity < 1.0) {
            fadePaint.setAlpha((int) ((1 - intensity) * 0xFF));
            canvas.drawBitmap(sourceBitmap, getImageMatrix(), fadePaint);
        }

    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The superclass setter installs the new drawable first; baseMatrix is then reapplied so
        // the new bitmap lands in the same place.
        setImageMatrix(baseMatrix);
    }

    public void setIntensity(float intensity) {
        // Redraws only on an actual change, which avoids needless invalidation.
        if (intensity != this.intensity) {
            this.intensity = intensity;
            invalidate();
        }
    }

    public void setSourceImageBitmap(Bitmap bitmap) {
        // Setting the same bitmap again does nothing; null clears the field but leaves baseMatrix
        // as it was.
        if (bitmap != sourceBitmap) {
            sourceBitmap = bitmap;
            if (bitmap != null) {
                RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
                RectF imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

                // A plain centred fit with no rotation, so any earlier rotation is reset.
                baseMatrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
                setImageMatrix(baseMatrix);
            }
        }
    }
}
