/*
 * Shows a horizontal strip of filter thumbnails and reports which filter was tapped. onCreateView
 * builds the adapter on the image loader's memory cache, makes this fragment the adapter's click
 * listener and wires up the RecyclerView. loadFilterThumbnail loads a thumbnail-sized bitmap for
 * an image and passes it to a ThumbnailCallback that holds this fragment. A tap reaches
 * onFilterClicked, which scrolls the strip and forwards the filter from filterList to listener, so
 * filterList must be assigned and onCreateView must have run before the first tap.
 */
package com.kakao.fotolab.photoeditor.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.daum.android.tistoryapp.R;

import editorlist.FilterListAdapter;
import editorlist.FilterListCallback;
import editorlist.ImageSelectListener;
import editorlist.SpacingDecoration;
import editorlist.ThumbnailCallback;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import filter.FilterHolder;

import model.ImageInfo;

public class FilterListFragment extends Fragment implements FilterListCallback {
    /**
     * Key of the image most recently passed to loadFilterThumbnail; because it is static, every
     * instance of this fragment shares one value.
     */
    public static String currentImageKey;

    public final DisplayImageOptions displayOptions;

    public FilterListAdapter adapter;

    public FilterHolder filterList;

    public RecyclerView recyclerView;

    public ImageSelectListener listener;

    public FilterListFragment() {
        // RGB_565 stores each pixel in two bytes with no alpha, and considerExifParams makes the
        // loader apply the photo's EXIF orientation when decoding.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pe_fragment_filter_list, container, false);

        FilterListAdapter filterAdapter = new FilterListAdapter();
        // Gives the adapter the same memory cache the image loader fills, rather than a separate
        // cache.
        filterAdapter.thumbnailCache = ImageLoader.getInstance().getMemoryCache();
        adapter = filterAdapter;
        adapter.listener = this;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        SpacingDecoration dividerDecoration = new SpacingDecoration(16, RecyclerView.HORIZONTAL);

        recyclerView = root.findViewById(R.id.pe_recycler_filter_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerDecoration);
        return root;
    }

    /**
     * Moves the scroll target one item past a tap near either visible edge so the neighbour comes
     * into view. For example, with items 3 to 8 visible, index 4 gives 3, index 7 gives 8 and
     * index 5 stays 5.
     */
    public final int adjustScrollIndex(int index) {
        LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
        if (index <= lm.findFirstVisibleItemPosition() + 1) {
            index = Math.max(0, index - 1);
        } else if (lm.findLastVisibleItemPosition() - 1 <= index) {
            // Capped at the last filter so a tap on the final item never targets a position past
            // the list.
            index = Math.min(filterList.filters.size() - 1, index + 1);
        }

        return index;
    }

    public final void loadFilterThumbnail(final ImageInfo imageInfo) {
        int width = getResources().getDimensionPixelSize(R.dimen.pe_filter_thumbnail_width);
        int height = getResources().getDimensionPixelSize(R.dimen.pe_filter_thumbnail_height);
        // The key is recorded before the asynchronous load starts.
        currentImageKey = imageInfo.getKey();
        // The request is sized from the thumbnail dimension resources, and its result goes to a
        // ThumbnailCallback holding this fragment and the image.
        ImageLoader.getInstance().loadImage(currentImageKey, new ImageSize(width, height), displayOptions, new ThumbnailCallback(this, imageInfo));
    }

    @Override
    public final void onFilterClicked(int position) {
        // Only the scroll uses the adjusted index; the filter sent to listener is the one at the
        // tapped position.
        recyclerView.smoothScrollToPosition(adjustScrollIndex(position));
        // With no listener set, a tap only scrolls the strip.
        if (listener != null) {
            listener.onFilterSelected(filterList.filters.get(position));
        }
    }
}
