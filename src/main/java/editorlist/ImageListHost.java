package editorlist;

/** Hears a tap on a photo of the image list. */
public interface ImageListHost {
    /**
     * position is read when tapped and may be NO_POSITION.
     */
    void onImageClicked(int position);
}
