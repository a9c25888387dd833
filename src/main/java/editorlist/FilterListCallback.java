package editorlist;

/** Hears a tap on a filter of the filter strip. */
public interface FilterListCallback {
    /**
     * position indexes the filters of the strip's adapter.
     */
    void onFilterClicked(int position);
}
