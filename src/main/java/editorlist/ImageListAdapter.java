/*
 * Shows each photo in the drawer, loaded by its key through the image loader and rotated by its
 * stored rotation. The row at selectedIndex is marked selected. A tap reports the row's position
 * to the listener.
 */
package editorlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.fotolab.photoeditor.widget.ThumbnailView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import model.ImageInfo;
import net.daum.android.tistoryapp.R;

/** The drawer's photos, the current one selected. */
public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public DisplayImageOptions displayOptions;
    public ImageListHost listener;
    /**
     * A raw list; each element is cast to ImageInfo when bound.
     */
    public ArrayList imageInfos;
    /**
     * This is 0 until select is called, so the first photo starts out selected.
     */
    private int selectedIndex;

    public void select(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageInfos == null ? 0 : imageInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pe_item_image, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageInfo info = (ImageInfo) imageInfos.get(position);
        ThumbnailView thumbnail = (ThumbnailView) holder.itemView;
        // The photo's key serves as the URI the image loader loads from.
        ImageLoader.getInstance().displayImage(info.getKey(), thumbnail, displayOptions);
        // Rotates the whole view rather than the bitmap.
        thumbnail.setRotation(info.getRotation());
        thumbnail.setSelected(position == selectedIndex);
        thumbnail.setOnClickListener(v -> {
            if (listener != null) {
                listener.onImageClicked(holder.getBindingAdapterPosition());
            }
        });
    }
}
