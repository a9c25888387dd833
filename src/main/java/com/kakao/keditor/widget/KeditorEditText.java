/*
 * Extends AppCompatEditText with only the XML-inflation constructor, so creating it in code needs
 * an AttributeSet too.
 */
package com.kakao.keditor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The editor's text field. */
public class KeditorEditText extends AppCompatEditText {
    public KeditorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
