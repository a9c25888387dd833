/*
 * Shows a vertical list of images and passes taps to the hosting activity. onAttach requires that
 * activity to implement ImageListCallback. onCreateView makes this fragment the adapter's host,
 * gives the adapter fade-in display options and wires up the RecyclerView, with change animations
 * turned off so changed items rebind in place. The cast for that step only works while the list's
 * item animator is a SimpleItemAnimator. onImageClicked forwards the tapped position to the
 * callback, and onDetach clears the callback so later taps are dropped.
 */
package com.kakao.fotolab.photoeditor.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import net.daum.android.tistoryapp.R;

import editorlist.ImageListAdapter;
import editorlist.ImageListCallback;
import editorlist.ImageListHost;
import editorlist.SpacingDecoration;

public class ImageListFragment extends Fragment implements ImageListHost {
    public ImageListAdapter adapter;

    public RecyclerView recyclerView;

    public ImageListCallback listener;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the callback fails here when the fragment
            // attaches, rather than on the first tap.
            this.listener = (ImageListCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnImageActionListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getParcelableArrayList("imageInfos");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pe_fragment_image_list, container, false);

        getActivity();
        // The adapter takes its display options from this fragment, so each image list builds its
        // own option set.
        ImageListAdapter imageAdapter = new ImageListAdapter();
        // Same decode settings as the filter thumbnails. The difference is the fade-in displayer
        // and the reset before loading.
        imageAdapter.displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
        adapter = imageAdapter;
        // The adapter reports taps through this host, which relays them in onImageClicked.
        adapter.listener = this;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Vertical spacing of 32 between rows, where the filter strip uses 16 horizontally.
        SpacingDecoration dividerDecoration = new SpacingDecoration(32, RecyclerView.VERTICAL);

        recyclerView = root.findViewById(R.id.pe_recycler_image_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerDecoration);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        return root;
    }

    @Override
    public final void onImageClicked(int position) {
        // The listener is null after onDetach, so taps that arrive after detaching are ignored.
        if (listener != null) {
            listener.onImageSelected(position);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        listener = null;
    }
}
