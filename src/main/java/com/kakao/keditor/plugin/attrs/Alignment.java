/*
 * Order matters: BindingAdapters.alignment uses the ordinal as an image level (Left 0, Center 1,
 * Right 2).
 */
package com.kakao.keditor.plugin.attrs;

public enum Alignment {
    Left, Center, Right
}
