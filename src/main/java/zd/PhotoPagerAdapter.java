/*
 * Backs the photo pager with one PhotoPageFragment per entry of the given list, each built from
 * only its position and the shared target size.
 */
package zd;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

/** One page per photo. */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private final List imageInfos;
    private final ImageSize size;

    public PhotoPagerAdapter(FragmentManager fm, List imageInfos, ImageSize size) {
        // Only the current page's fragment reaches RESUMED; the others stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.imageInfos = imageInfos;
        this.size = size;
    }

    @Override
    public int getCount() {
        // Reads the list's size on each call, so the page count follows the list passed in.
        return imageInfos.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoPageFragment.newInstance(position, size);
    }
}
