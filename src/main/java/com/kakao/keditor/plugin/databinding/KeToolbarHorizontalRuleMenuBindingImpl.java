/*
 * Binds a horizontal-rule toolbar menu layout to three variables: a display flag, a click listener
 * and the current rule item. The layout is a root LinearLayout holding a scroll view, eight style
 * ImageViews and a delete ImageView. Setters store a value, OR a bit into mDirtyFlags and request
 * a rebind; executeBindings later takes and clears the flags under the lock and reapplies only the
 * view updates whose bits are set. Clicks on the nine image views go through OnClickListener
 * objects that carry a source id back into _internalCallbackOnClick, which reads the current
 * listener and rule and forwards the chosen style or a removal.
 */
package com.kakao.keditor.plugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kakao.keditor.plugin.BR;
import com.kakao.keditor.plugin.R;

/**
 * Implements the callback Listener interface so the nine per-view OnClickListener objects can
 * route clicks back into this binding by numeric id.
 */
public class KeToolbarHorizontalRuleMenuBindingImpl extends KeToolbarHorizontalRuleMenuBinding implements com.kakao.keditor.plugin.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Puts the scroll view into slot 10 of the bindings array, located by its resource id.
        sViewsWithIds.put(R.id.ke_menu_horizontal_rule_scroll_view, 10);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Each callback field is paired with a source id in the constructor, for example mCallback15
     * with 1 (the style1 view) and mCallback23 with 9 (the delete button); the number in each
     * field name is its id plus 14.
     */
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback22;
    private final android.view.View.OnClickListener mCallback18;

    /**
     * The public entry point: mapBindings walks the root into an 11-slot array, which the private
     * constructor then unpacks into typed views.
     */
    public KeToolbarHorizontalRuleMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private KeToolbarHorizontalRuleMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observable local fields, matching onFieldChange always
        // returning false; slot 9 is the delete button, slot 10 the scroll view and slots 1 to 8
        // the eight style views in order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.HorizontalScrollView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        // Clears the tags these views carried when they were mapped.
        this.keBtnDelete.setTag(null);
        this.keMenuHorizontalRuleStyle1.setTag(null);
        this.keMenuHorizontalRuleStyle2.setTag(null);
        this.keMenuHorizontalRuleStyle3.setTag(null);
        this.keMenuHorizontalRuleStyle4.setTag(null);
        this.keMenuHorizontalRuleStyle5.setTag(null);
        this.keMenuHorizontalRuleStyle6.setTag(null);
        this.keMenuHorizontalRuleStyle7.setTag(null);
        this.keMenuHorizontalRuleStyle8.setTag(null);
        // Slot 0 is the root layout, kept in its own field because the visibility update targets
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so the binding can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback17 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 3);
        mCallback15 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 1);
        mCallback23 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 9);
        mCallback21 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 7);
        mCallback19 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 5);
        mCallback20 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 6);
        mCallback16 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 2);
        mCallback22 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 8);
        mCallback18 = new com.kakao.keditor.plugin.generated.callback.OnClickListener(this, 4);
        // Runs after every callback exists, since the first binding pass attaches them; it
        // replaces the all-ones initial flag value with just the rebind-all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 already covers every update in
                // executeBindings: each mask it tests (0x10, 0x14, 0x11) includes that bit.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending; the lock matches the one the setters and
            // executeBindings use to write the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id; an id this layout does not declare returns false with no state
        // change. A null displayMenu fails when the Boolean is unboxed into setDisplayMenu's
        // boolean parameter.
        boolean variableSet = true;
        if (BR.displayMenu == variableId) {
            setDisplayMenu((Boolean) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener) variable);
        }
        else if (BR.horizontalRule == variableId) {
            setHorizontalRule((com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem) variable);
        }
        else if (BR.activeCategory == variableId) {
            setActiveCategory((com.kakao.keditor.toolbar.category.ToolbarCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 drives only the visibility update of the root view.
     */
    public void setDisplayMenu(boolean DisplayMenu) {
        this.mDisplayMenu = DisplayMenu;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.displayMenu);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is set, but no mask in executeBindings tests it; the new listener still takes effect
     * on the next click because the callbacks read mListener at click time.
     */
    public void setListener(@Nullable com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    /**
     * Bit 0x4 triggers re-evaluation of which style view is selected.
     */
    public void setHorizontalRule(@Nullable com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem HorizontalRule) {
        this.mHorizontalRule = HorizontalRule;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.horizontalRule);
        super.requestRebind();
    }
    public void setActiveCategory(@Nullable com.kakao.keditor.toolbar.category.ToolbarCategory ActiveCategory) {
        this.mActiveCategory = ActiveCategory;
    }

    /**
     * No observable fields are tracked, so a field change never requests a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a setter racing this pass sets its bit
        // for the next pass instead of having it lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields once so every view in this pass sees the same values.
        boolean displayMenu = mDisplayMenu;
        com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem horizontalRule = mHorizontalRule;

        // Only a full rebind attaches the click listeners; the callback objects are final and look
        // up state at click time, so they never need reattaching after a single variable changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.keBtnDelete.setOnClickListener(mCallback23);
            this.keMenuHorizontalRuleStyle1.setOnClickListener(mCallback15);
            this.keMenuHorizontalRuleStyle2.setOnClickListener(mCallback16);
            this.keMenuHorizontalRuleStyle3.setOnClickListener(mCallback17);
            this.keMenuHorizontalRuleStyle4.setOnClickListener(mCallback18);
            this.keMenuHorizontalRuleStyle5.setOnClickListener(mCallback19);
            this.keMenuHorizontalRuleStyle6.setOnClickListener(mCallback20);
            this.keMenuHorizontalRuleStyle7.setOnClickListener(mCallback21);
            this.keMenuHorizontalRuleStyle8.setOnClickListener(mCallback22);
        }
        // Example: after setHorizontalRule alone the flags are 0x4, and 0x4 & 0x14 is nonzero, so
        // selection is redone while the 0x10 and 0x11 blocks are skipped. At most one view ends up
        // selected, the one whose style string equals the rule's style; a style matching none of
        // the eight selects none.
        if ((dirtyFlags & 0x14L) != 0) {
            // a null horizontalRule leaves every style unselected
            com.kakao.keditor.standard.BindingAdapters.setSelected(this.keMenuHorizontalRuleStyle1, horizontalRule != null && "style1".equals(horizontalRule.getStyle()));
            com.kakao.keditor.standard.BindingAdapters.setSelected(this.keMenuHorizontalRuleStyle2, horizontalRule != null && "style2".equals(horizontalRule.getStyle()));
            com.kakao.keditor.standard.BindingAdapters.setSelected(this.keMenuHorizontalRuleStyle3, horizontalRule != null && "style3".equals(horizontalRule.getStyle()));
            com.kakao.keditor.standard.BindingAdapters.setSelected(this.keMenuHorizontalRuleStyle4, horizontalRule != null && "style4".equals(horizontalRule.getStyle()));
            com.kakao.keditor.standard.BindingAdapters.setSelected(this.keMenuHorizontalRuleStyle5, horizontalRule != null && "style5".equals(horizontalRule.getStyle()));
            com.kakao.keditor.standard.BindingAdapters.setSelected(this.keMenuHorizontalRuleStyle6, horizontalRule != null && "style6".equals(horizontalRule.getStyle()));
            com.kakao.keditor.standard.BindingAdapters.setSelected(this.keMenuHorizontalRuleStyle7, horizontalRule != null && "style7".equals(horizontalRule.getStyle()));
            com.kakao.keditor.standard.BindingAdapters.setSelected(this.keMenuHorizontalRuleStyle8, horizontalRule != null && "style8".equals(horizontalRule.getStyle()));
        }
        // Taken when displayMenu changed or on a full rebind; goneUnless receives the whole root
        // LinearLayout, so this is the one update that touches the menu's outer container.
        if ((dirtyFlags & 0x11L) != 0) {
            com.kakao.keditor.standard.BindingAdapters.goneUnless(this.mboundView0, displayMenu);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Cases 1 to 8 correspond to the style1 to style8 views and pass the matching style
        // string; case 9 is the delete button, and any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // horizontalRule
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem horizontalRule = mHorizontalRule;
                // listener
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                // With no listener set the click is dropped; horizontalRule is passed on even when
                // it is null, leaving that case to the listener.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {





                    listener.setStyle(horizontalRule, "style1");
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // horizontalRule
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem horizontalRule = mHorizontalRule;
                // listener
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {





                    listener.setStyle(horizontalRule, "style2");
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // horizontalRule
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem horizontalRule = mHorizontalRule;
                // listener
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {





                    listener.setStyle(horizontalRule, "style3");
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // horizontalRule
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem horizontalRule = mHorizontalRule;
                // listener
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {





                    listener.setStyle(horizontalRule, "style4");
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // horizontalRule
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem horizontalRule = mHorizontalRule;
                // listener
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {





                    listener.setStyle(horizontalRule, "style5");
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // horizontalRule
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem horizontalRule = mHorizontalRule;
                // listener
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {





                    listener.setStyle(horizontalRule, "style6");
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // horizontalRule
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem horizontalRule = mHorizontalRule;
                // listener
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {





                    listener.setStyle(horizontalRule, "style7");
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // horizontalRule
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem horizontalRule = mHorizontalRule;
                // listener
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {





                    listener.setStyle(horizontalRule, "style8");
                }
                break;
            }
            // The delete case reads only the listener, since removal needs no style or rule item.
            case 9: {
                // localize variables for thread safety
                // listener
                com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    // Called with no arguments, so it does not depend on whether a rule item was
                    // ever bound.
                    listener.removeItem();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): displayMenu
        flag 1 (0x2L): listener
        flag 2 (0x4L): horizontalRule
        flag 4 (0x10L): rebind all
    flag mapping end*/
}
