/*
 * Binds one ContentItem onto the views of a TV content-search result row. setItem or invalidateAll
 * sets a bit in mDirtyFlags and asks for a rebind, and executeBindings later takes and clears
 * those bits to decide what to recompute. Title, actors, channel and the formatted broadcast text
 * are pushed into TextViews. The image placeholder, start-time line and time divider are hidden or
 * shown depending on the loading status and on whether broadcast time and start date are present.
 * All view references come from the bindings array built once in the public constructor.
 */
package com.kakao.keditor.plugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.kakao.keditor.plugin.BR;
import com.kakao.keditor.plugin.R;
import com.kakao.keditor.plugin.attrs.LoadingStatus;
import com.kakao.keditor.plugin.itemspec.contentsearch.entity.ContentItem;
import com.kakao.keditor.standard.BindingAdapters;

public class KeItemContentSearchTvBindingImpl extends KeItemContentSearchTvBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry ids but no expressions, mapped to slots 8 to 12 of the 13-slot bindings
     * array. Slots 0 to 7 are left for the views that are bound.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ke_item_content_search_image, 8);
        sViewsWithIds.put(R.id.ke_item_content_search_time, 9);
        sViewsWithIds.put(R.id.ke_item_content_search_actors, 10);
        sViewsWithIds.put(R.id.ke_item_content_search_channel, 11);
        sViewsWithIds.put(R.id.ke_item_content_search_text_barrier, 12);
    }

    public KeItemContentSearchTvBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot of the bindings array to the view type the superclass expects, so slot order
     * here must match the order of the mapping tables. The zero tells the superclass there are no
     * observable local fields.
     */
    private KeItemContentSearchTvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[5]
            , (Barrier) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (View) bindings[4]
            , (TextView) bindings[2]
            );
        // Clears the tags that the mapping pass used to locate the bound views, now that each one
        // is held in a field.
        this.keItemContentSearchActorsDesc.setTag(null);
        this.keItemContentSearchChannelDesc.setTag(null);
        this.keItemContentSearchImagePlaceholder.setTag(null);
        this.keItemContentSearchLayout.setTag(null);
        this.keItemContentSearchStartTimeDesc.setTag(null);
        this.keItemContentSearchTimeDesc.setTag(null);
        this.keItemContentSearchTimeDivider.setTag(null);
        this.keItemContentSearchTitle.setTag(null);
        setRootTag(root);
        // Forces a full first bind. It replaces the all-ones field initializer with 0x2, which
        // still matches every 0x3 test in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything is stale, while bit 0x1 is kept for a new item.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any dirty bit is still waiting for executeBindings to consume it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((ContentItem) variable);
        }
        else {
            // Returns false for any id other than BR.item, so a caller can tell that this layout
            // does not own that variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(ContentItem Item) {
        // mItem is written outside the lock. Only the dirty bit is guarded, and executeBindings
        // reads mItem after it takes the flags.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Schedules executeBindings instead of running it here, so several setter calls before the
        // next frame collapse into one pass.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is not observed field by field, so no field change ever triggers a rebind. A
        // new item must be passed through setItem.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them under the lock, so a setItem that arrives during this
        // pass leaves fresh bits that cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stringFormatKeContentSearchBroadcastStartTimeDescItemStartDateItemEndDate = null;
        String stringFormatKeContentSearchBroadcastTimeDescItemBroadcastDayOfWeekItemBroadcastTime = null;
        String timeDescText = null;
        LoadingStatus itemLoadingStatus = null;
        boolean itemLoadingStatusNotSucceed = false;
        String itemTitle = null;
        String itemActors = null;
        String itemChannel = null;
        String itemStartDate = null;
        ContentItem item = mItem;
        String itemEndDate = null;
        String itemBroadcastDayOfWeek = null;
        String itemBroadcastTime = null;
        boolean itemIsBroadcastTimeNotEmpty = false;
        boolean itemIsBroadcastTimeNotEmptyAndStartDateNotEmpty = false;
        boolean itemStartDateNotEmpty = false;

        // Bits 0x1 or 0x2 mean the item or the whole layout changed. With a null item every value
        // stays at its default, and the loading status then counts as not succeeded.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.loadingStatus
                    itemLoadingStatus = item.getLoadingStatus();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.actors
                    itemActors = item.getActors();
                    // read item.isBroadcastTimeNotEmpty()
                    itemIsBroadcastTimeNotEmpty = item.isBroadcastTimeNotEmpty();
                    // read item.endDate
                    itemEndDate = item.getEndDate();
                    // read item.channel
                    itemChannel = item.getChannel();
                    // read item.startDate
                    itemStartDate = item.getStartDate();
                }

                // 0x28 requests the broadcast time text and the start date check, 0x14 the fallback
                if(itemIsBroadcastTimeNotEmpty) {
                        // Example with broadcast time present: flags 0x1 become 0x29. Bit 0x20
                        // then reads day of week and time, and bit 0x8 checks the start date. With
                        // no broadcast time both reads are skipped.
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }

                // read attrs.LoadingStatus.Succeed.INSTANCE != item.loadingStatus
                itemLoadingStatusNotSucceed = itemLoadingStatus != LoadingStatus.Succeed.INSTANCE;

                // read keItemContentSearchStartTimeDesc.getResources().getString(R.string.ke_content_search_broadcast_start_time_desc, item.startDate, item.endDate)
                stringFormatKeContentSearchBroadcastStartTimeDescItemStartDateItemEndDate = keItemContentSearchStartTimeDesc.getResources().getString(R.string.ke_content_search_broadcast_start_time_desc, itemStartDate, itemEndDate);
        }

        if ((dirtyFlags & 0x20L) != 0) {

                if (item != null) {
                    // read item.broadcastDayOfWeek
                    itemBroadcastDayOfWeek = item.getBroadcastDayOfWeek();
                    // read item.broadcastTime
                    itemBroadcastTime = item.getBroadcastTime();
                }

                // read keItemContentSearchTimeDesc.getResources().getString(R.string.ke_content_search_broadcast_time_desc, item.broadcastDayOfWeek, item.broadcastTime)
                stringFormatKeContentSearchBroadcastTimeDescItemBroadcastDayOfWeekItemBroadcastTime = keItemContentSearchTimeDesc.getResources().getString(R.string.ke_content_search_broadcast_time_desc, itemBroadcastDayOfWeek, itemBroadcastTime);
        }

        if ((dirtyFlags & 0x8L) != 0) {
                // read !item.startDate.isEmpty()
                itemStartDateNotEmpty = !(itemStartDate != null && itemStartDate.isEmpty());
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // read item.isBroadcastTimeNotEmpty() && !item.startDate.isEmpty()
                itemIsBroadcastTimeNotEmptyAndStartDateNotEmpty = itemIsBroadcastTimeNotEmpty && itemStartDateNotEmpty;

                // read item.isBroadcastTimeNotEmpty() ? stringFormatKeContentSearchBroadcastTimeDescItemBroadcastDayOfWeekItemBroadcastTime : "-"
                timeDescText = itemIsBroadcastTimeNotEmpty ? stringFormatKeContentSearchBroadcastTimeDescItemBroadcastDayOfWeekItemBroadcastTime : "-";
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.keItemContentSearchActorsDesc, itemActors);
            TextViewBindingAdapter.setText(this.keItemContentSearchChannelDesc, itemChannel);
            // goneUnless is given the condition under which the view stays visible.
            BindingAdapters.goneUnless(this.keItemContentSearchImagePlaceholder, itemLoadingStatusNotSucceed);
            BindingAdapters.goneUnless(this.keItemContentSearchStartTimeDesc, itemIsBroadcastTimeNotEmptyAndStartDateNotEmpty);
            // The start-time text is set even when its view is hidden, so it is already correct if
            // a later item makes it visible.
            TextViewBindingAdapter.setText(this.keItemContentSearchStartTimeDesc, stringFormatKeContentSearchBroadcastStartTimeDescItemStartDateItemEndDate);
            TextViewBindingAdapter.setText(this.keItemContentSearchTimeDesc, timeDescText);
            BindingAdapters.goneUnless(this.keItemContentSearchTimeDivider, itemIsBroadcastTimeNotEmptyAndStartDateNotEmpty);
            TextViewBindingAdapter.setText(this.keItemContentSearchTitle, itemTitle);
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
