/*
 * Binds an image toolbar menu to five variables (an edit-enabled flag, a list of allowed style
 * names, a display flag, a click listener and an image item) and forwards clicks on seven of its
 * views to that listener. Each setter stores its value, sets one bit in mDirtyFlags under the
 * object lock and asks for a rebind. executeBindings later takes and clears those bits, derives
 * booleans from the stored values and updates only the views tied to the changed bits through
 * BindingAdapters. Clicks reach _internalCallbackOnClick through seven wrapper listeners, each
 * carrying an id from 1 to 7. That method reads the listener field at click time, so a listener
 * set after binding still gets clicks.
 */
package com.kakao.keditor.plugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kakao.keditor.plugin.BR;
import com.kakao.keditor.plugin.R;

/**
 * Implements the callback Listener interface so that one method handles clicks from every button,
 * told apart by the integer id given to each wrapper.
 */
public class KeToolbarImageMenuBindingImpl extends KeToolbarImageMenuBinding implements com.kakao.keditor.plugin.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Tells mapBindings to put the view with id ke_menu_image_edit_layout into slot 8 of the
     * bindings array, which the private constructor then casts to the LinearLayout argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ke_menu_image_edit_layout, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;

    /**
     * mapBindings fills an array of 9 slots (0 to 8): slot 0 is the root FrameLayout, slots 1 to 7
     * are the ImageView buttons and slot 8 is the LinearLayout registered in sViewsWithIds.
     */
    public KeToolbarImageMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private KeToolbarImageMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here matches onFieldChange always returning false, since no observable
        // fields are tracked. The slot order of the ImageViews must match the superclass
        // constructor's parameter order, or views get swapped.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the tags that mapBindings used to find each view, so they are not read again as
        // binding markers.
        this.imageAlign.setTag(null);
        this.keBtnDelete.setTag(null);
        this.keBtnImageEdit.setTag(null);
        this.keBtnImageFitContent.setTag(null);
        this.keBtnImageMatchParent.setTag(null);
        this.keBtnImageOriginCenter.setTag(null);
        this.keBtnLink.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 5);
        // Id mapping used by _internalCallbackOnClick: 1 is origin style, 2 content style, 3 full
        // style, 4 alignment, 5 edit, 6 link and 7 delete; mCallback39 to mCallback45 hold ids 1
        // to 7 in order.
        mCallback44 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 6);
        mCallback39 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 1);
        mCallback40 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 2);
        mCallback45 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 7);
        mCallback41 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 3);
        mCallback42 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 4);
        // Replaces the all-ones starting value of mDirtyFlags with exactly 0x20, and every mask
        // tested in executeBindings (0x30, 0x31, 0x22, 0x24, 0x20) includes that bit, so the first
        // pass updates every view and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops other pending bits; this loses nothing
                // because bit 0x20 alone triggers every update block.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is still set, that is, between a setter or
        // invalidateAll and the next executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable by its BR id to the matching setter and returns false for ids this
        // layout does not declare. Casting a null value to boolean for isEnableImageEdit or
        // displayMenu throws NullPointerException while unboxing.
        boolean variableSet = true;
        if (BR.isEnableImageEdit == variableId) {
            setIsEnableImageEdit((boolean) variable);
        }
        else if (BR.imageStyles == variableId) {
            setImageStyles((java.util.List) variable);
        }
        else if (BR.displayMenu == variableId) {
            setDisplayMenu((boolean) variable);
        }
        else if (BR.mediaMenuListener == variableId) {
            setMediaMenuListener((com.kakao.keditor.plugin.itemspec.menulistener.MediaMenuClickListener) variable);
        }
        else if (BR.imageItem == variableId) {
            setImageItem((com.kakao.keditor.plugin.pluginspec.image.ImageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEnableImageEdit(boolean IsEnableImageEdit) {
        // Each setter follows the same steps: store the field, OR its bit into mDirtyFlags under
        // the lock, notify observers and request a rebind. Here the bit is 0x1, which feeds the
        // 0x31 edit-button block.
        this.mIsEnableImageEdit = IsEnableImageEdit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isEnableImageEdit);
        super.requestRebind();
    }
    @Override
    public void setImageStyles(@Nullable java.util.List<java.lang.String> ImageStyles) {
        this.mImageStyles = ImageStyles;
        synchronized(this) {
            // Bit 0x2 feeds the 0x22 blocks that decide which of the three style buttons are
            // shown.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imageStyles);
        super.requestRebind();
    }
    @Override
    public void setDisplayMenu(boolean DisplayMenu) {
        this.mDisplayMenu = DisplayMenu;
        synchronized(this) {
            // Bit 0x4 feeds only the 0x24 block, which hides or shows the whole root view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.displayMenu);
        super.requestRebind();
    }
    @Override
    public void setMediaMenuListener(@Nullable com.kakao.keditor.plugin.itemspec.menulistener.MediaMenuClickListener MediaMenuListener) {
        this.mMediaMenuListener = MediaMenuListener;
        synchronized(this) {
            // Bit 0x8 is part of no mask tested in executeBindings, because the click path reads
            // mMediaMenuListener directly and no view changes when it is replaced.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.mediaMenuListener);
        super.requestRebind();
    }
    @Override
    public void setImageItem(@Nullable com.kakao.keditor.plugin.pluginspec.image.ImageItem ImageItem) {
        this.mImageItem = ImageItem;
        synchronized(this) {
            // Bit 0x10 feeds the 0x30 block (alignment, selection, link) and the 0x31 edit-button
            // block through the item's GIF check.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.imageItem);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable child fields are registered, so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the lock, so a setter running during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEnableImageEdit = mIsEnableImageEdit;
        java.util.List<java.lang.String> imageStyles = mImageStyles;
        boolean displayMenu = mDisplayMenu;
        com.kakao.keditor.plugin.pluginspec.image.ImageItem imageItem = mImageItem;
        java.lang.String originMobileStyle = null;
        boolean imageItemMobileStyleFull = false;
        java.lang.String fullMobileStyle = null;
        java.lang.String contentMobileStyle = null;
        com.kakao.keditor.plugin.attrs.item.MobileStyle imageItemMobileStyle = null;
        boolean imageItemMobileStyleOrigin = false;
        com.kakao.keditor.plugin.attrs.Style imageItemStyle = null;
        boolean imageItemMobileStyleContent = false;
        com.kakao.keditor.plugin.attrs.Alignment imageItemStyleToAlignment = null;
        boolean imageItemIsGif = false;
        java.lang.String imageItemMobileStyleStr = null;
        java.lang.String imageItemLink = null;
        boolean imageItemLinkNotNull = false;

        // Runs when the item changed or everything was invalidated (0x10 or 0x20). It reads the
        // item's mobile style, link and style, leaving each null when the item is null. With a
        // null item, every selected flag below ends up false and the alignment passed on is null.
        if ((dirtyFlags & 0x30L) != 0) {



                // read com.kakao.keditor.plugin.attrs.item.MobileStyle.Origin.str
                originMobileStyle = com.kakao.keditor.plugin.attrs.item.MobileStyle.Origin.getStr();
                // read com.kakao.keditor.plugin.attrs.item.MobileStyle.Content.str
                contentMobileStyle = com.kakao.keditor.plugin.attrs.item.MobileStyle.Content.getStr();
                // read com.kakao.keditor.plugin.attrs.item.MobileStyle.Full.str
                fullMobileStyle = com.kakao.keditor.plugin.attrs.item.MobileStyle.Full.getStr();
            if (imageItem != null) {
                // read imageItem.mobileStyle
                imageItemMobileStyle = imageItem.getMobileStyle();
                // read imageItem.link
                imageItemLink = imageItem.getLink();
                // read imageItem.style
                imageItemStyle = imageItem.getStyle();
            }


            if (imageItemMobileStyle != null) {
                // read imageItem.mobileStyle.str
                imageItemMobileStyleStr = imageItemMobileStyle.getStr();
            }


            // read imageItem.link != null
            imageItemLinkNotNull = imageItemLink != null;
            if (imageItemStyle != null) {
                // read imageItem.style.toAlignment()
                imageItemStyleToAlignment = imageItemStyle.toAlignment();
            }


            // Calls equals on the constant string, so a null item style string gives false instead
            // of throwing.
            if(fullMobileStyle != null) {
                // read com.kakao.keditor.plugin.attrs.item.MobileStyle.Full.str.equals(imageItem.mobileStyle.str)
                imageItemMobileStyleFull = fullMobileStyle.equals(imageItemMobileStyleStr);
            }
            if(originMobileStyle != null) {
                // read com.kakao.keditor.plugin.attrs.item.MobileStyle.Origin.str.equals(imageItem.mobileStyle.str)
                imageItemMobileStyleOrigin = originMobileStyle.equals(imageItemMobileStyleStr);
            }
            if(contentMobileStyle != null) {
                // read com.kakao.keditor.plugin.attrs.item.MobileStyle.Content.str.equals(imageItem.mobileStyle.str)
                imageItemMobileStyleContent = contentMobileStyle.equals(imageItemMobileStyleStr);
            }
        }
        // Mask 0x31 covers the edit flag, the item and full invalidation. It marks branch bit
        // 0x800 when editing is enabled; bit 0x400 is tested nowhere, which leaves the edit
        // button's GIF check skipped.
        if ((dirtyFlags & 0x31L) != 0) {
            if(isEnableImageEdit) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            }


        boolean hasMultipleImageStyles = false;
        boolean isImageItemStylesOrigin = false;
        boolean isImageItemStylesFull = false;
        boolean isImageItemStylesContent = false;
        boolean showImageEdit = false;
        // Runs when imageStyles changed or everything was invalidated. A null list or one with at
        // most one entry leaves hasMultipleImageStyles false. For example, ["full","origin"] gives
        // size 2, so the flag is true.
        if ((dirtyFlags & 0x22L) != 0) {
            // read imageStyles.size() > 1
            if (imageStyles != null) {
                hasMultipleImageStyles = (imageStyles.size()) > (1);
            }
            if((dirtyFlags & 0x22L) != 0) {
                // The true-branch bits 0x2000, 0x80 and 0x200 gate the three contains() calls
                // below, so the list is only searched when it has more than one entry.
                if(hasMultipleImageStyles) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            // Matches the literal names "full", "origin" and "content" exactly. For
            // ["full","origin"], full and origin become true and content stays false.
            if ((dirtyFlags & 0x2000L) != 0 && imageStyles != null) {
                // read imageStyles.contains("full")
                isImageItemStylesFull = imageStyles.contains("full");
            }
            if ((dirtyFlags & 0x80L) != 0 && imageStyles != null) {
                // read imageStyles.contains("origin")
                isImageItemStylesOrigin = imageStyles.contains("origin");
            }
            if ((dirtyFlags & 0x200L) != 0 && imageStyles != null) {
                // read imageStyles.contains("content")
                isImageItemStylesContent = imageStyles.contains("content");
            }
        }
        // Runs only when editing is enabled in this pass. The variable is read and then negated in
        // place, so afterwards it means "not a GIF"; a null item therefore counts as not a GIF and
        // gives true.
        if ((dirtyFlags & 0x800L) != 0) {
            if (imageItem != null) {
                // read imageItem.isGif
                imageItemIsGif = imageItem.isGif();
            }


                // read !imageItem.isGif()
                imageItemIsGif = !imageItemIsGif;
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // read (isEnableImageEdit) ? (!imageItem.isGif()) : false
            showImageEdit = ((isEnableImageEdit) ? (imageItemIsGif) : (false));
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // read (hasMultipleImageStyles) ? (isImageItemStylesOrigin) : (false) 
            isImageItemStylesOrigin = ((hasMultipleImageStyles) ? (isImageItemStylesOrigin) : (false));
            // read (hasMultipleImageStyles) ? (isImageItemStylesContent) : (false) 
            isImageItemStylesContent = ((hasMultipleImageStyles) ? (isImageItemStylesContent) : (false));
            // read (hasMultipleImageStyles) ? (isImageItemStylesFull) : (false) 
            isImageItemStylesFull = ((hasMultipleImageStyles) ? (isImageItemStylesFull) : (false));
        }

        if ((dirtyFlags & 0x30L) != 0) {

            // Alignment is taken from the item's style. Each style button is marked selected when
            // its constant matches the item's mobile style string, visibility is also passed the
            // item's mobile style, and the link button is selected whenever the item has a
            // non-null link.
            com.kakao.keditor.standard.BindingAdapters.alignment(this.imageAlign, imageItemStyleToAlignment);
            com.kakao.keditor.standard.BindingAdapters.setSelected(this.keBtnImageFitContent, imageItemMobileStyleContent);
            com.kakao.keditor.standard.BindingAdapters.mobileStyleVisible(this.keBtnImageFitContent, imageItemMobileStyle);
            com.kakao.keditor.standard.BindingAdapters.setSelected(this.keBtnImageMatchParent, imageItemMobileStyleFull);
            com.kakao.keditor.standard.BindingAdapters.mobileStyleVisible(this.keBtnImageMatchParent, imageItemMobileStyle);
            com.kakao.keditor.standard.BindingAdapters.setSelected(this.keBtnImageOriginCenter, imageItemMobileStyleOrigin);
            com.kakao.keditor.standard.BindingAdapters.mobileStyleVisible(this.keBtnImageOriginCenter, imageItemMobileStyle);
            com.kakao.keditor.standard.BindingAdapters.setSelected(this.keBtnLink, imageItemLinkNotNull);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The listeners are attached only on full invalidation (0x20). The wrapper objects are
            // final, and they read the current listener when clicked, so there is no need to
            // attach them again when the listener changes.
            this.imageAlign.setOnClickListener(mCallback42);
            this.keBtnDelete.setOnClickListener(mCallback45);
            this.keBtnImageEdit.setOnClickListener(mCallback43);
            this.keBtnImageFitContent.setOnClickListener(mCallback40);
            this.keBtnImageMatchParent.setOnClickListener(mCallback41);
            this.keBtnImageOriginCenter.setOnClickListener(mCallback39);
            this.keBtnLink.setOnClickListener(mCallback44);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // goneUnless receives the combined edit-enabled and non-GIF result worked out above.
            com.kakao.keditor.standard.BindingAdapters.goneUnless(this.keBtnImageEdit, showImageEdit);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // These visibility calls run after the selection and mobileStyleVisible calls in the
            // 0x30 block, so when both blocks run, this step acts on the views last.
            com.kakao.keditor.standard.BindingAdapters.goneUnless(this.keBtnImageFitContent, isImageItemStylesContent);
            com.kakao.keditor.standard.BindingAdapters.goneUnless(this.keBtnImageMatchParent, isImageItemStylesFull);
            com.kakao.keditor.standard.BindingAdapters.goneUnless(this.keBtnImageOriginCenter, isImageItemStylesOrigin);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // Applies displayMenu to the root FrameLayout, so false hides the whole menu whatever
            // the buttons' own states.
            com.kakao.keditor.standard.BindingAdapters.goneUnless(this.mboundView0, displayMenu);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mMediaMenuListener to a local before the null check, so a listener
        // cleared between the check and the call cannot cause a NullPointerException; with no
        // listener set, the click does nothing.
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // mMediaMenuListener
                com.kakao.keditor.plugin.itemspec.menulistener.MediaMenuClickListener mMediaMenuListener = this.mMediaMenuListener;
                // mMediaMenuListener != null
                boolean mMediaMenuListenerJavaLangObjectNull = false;



                mMediaMenuListenerJavaLangObjectNull = (mMediaMenuListener) != (null);
                if (mMediaMenuListenerJavaLangObjectNull) {


                    mMediaMenuListener.onEditImageClicked();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // mMediaMenuListener
                com.kakao.keditor.plugin.itemspec.menulistener.MediaMenuClickListener mMediaMenuListener = this.mMediaMenuListener;
                // mMediaMenuListener != null
                boolean mMediaMenuListenerJavaLangObjectNull = false;



                mMediaMenuListenerJavaLangObjectNull = (mMediaMenuListener) != (null);
                if (mMediaMenuListenerJavaLangObjectNull) {


                    mMediaMenuListener.onLinkClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // mMediaMenuListener
                com.kakao.keditor.plugin.itemspec.menulistener.MediaMenuClickListener mMediaMenuListener = this.mMediaMenuListener;
                // mMediaMenuListener != null
                boolean mMediaMenuListenerJavaLangObjectNull = false;



                mMediaMenuListenerJavaLangObjectNull = (mMediaMenuListener) != (null);
                if (mMediaMenuListenerJavaLangObjectNull) {


                    // The three style buttons differ only in the MobileStyle constant they pass:
                    // id 1 passes Origin, id 2 Content and id 3 Full.
                    mMediaMenuListener.onMobileStyleChangeClicked(com.kakao.keditor.plugin.attrs.item.MobileStyle.Origin);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // mMediaMenuListener
                com.kakao.keditor.plugin.itemspec.menulistener.MediaMenuClickListener mMediaMenuListener = this.mMediaMenuListener;
                // mMediaMenuListener != null
                boolean mMediaMenuListenerJavaLangObjectNull = false;



                mMediaMenuListenerJavaLangObjectNull = (mMediaMenuListener) != (null);
                if (mMediaMenuListenerJavaLangObjectNull) {


                    mMediaMenuListener.onMobileStyleChangeClicked(com.kakao.keditor.plugin.attrs.item.MobileStyle.Content);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // mMediaMenuListener
                com.kakao.keditor.plugin.itemspec.menulistener.MediaMenuClickListener mMediaMenuListener = this.mMediaMenuListener;
                // mMediaMenuListener != null
                boolean mMediaMenuListenerJavaLangObjectNull = false;



                mMediaMenuListenerJavaLangObjectNull = (mMediaMenuListener) != (null);
                if (mMediaMenuListenerJavaLangObjectNull) {


                    mMediaMenuListener.onRemoveMenuClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // mMediaMenuListener
                com.kakao.keditor.plugin.itemspec.menulistener.MediaMenuClickListener mMediaMenuListener = this.mMediaMenuListener;
                // mMediaMenuListener != null
                boolean mMediaMenuListenerJavaLangObjectNull = false;



                mMediaMenuListenerJavaLangObjectNull = (mMediaMenuListener) != (null);
                if (mMediaMenuListenerJavaLangObjectNull) {


                    mMediaMenuListener.onMobileStyleChangeClicked(com.kakao.keditor.plugin.attrs.item.MobileStyle.Full);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // mImageItem
                com.kakao.keditor.plugin.pluginspec.image.ImageItem mImageItem = this.mImageItem;
                // mMediaMenuListener
                com.kakao.keditor.plugin.itemspec.menulistener.MediaMenuClickListener mMediaMenuListener = this.mMediaMenuListener;
                // mMediaMenuListener != null
                boolean mMediaMenuListenerJavaLangObjectNull = false;
                // mImageItem == null
                boolean mImageItemJavaLangObjectNull = false;
                // mImageItem.style
                com.kakao.keditor.plugin.attrs.Style mImageItemStyle = null;



                mMediaMenuListenerJavaLangObjectNull = (mMediaMenuListener) != (null);
                mImageItemJavaLangObjectNull = (mImageItem) == (null);
                // Calls the listener only when a listener and an item both exist and the item's
                // style is non-null. It passes the item's current style converted by toAlignment,
                // not a new value; choosing the next alignment is left to the receiver.
                if ((mMediaMenuListenerJavaLangObjectNull) && (!mImageItemJavaLangObjectNull)) {


                    mImageItemStyle = mImageItem.getStyle();

                    if (mImageItemStyle != null) {


                        mMediaMenuListener.onAlignmentChanged(mImageItemStyle.toAlignment());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isEnableImageEdit
        flag 1 (0x2L): imageStyles
        flag 2 (0x4L): displayMenu
        flag 3 (0x8L): mediaMenuListener
        flag 4 (0x10L): imageItem
        flag 5 (0x20L): all bindings invalidated
        flag 6 (0x40L): imageStyles.size() > 1 is false (origin)
        flag 7 (0x80L): imageStyles.size() > 1 is true (origin)
        flag 8 (0x100L): imageStyles.size() > 1 is false (content)
        flag 9 (0x200L): imageStyles.size() > 1 is true (content)
        flag 10 (0x400L): isEnableImageEdit is false
        flag 11 (0x800L): isEnableImageEdit is true
        flag 12 (0x1000L): imageStyles.size() > 1 is false (full)
        flag 13 (0x2000L): imageStyles.size() > 1 is true (full)
    flag mapping end*/
}
