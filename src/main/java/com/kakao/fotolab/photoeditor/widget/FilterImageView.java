/*
 * Shows any non-null bitmap with slightly rounded corners by wrapping it in a
 * RoundedBitmapDrawable; null is passed on unchanged.
 */
package com.kakao.fotolab.photoeditor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class FilterImageView extends ImageView {

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap goes straight to ImageView, so the view is cleared in the usual way.
        if (bitmap == null) {
            super.setImageBitmap(bitmap);
        } else {
            Resources res = getResources();
            RoundedBitmapDrawable cornerDrawable = RoundedBitmapDrawableFactory.create(res, bitmap);
            // The radius is in pixels.
            cornerDrawable.setCornerRadius(2.0f);
            // setImageDrawable is used instead of the superclass bitmap setter, so the rounded
            // wrapper is what gets displayed.
            setImageDrawable(cornerDrawable);
        }
    }

}
