/*
 * Implements the block quote binding. A static table maps the quote image and edit text ids to
 * slots 1 and 2, and mapBindings fills a three-slot array whose slot 0 is the root LinearLayout.
 * The private constructor passes those slots to the parent fields. The pending state lives in
 * mDirtyFlags and is guarded by synchronizing on this: invalidateAll sets it and requests a
 * rebind, and executeBindings only clears it, so the stored item is never pushed into the views.
 */
package com.kakao.keditor.plugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kakao.keditor.plugin.BR;
import com.kakao.keditor.plugin.R;

public class KeItemBlockQuoteBindingImpl extends KeItemBlockQuoteBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its index in the bindings array, and each index must stay below the
    // count of 3 given to mapBindings.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.quote_image, 1);
    sViewsWithIds.put(R.id.ke_item_edit, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public KeItemBlockQuoteBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private KeItemBlockQuoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are observed, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
      , (com.kakao.keditor.widget.KeditorEditText) bindings[2]
      , (android.widget.ImageView) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the item variable is accepted; for any other id it returns false so the caller knows
    // the variable is not handled.
    if (BR.item == variableId) {
      setItem((com.kakao.keditor.plugin.itemspec.blockquote.BlockQuoteItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.kakao.keditor.plugin.itemspec.blockquote.BlockQuoteItem Item) {
    // Stores the item only: no dirty bit is set and no rebind is requested, so the views are not
    // refreshed by this call.
    this.mItem = Item;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags makes hasPendingBindings return false, and no view is updated here.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
