/*
 * Each image style wraps exactly one Alignment; toAlignment returns it, so AlignCenter gives
 * Alignment.Center.
 */
package com.kakao.keditor.plugin.attrs;

/** An image's placement in the text. */
public enum Style {
    AlignLeft(Alignment.Left), AlignCenter(Alignment.Center), AlignRight(Alignment.Right);

    private final Alignment alignment;

    Style(Alignment alignment) {
        this.alignment = alignment;
    }

    public Alignment toAlignment() {
        return alignment;
    }
}
