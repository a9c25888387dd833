package editorlist;

import on.Filter;

/** The activity hosting the filter strip: a filter was chosen. */
public interface ImageSelectListener {
    /**
     * Passes the Filter itself, not its position in the strip.
     */
    void onFilterSelected(Filter filter);
}
