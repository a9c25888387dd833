/*
 * Draws a crop overlay: it dims everything outside cropRect, frames the rectangle with a border
 * and L-shaped corner marks, and overlays a rule-of-thirds grid while editing. Each onDraw first
 * installs canvasMatrix on the canvas, so cropRect and every shape are expressed in that
 * transformed space rather than raw view pixels. editMode, set from outside, chooses the dim
 * colour and whether the frame and grid are drawn at all. Sizes and paints are loaded once by
 * init, which both constructors call before any drawing can happen.
 */
package com.kakao.fotolab.photoeditor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.daum.android.tistoryapp.R;

import crop.CropCallback;

public class CropOverlayView extends View {
    /**
     * Final, so callers change the crop area by mutating this rectangle in place; the frame and
     * corners are drawn just outside it and the grid inside it.
     */
    public final RectF cropRect = new RectF();
    public final Matrix touchMatrix = new Matrix();
    /**
     * Installed on the canvas at the start of every onDraw, so it positions cropRect and all
     * overlay shapes.
     */
    public final Matrix canvasMatrix = new Matrix();

    // 1: rotating, 4/5/6: editing the crop area
    public int editMode = 0;

    /**
     * Pixel sizes from dimension resources, filled in by init.
     */
    public int borderThickness;
    public int cornerThickness;
    public int cornerLength;

    public int borderTouchMargin;
    public int cornerTouchMarginOut;

    public Paint borderPaint;
    public Paint cornerPaint;
    public Paint gridPaint;
    public Paint dimmedPaint;
    public Paint highlightPaint;

    public CropCallback cropCallback;

    public CropOverlayView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public CropOverlayView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }


    /**
     * Must run before onDraw, since every paint it builds is otherwise null; it only reads
     * resources and allocates paints, so calling it again just rebuilds them.
     */
    public final void init() {
        borderTouchMargin = getResources().getDimensionPixelSize(R.dimen.pe_editor_overlay_border_touch_margin);
        cornerTouchMarginOut = getResources().getDimensionPixelSize(R.dimen.pe_editor_overlay_corner_touch_margin_out);

        cornerLength = getResources().getDimensionPixelSize(R.dimen.pe_editor_overlay_corner_length);
        borderThickness = getResources().getDimensionPixelSize(R.dimen.pe_editor_overlay_border_thickness);
        cornerThickness = getResources().getDimensionPixelSize(R.dimen.pe_editor_overlay_corner_thickness);

        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.pe_editor_overlay_border));
        borderPaint.setStyle(Paint.Style.FILL);

        cornerPaint = new Paint();
        cornerPaint.setColor(getResources().getColor(R.color.pe_editor_overlay_corner));
        cornerPaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(R.color.pe_editor_overlay_grid));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.pe_editor_overlay_grid_thickness));

        // Its colour is overwritten on every draw according to editMode, so the colour set here
        // only matters until then.
        dimmedPaint = new Paint();
        dimmedPaint.setColor(getResources().getColor(R.color.pe_editor_dimmed));
        dimmedPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint();
        // Alpha 51 of 255 gives a red fill at about 20% opacity.
        highlightPaint.setColor(Color.argb(51, 255, 0, 0));
        highlightPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Rounds to the nearest whole value, e.g. 412.5 becomes 413; the value is in cropRect's space,
     * which canvasMatrix may scale or shift.
     */
    public int getOverlayBottom() {
        return Math.round(cropRect.bottom);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (cropRect == null) return;
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        // setMatrix replaces the canvas's current matrix rather than concatenating with it.
        canvas.setMatrix(canvasMatrix);

        //상/하/좌/우 Dim
        if(editMode == 1){
            dimmedPaint.setColor(getResources().getColor(R.color.pe_editor_dimmed_rotateing));
        } else if(editMode == 4 || editMode == 5 || editMode == 6){
            dimmedPaint.setColor(getResources().getColor(R.color.pe_editor_dimmed_editing));
        } else {
            dimmedPaint.setColor(getResources().getColor(R.color.pe_editor_dimmed));
        }

        // Four non-overlapping bands leave only cropRect undimmed: full-width bands above and
        // below, and crop-height bands to the left and right. They run from minus the view size to
        // twice the view size so they still cover the view after canvasMatrix moves or scales the
        // content.
        canvas.drawRect(-viewWidth, -viewHeight, viewWidth * 2, cropRect.top, dimmedPaint);
        canvas.drawRect(-viewWidth, cropRect.top, cropRect.left, cropRect.bottom, dimmedPaint);
        canvas.drawRect(cropRect.right, cropRect.top, viewWidth * 2, cropRect.bottom, dimmedPaint);
        canvas.drawRect(-viewWidth, cropRect.bottom, viewWidth * 2, viewHeight * 2, dimmedPaint);

        //회전 중일 경우 수평선과 그리드 표시 x
        if(editMode == 1){
            // While rotating, only the dimming is shown; the frame, corners and grid are skipped.
            return;
        }

        // isEmpty is true when width or height is zero or negative; the frame and corners are then
        // skipped, but the grid below can still be drawn.
        if (!cropRect.isEmpty()) {
            // 영역
            float top = cropRect.top - borderThickness;
            float bottom = cropRect.bottom + borderThickness;
            float left = cropRect.left - borderThickness;
            float right = cropRect.right + borderThickness;

            // 상단
            canvas.drawRect(left, top, right, top + borderThickness, borderPaint);
            // 우측
            canvas.drawRect(right - borderThickness, top, right, bottom, borderPaint);
            // 하단
            canvas.drawRect(left, bottom - borderThickness, right, bottom, borderPaint);
            // 좌측
            canvas.drawRect(left, top, left + borderThickness, bottom, borderPaint);


            // 모서리
            top = cropRect.top - borderThickness - cornerThickness;
            // Corners sit one cornerThickness further out, just beyond the frame; each is two bars
            // forming an L. With left 100, border 2 and corner 4, the vertical bar spans x 94 to
            // 98.
            bottom = cropRect.bottom + borderThickness + cornerThickness;
            left = cropRect.left - borderThickness - cornerThickness;
            right = cropRect.right + borderThickness + cornerThickness;

            // 좌상
            canvas.drawRect(left, top, left + cornerThickness, top + cornerLength, cornerPaint);
            canvas.drawRect(left, top, left + cornerLength, top + cornerThickness, cornerPaint);
            // 우상
            canvas.drawRect(right - cornerLength, top, right, top + cornerThickness, cornerPaint);
            canvas.drawRect(right - cornerThickness, top, right, top + cornerLength, cornerPaint);
            // 우하
            canvas.drawRect(right - cornerThickness, bottom - cornerLength, right, bottom, cornerPaint);
            canvas.drawRect(right - cornerLength, bottom - cornerThickness, right, bottom, cornerPaint);
            // 좌하
            canvas.drawRect(left, bottom - cornerThickness, left + cornerLength, bottom, cornerPaint);
            canvas.drawRect(left, bottom - cornerLength, left + cornerThickness, bottom, cornerPaint);
        }

        // rule of thirds guide
        if (editMode == 5 ||
                editMode == 4 ||
                editMode == 6) {
            // Splits the area into thirds; a width of 300 starting at x 0 puts the vertical lines
            // at x 100 and 200.
            float w = cropRect.width() / 3;
            float x = cropRect.left + w;
            canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint);
            canvas.drawLine(x + w, cropRect.top, x + w, cropRect.bottom, gridPaint);
            float h = cropRect.height() / 3;
            float y = cropRect.top + h;
            canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint);
            canvas.drawLine(cropRect.left, y + h, cropRect.right, y + h, gridPaint);
        }
    }
}
