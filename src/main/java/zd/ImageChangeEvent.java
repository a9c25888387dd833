package zd;

/** What changed on an ImageInfo. */
public enum ImageChangeEvent {
    /**
     * UPDATE makes a page redraw everything; the others redraw one part.
     */
    UPDATE,
    FILTER,
    INTENSITY,
    ROTATE
}
