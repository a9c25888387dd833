/*
 * Shows one thumbnail per filter, with each thumbnail rendered by applying that filter to the
 * current photo's bitmap. Rendered results are cached under the photo key and filter key, so each
 * pair is computed once. setThumbnail and select change the shown state and redraw every row. A
 * tap reports the row's position to the listener.
 */
package editorlist;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.fotolab.photoeditor.widget.FilterImageView;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import filter.FilterHolder;
import net.daum.android.tistoryapp.R;
import on.Filter;

/** The filter strip: the current photo's thumbnail through each filter, the photo's filter selected. */
public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be set before any row binds while a thumbnail is present.
     */
    public MemoryCache thumbnailCache;
    /**
     * While this is null the strip has no rows.
     */
    public FilterHolder filterSet;
    public FilterListCallback listener;
    /**
     * The next two fields are null until setThumbnail; with no thumbnail, rows show no image.
     */
    private String imageKey;
    private Bitmap thumbnail;
    private String selectedKey;

    /**
     * Also sets the selection, so a new photo arrives with its own chosen filter marked.
     */
    public void setThumbnail(String imageKey, Bitmap thumbnail, String selectedKey) {
        this.imageKey = imageKey;
        this.thumbnail = thumbnail;
        this.selectedKey = selectedKey;
        notifyDataSetChanged();
    }

    public void select(String filterKey) {
        selectedKey = filterKey;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filterSet == null ? 0 : filterSet.filters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pe_item_filter, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Rows exist only when filterSet is non-null, so this lookup does not see a null set.
        Filter filter = filterSet.filters.get(position);
        Bitmap image = null;
        if (thumbnail != null) {
            // For example, photo key "a.jpg" and filter key "mono" give "a.jpg|mono", so the same
            // filter on another photo uses its own entry.
            String cacheKey = imageKey + "|" + filter.getKey();
            image = thumbnailCache.get(cacheKey);
            if (image == null) {
                // Applies the filter at strength 1f, then caches the result.
                image = filter.apply(thumbnail, 1f);
                thumbnailCache.put(cacheKey, image);
            }
        }
        ((FilterImageView) holder.itemView.findViewById(R.id.pe_filter_image)).setImageBitmap(image);
        ((TextView) holder.itemView.findViewById(R.id.pe_filter_name)).setText(filter.getName());
        // A null selectedKey selects no row.
        holder.itemView.setSelected(filter.getKey().equals(selectedKey));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than bind time, so it follows moves made
                // since binding.
                listener.onFilterClicked(holder.getBindingAdapterPosition());
            }
        });
    }
}
