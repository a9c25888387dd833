/*
 * A pager page that takes its photo by index from the activity's shared ImageInfo list, renders it
 * once the bitmap has loaded and the view has a size, and then follows that info as an Observer.
 * Each ImageChangeEvent redoes only what it needs: UPDATE repeats the whole render, FILTER swaps
 * the filtered bitmap, and INTENSITY and ROTATE only pass a value to the view.
 */
package zd;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kakao.fotolab.photoeditor.PhotoActivity;
import com.kakao.fotolab.photoeditor.widget.PhotoImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Observable;
import java.util.Observer;

import model.ImageInfo;
import net.daum.android.tistoryapp.R;
import on.Filter;

/** One photo of the pager: its crop and flips, its filter at its intensity, turned by its rotation. */
public class PhotoPageFragment extends Fragment implements Observer {
    /**
     * Shared by all pages: keeps decoded bitmaps in memory and honours EXIF orientation when
     * decoding.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).considerExifParams(true).build();

    private ImageInfo info;
    private PhotoImageView imageView;
    /**
     * The bitmap as loaded; each render starts again from it rather than from source.
     */
    private Bitmap loaded;
    /**
     * The loaded bitmap after applyTo; null until the first render, which update checks for.
     */
    private Bitmap source;

    /**
     * Index and target size go into the arguments, so a page the adapter re-creates can read them
     * again.
     */
    public static PhotoPageFragment newInstance(int index, ImageSize size) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("width", size.getWidth());
        args.putInt("height", size.getHeight());
        PhotoPageFragment fragment = new PhotoPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pe_fragment_photo_page, container, false);
        imageView = root.findViewById(R.id.pe_photo_image);
        Bundle args = requireArguments();
        // This is the same object held in the activity's list, so listeners that change it reach
        // this page through its observers.
        info = (ImageInfo) ((PhotoActivity) requireActivity()).imageInfos.get(args.getInt("index"));
        // Paired with deleteObserver in onDestroyView, so observation lasts as long as this view
        // does.
        info.addObserver(this);
        ImageSize size = new ImageSize(args.getInt("width"), args.getInt("height"));
        // Loads by the info's key at the size from the arguments; on completion the listener keeps
        // the bitmap and renders.
        ImageLoader.getInstance().displayImage(info.getKey(), new ImageViewAware(imageView), OPTIONS, size,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                        loaded = bitmap;
                        render();
                    }
                }, null);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        info.deleteObserver(this);
    }

    private void render() {
        // The width is 0 before layout, so the call is posted again on each pass until the view
        // has a size.
        if (imageView.getWidth() == 0) {
            imageView.post(this::render);
            return;
        }
        source = info.applyTo(loaded, false);
        imageView.setSourceImageBitmap(source);
        showFilter();
        imageView.rotateTo(info.getRotation(), false);
    }

    private void showFilter() {
        // The filter is looked up by key on every call, and the unfiltered source is shown when
        // none matches; the filter is applied at full strength, and the view receives the
        // intensity separately.
        Filter filter = ((PhotoActivity) requireActivity()).filterSet.find(info.filterKey);
        imageView.setImageBitmap(filter == null ? source : filter.apply(source, 1f));
        imageView.setIntensity(info.intensity);
    }

    @Override
    public void update(Observable observable, Object event) {
        // Before the first render there is nothing to update; render reads the current info when
        // it runs anyway.
        if (source == null) {
            return;
        }
        // The event argument must be an ImageChangeEvent: another type fails the cast, and null
        // fails on the switch.
        switch ((ImageChangeEvent) event) {
            case UPDATE:
                render();
                break;
            case FILTER:
                showFilter();
                break;
            case INTENSITY:
                imageView.setIntensity(info.intensity);
                break;
            case ROTATE:
                imageView.rotateTo(info.getRotation(), true);
                break;
        }
    }
}
