package yd;

import java.util.ArrayList;

/** Hears when the photos have been saved. */
public interface ImageInfoListener {
    /**
     * Receives the same list the save dialog was given.
     */
    void onImageInfosSaved(ArrayList imageInfos);
}
