/*
 * Adds spacing pixels before every item but the first: on the left in a horizontal list and on the
 * top otherwise. For example, with spacing 8, three items get offsets 0, 8 and 8.
 */
package editorlist;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Space before every item but the first; orientation 0 horizontal, 1 vertical. */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int orientation;

    public SpacingDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views with no adapter position, which report -1, also get no space.
        if (parent.getChildAdapterPosition(view) > 0) {
            // Any orientation other than HORIZONTAL (0) is treated as vertical.
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.left = spacing;
            } else {
                outRect.top = spacing;
            }
        }
    }
}
