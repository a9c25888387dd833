package com.kakao.keditor.plugin.attrs;

/** How far an item's content has loaded. */
public abstract class LoadingStatus {
    /**
     * The private constructor limits subclasses to the nested ones declared in this class.
     */
    private LoadingStatus() {
    }

    public static final class Succeed extends LoadingStatus {
        public static final Succeed INSTANCE = new Succeed();

        private Succeed() {
        }
    }
}
