/*
 * Marks a selected thumbnail with a white border and insets its image by 3 pixels, so the image
 * sits inside the border.
 */
package com.kakao.fotolab.photoeditor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ThumbnailView extends ImageView {
    public static final int DEFAULT_STYLE_ATTR = 0;
    public Paint borderPaint;
    public boolean selected = false;

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public ThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        borderPaint = new Paint();
        // A stroke is centred on the rectangle's edges, so drawing at the view bounds clips the
        // outer 3 of its 6 pixels, leaving a 3-pixel border that matches the selected padding.
        borderPaint.setStrokeWidth(6);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (selected) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Stored before the superclass call, which refreshes the view, so onDraw sees the new
        // state when it redraws.
        this.selected = selected;
        int padding = selected ? 3 : 0;
        setPadding(padding, padding, padding, padding);
        super.setSelected(selected);
    }
}
