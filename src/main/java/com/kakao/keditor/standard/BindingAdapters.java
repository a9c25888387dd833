package com.kakao.keditor.standard;

import android.view.View;
import android.widget.ImageView;

import com.kakao.keditor.plugin.attrs.Alignment;
import com.kakao.keditor.plugin.attrs.item.MobileStyle;

public final class BindingAdapters {
    private BindingAdapters() {
    }

    public static void goneUnless(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    /** The icon's level picks the picture of the current alignment. */
    public static void alignment(ImageView view, Alignment alignment) {
        // Levels 0, 1 and 2 stand for Left, Center and Right; null keeps the current level.
        if (alignment != null) view.setImageLevel(alignment.ordinal());
    }

    /** An image without a mobile style has no size to choose; goneUnless decides otherwise. */
    public static void mobileStyleVisible(View view, MobileStyle mobileStyle) {
        if (mobileStyle == null) view.setVisibility(View.GONE);
    }
}
