package crop;

/** Hears that the crop editor's image could not be loaded. */
public interface CropViewListener {
    /**
     * Carries no cause of the failure.
     */
    void onLoadFailed();
}
