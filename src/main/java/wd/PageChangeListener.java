/*
 * Runs when the pager settles on a page: it writes the index into the activity's shared
 * currentIndex, then pushes the new ImageInfo into the filter strip fragment and the seek bar and
 * selects the matching row in the list fragment.
 */
package wd;

import androidx.viewpager.widget.ViewPager;

import com.kakao.fotolab.photoeditor.PhotoActivity;
import com.kakao.fotolab.photoeditor.fragment.FilterListFragment;
import com.kakao.fotolab.photoeditor.fragment.ImageListFragment;

import model.ImageInfo;
import net.daum.android.tistoryapp.R;

/** Makes the selected page the current photo: page number, filter thumbnails, intensity, list selection. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final PhotoActivity activity;

    public PageChangeListener(int id, PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // DrawerStateListener reads this index when the drawer opens.
        activity.currentIndex = position;
        activity.updatePageNumber();
        ImageInfo info = activity.getCurrentImageInfo();
        ((FilterListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.photos_filter_list))
                .loadFilterThumbnail(info);
        // The reverse of IntensitySeekBarListener's scale: intensity 0.5 gives round(127.5) = 128,
        // and because the change is programmatic, that listener ignores it.
        activity.intensitySeekBar.setProgress(Math.round(info.intensity * 255));
        activity.updateFilterIntensityVisibility(true);
        ((ImageListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.photos_image_list))
                .adapter.select(position);
    }
}
