package editorlist;

/** The activity hosting the image list: a photo was chosen. */
public interface ImageListCallback {
    /**
     * position is the chosen photo's index in the image list.
     */
    void onImageSelected(int position);
}
