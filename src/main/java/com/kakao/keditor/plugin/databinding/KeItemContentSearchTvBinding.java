/*
 * Holds the views of the TV content-search result row and its one layout variable, a ContentItem.
 * A caller gets an instance from either inflate overload, which inflates
 * R.layout.ke_item_content_search_tv through ViewDataBinding and casts the result. It then passes
 * data with setItem and reaches views through the public final fields. The constructor only
 * forwards the component, root and field count to ViewDataBinding and keeps each view, so the
 * fields stay the same for the binding's life.
 */
package com.kakao.keditor.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.kakao.keditor.plugin.R;
import com.kakao.keditor.plugin.itemspec.contentsearch.entity.ContentItem;

public abstract class KeItemContentSearchTvBinding extends ViewDataBinding {
  public final TextView keItemContentSearchActors;
  public final TextView keItemContentSearchActorsDesc;
  public final TextView keItemContentSearchChannel;
  public final TextView keItemContentSearchChannelDesc;
  public final ImageView keItemContentSearchImage;
  public final ImageView keItemContentSearchImagePlaceholder;
  public final ConstraintLayout keItemContentSearchLayout;
  public final TextView keItemContentSearchStartTimeDesc;
  public final Barrier keItemContentSearchTextBarrier;
  public final TextView keItemContentSearchTime;
  public final TextView keItemContentSearchTimeDesc;
  public final View keItemContentSearchTimeDivider;
  public final TextView keItemContentSearchTitle;

  @Bindable protected ContentItem mItem;

  protected KeItemContentSearchTvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView keItemContentSearchActors, TextView keItemContentSearchActorsDesc,
      TextView keItemContentSearchChannel, TextView keItemContentSearchChannelDesc,
      ImageView keItemContentSearchImage, ImageView keItemContentSearchImagePlaceholder,
      ConstraintLayout keItemContentSearchLayout, TextView keItemContentSearchStartTimeDesc,
      Barrier keItemContentSearchTextBarrier, TextView keItemContentSearchTime,
      TextView keItemContentSearchTimeDesc, View keItemContentSearchTimeDivider,
      TextView keItemContentSearchTitle) {
    // Java requires the super call first; ViewDataBinding keeps the root view, the binding
    // component and the count of observed local fields before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.keItemContentSearchActors = keItemContentSearchActors;
    this.keItemContentSearchActorsDesc = keItemContentSearchActorsDesc;
    this.keItemContentSearchChannel = keItemContentSearchChannel;
    this.keItemContentSearchChannelDesc = keItemContentSearchChannelDesc;
    this.keItemContentSearchImage = keItemContentSearchImage;
    this.keItemContentSearchImagePlaceholder = keItemContentSearchImagePlaceholder;
    this.keItemContentSearchLayout = keItemContentSearchLayout;
    this.keItemContentSearchStartTimeDesc = keItemContentSearchStartTimeDesc;
    this.keItemContentSearchTextBarrier = keItemContentSearchTextBarrier;
    this.keItemContentSearchTime = keItemContentSearchTime;
    this.keItemContentSearchTimeDesc = keItemContentSearchTimeDesc;
    this.keItemContentSearchTimeDivider = keItemContentSearchTimeDivider;
    this.keItemContentSearchTitle = keItemContentSearchTitle;
  }

  public abstract void setItem(@Nullable ContentItem item);

  @NonNull
  public static KeItemContentSearchTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast throws ClassCastException unless this layout's binding is this class. With
    // attachToRoot true the view is added to root; with false, root only supplies layout params.
    return (KeItemContentSearchTvBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ke_item_content_search_tv, root, attachToRoot, null);
  }

  @NonNull
  public static KeItemContentSearchTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the XML root's layout_ attributes are dropped and the caller
    // gets a detached view to add itself.
    return inflate(inflater, null, false);
  }
}
