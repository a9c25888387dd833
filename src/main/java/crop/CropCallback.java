package crop;

/** Hears the crop editor's mode changes: 1 rotating, 4 resizing, 5 moving, 6 pinching; 0 settled. */
public interface CropCallback {
    /**
     * Both calls take the mode codes above. 0 means nothing is in progress.
     */
    void onChange(int mode);

    void onFinish(int mode);
}
