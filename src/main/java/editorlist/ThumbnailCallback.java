/*
 * Listens for a thumbnail load for one photo and passes the bitmap, along with that photo's filter
 * key, to the fragment's filter strip. A result is dropped if the fragment's current image key has
 * changed since, or if the strip's adapter is gone.
 */
package editorlist;

import android.graphics.Bitmap;
import android.view.View;

import com.kakao.fotolab.photoeditor.fragment.FilterListFragment;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import model.ImageInfo;

/** Hands the loaded thumbnail to the filter strip, unless another photo was asked for since. */
public class ThumbnailCallback extends SimpleImageLoadingListener {
    private final FilterListFragment fragment;
    private final ImageInfo info;

    public ThumbnailCallback(FilterListFragment fragment, ImageInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Comparing against the shared current key keeps a slow earlier load from replacing a
        // newer photo's strip.
        if (imageUri.equals(FilterListFragment.currentImageKey) && fragment.adapter != null) {
            fragment.adapter.setThumbnail(imageUri, bitmap, info.filterKey);
        }
    }
}
