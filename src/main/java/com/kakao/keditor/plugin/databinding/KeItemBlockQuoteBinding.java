/*
 * Binds the block quote item layout to Java fields: it holds the editable text view and the quote
 * image found in that layout, plus a bindable BlockQuoteItem. Every static inflate and bind method
 * passes the ke_item_block_quote layout id to the ViewDataBinding helpers and casts the result to
 * this type. A subclass supplies setItem, which writes the field that getItem reads.
 */
package com.kakao.keditor.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.kakao.keditor.plugin.R;
import com.kakao.keditor.plugin.itemspec.blockquote.BlockQuoteItem;
import com.kakao.keditor.widget.KeditorEditText;

public abstract class KeItemBlockQuoteBinding extends ViewDataBinding {
  /**
   * Stays null until setItem is called, and getItem returns it as is.
   */
  @Bindable
  protected BlockQuoteItem mItem;

  @NonNull
  public final KeditorEditText keItemEdit;

  @NonNull
  public final ImageView quoteImage;

  /**
   * The local field count goes straight to ViewDataBinding, and the two views come already
   * resolved from the layout.
   */
  public KeItemBlockQuoteBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount,
      final KeditorEditText keItemEdit, final ImageView quoteImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keItemEdit = keItemEdit;
    this.quoteImage = quoteImage;
  }

  public abstract void setItem(@Nullable BlockQuoteItem item);

  @Nullable
  public BlockQuoteItem getItem() {
    return mItem;
  }

  @NonNull
  public static KeItemBlockQuoteBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Uses a null binding component, so the other inflate overload uses the default component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static KeItemBlockQuoteBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object bindingComponent) {
    return (KeItemBlockQuoteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ke_item_block_quote, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static KeItemBlockQuoteBinding inflate(@NonNull final LayoutInflater inflater) {
    // The view is inflated with no parent and is not attached, because the overload below passes a
    // null root and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static KeItemBlockQuoteBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object bindingComponent) {
    return (KeItemBlockQuoteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ke_item_block_quote, null, false, bindingComponent);
  }

  public static KeItemBlockQuoteBinding bind(@NonNull final View view) {
    // Binds an existing view inflated from ke_item_block_quote, with a null binding component.
    return bind(view, null);
  }

  @Deprecated
  public static KeItemBlockQuoteBinding bind(@NonNull final View view,
      @Nullable final Object bindingComponent) {
    return (KeItemBlockQuoteBinding)bind(bindingComponent, view, R.layout.ke_item_block_quote);
  }
}
