/*
 * Reads the activity's currentIndex, which PageChangeListener updates on every page change, so the
 * list catches up with the pager each time the drawer opens.
 */
package wd;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.kakao.fotolab.photoeditor.PhotoActivity;
import com.kakao.fotolab.photoeditor.fragment.ImageListFragment;

import net.daum.android.tistoryapp.R;

/** On opening the drawer, selects the current photo and scrolls to it. */
public class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
    private final PhotoActivity activity;

    public DrawerStateListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        ImageListFragment list = (ImageListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.photos_image_list);
        // The same index both selects the adapter row and scrolls the RecyclerView, so the
        // highlighted row is the one brought into view.
        list.adapter.select(activity.currentIndex);
        list.recyclerView.scrollToPosition(activity.currentIndex);
    }
}
