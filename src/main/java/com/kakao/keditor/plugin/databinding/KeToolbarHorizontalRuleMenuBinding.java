/*
 * Holds the horizontal-rule toolbar menu's views and its four layout variables: whether the menu
 * shows, the click listener, the rule being edited and the active toolbar category. A caller
 * inflates R.layout.ke_toolbar_horizontal_rule_menu through either inflate overload, sets the
 * variables with the abstract setters, and reaches views through the final fields. The constructor
 * assigns those fields once, after ViewDataBinding is built.
 */
package com.kakao.keditor.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.kakao.keditor.plugin.R;
import com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleItem;
import com.kakao.keditor.plugin.itemspec.horizontalrule.HorizontalRuleMenuClickListener;
import com.kakao.keditor.toolbar.category.ToolbarCategory;

public abstract class KeToolbarHorizontalRuleMenuBinding extends ViewDataBinding {
  public final ImageView keBtnDelete;
  public final HorizontalScrollView keMenuHorizontalRuleScrollView;
  /**
   * These eight style views match in count the "style1".."style8" names that HorizontalRuleItem
   * documents; HorizontalRuleMenuClickListener.setStyle takes an item and such a style string.
   */
  public final ImageView keMenuHorizontalRuleStyle1;
  public final ImageView keMenuHorizontalRuleStyle2;
  public final ImageView keMenuHorizontalRuleStyle3;
  public final ImageView keMenuHorizontalRuleStyle4;
  public final ImageView keMenuHorizontalRuleStyle5;
  public final ImageView keMenuHorizontalRuleStyle6;
  public final ImageView keMenuHorizontalRuleStyle7;
  public final ImageView keMenuHorizontalRuleStyle8;

  /**
   * displayMenu is a primitive boolean, so it defaults to false and its setter cannot take null,
   * unlike the three object variables.
   */
  @Bindable protected boolean mDisplayMenu;
  @Bindable protected HorizontalRuleMenuClickListener mListener;
  @Bindable protected HorizontalRuleItem mHorizontalRule;
  @Bindable protected ToolbarCategory mActiveCategory;

  protected KeToolbarHorizontalRuleMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView keBtnDelete,
      HorizontalScrollView keMenuHorizontalRuleScrollView, ImageView keMenuHorizontalRuleStyle1,
      ImageView keMenuHorizontalRuleStyle2, ImageView keMenuHorizontalRuleStyle3,
      ImageView keMenuHorizontalRuleStyle4, ImageView keMenuHorizontalRuleStyle5,
      ImageView keMenuHorizontalRuleStyle6, ImageView keMenuHorizontalRuleStyle7,
      ImageView keMenuHorizontalRuleStyle8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keBtnDelete = keBtnDelete;
    this.keMenuHorizontalRuleScrollView = keMenuHorizontalRuleScrollView;
    this.keMenuHorizontalRuleStyle1 = keMenuHorizontalRuleStyle1;
    this.keMenuHorizontalRuleStyle2 = keMenuHorizontalRuleStyle2;
    this.keMenuHorizontalRuleStyle3 = keMenuHorizontalRuleStyle3;
    this.keMenuHorizontalRuleStyle4 = keMenuHorizontalRuleStyle4;
    this.keMenuHorizontalRuleStyle5 = keMenuHorizontalRuleStyle5;
    this.keMenuHorizontalRuleStyle6 = keMenuHorizontalRuleStyle6;
    this.keMenuHorizontalRuleStyle7 = keMenuHorizontalRuleStyle7;
    this.keMenuHorizontalRuleStyle8 = keMenuHorizontalRuleStyle8;
  }

  public abstract void setDisplayMenu(boolean displayMenu);

  public abstract void setListener(@Nullable HorizontalRuleMenuClickListener listener);

  public abstract void setHorizontalRule(@Nullable HorizontalRuleItem horizontalRule);

  public abstract void setActiveCategory(@Nullable ToolbarCategory activeCategory);

  @NonNull
  public static KeToolbarHorizontalRuleMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast throws ClassCastException if the layout's binding is not this class; the final null
    // passes no binding component.
    return (KeToolbarHorizontalRuleMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ke_toolbar_horizontal_rule_menu, root, attachToRoot, null);
  }

  @NonNull
  public static KeToolbarHorizontalRuleMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and unattached, so the root loses its XML layout_ attributes until
    // the caller adds it to a parent.
    return inflate(inflater, null, false);
  }
}
