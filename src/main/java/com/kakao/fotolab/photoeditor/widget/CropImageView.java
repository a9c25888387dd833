/*
 * An ImageView that draws its bitmap through two matrices. baseMatrix is rebuilt from a CropInfo
 * by updateMatrix and set as the image matrix. displayMatrix is concatenated onto the canvas in
 * onDraw. setZoomAnimation stores a zoom that replaces CropInfo's scale, clears displayMatrix and
 * rebuilds baseMatrix, so cropInfo must be set before it is called.
 */
package com.kakao.fotolab.photoeditor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import util.MatrixUtils;

import model.CropInfo;

public class CropImageView extends ImageView {
    public CropInfo cropInfo;

    public final Matrix baseMatrix = new Matrix();

    public final Matrix displayMatrix = new Matrix();

    public int rotation = 0;

    /**
     * -1 means no zoom override, so updateMatrix uses the CropInfo scale.
     */
    public float zoom = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw through the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public final void updateMatrix(CropInfo info) {
        RectF originRect = info.originRect;
        // The negated centre of the origin rect, so a rect from (0,0) to (200,100) gives
        // (-100,-50).
        PointF originCenter = new PointF(-originRect.centerX(), -originRect.centerY());

        Matrix m = MatrixUtils.computeMatrix(originCenter, info.flipHorizontal, info.flipVertical, info.rotation, (zoom == -1) ? info.scale : zoom, info.getBounds());
        baseMatrix.set(m);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Joins displayMatrix to the canvas matrix before the image is drawn, so any animation
        // transform held in it affects the whole image at the view's own position.
        canvas.concat(displayMatrix);
        super.onDraw(canvas);
    }

    public void setZoomAnimation(float zoom) {
        // An unchanged zoom skips the rebuild; a new zoom also clears any animation transform held
        // in displayMatrix.
        if (this.zoom != zoom) {
            displayMatrix.reset();
            this.zoom = zoom;
            updateMatrix(cropInfo);
            setImageMatrix(baseMatrix);
        }
    }
}
