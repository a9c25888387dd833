/*
 * Holds the image toolbar menu's views and five layout variables: whether editing is enabled, the
 * offered style keys, whether the menu shows, the click listener and the image being edited. A
 * caller inflates R.layout.ke_toolbar_image_menu through either inflate overload, then sets the
 * variables with the abstract setters. The views are reached through the final fields, which the
 * constructor assigns once.
 */
package com.kakao.keditor.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.kakao.keditor.plugin.R;
import com.kakao.keditor.plugin.itemspec.menulistener.MediaMenuClickListener;
import com.kakao.keditor.plugin.pluginspec.image.ImageItem;

import java.util.List;

public abstract class KeToolbarImageMenuBinding extends ViewDataBinding {
  public final ImageView imageAlign;
  public final ImageView keBtnDelete;
  public final ImageView keBtnImageEdit;
  /**
   * There are three size buttons, as many as MobileStyle's values Origin, Content and Full;
   * MediaMenuClickListener.onMobileStyleChangeClicked takes one of those values.
   */
  public final ImageView keBtnImageFitContent;
  public final ImageView keBtnImageMatchParent;
  public final ImageView keBtnImageOriginCenter;
  public final ImageView keBtnLink;
  public final LinearLayout keMenuImageEditLayout;

  /**
   * isEnableImageEdit and displayMenu are both primitives: they default to false, and their
   * setters take no null.
   */
  @Bindable protected boolean mIsEnableImageEdit;
  /**
   * A nullable list of strings; MobileStyle documents its str values ("origin", "content", "full")
   * as keys in the offered styles.
   */
  @Bindable protected List<String> mImageStyles;
  @Bindable protected boolean mDisplayMenu;
  @Bindable protected MediaMenuClickListener mMediaMenuListener;
  @Bindable protected ImageItem mImageItem;

  protected KeToolbarImageMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageAlign, ImageView keBtnDelete, ImageView keBtnImageEdit,
      ImageView keBtnImageFitContent, ImageView keBtnImageMatchParent,
      ImageView keBtnImageOriginCenter, ImageView keBtnLink, LinearLayout keMenuImageEditLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAlign = imageAlign;
    this.keBtnDelete = keBtnDelete;
    this.keBtnImageEdit = keBtnImageEdit;
    this.keBtnImageFitContent = keBtnImageFitContent;
    this.keBtnImageMatchParent = keBtnImageMatchParent;
    this.keBtnImageOriginCenter = keBtnImageOriginCenter;
    this.keBtnLink = keBtnLink;
    this.keMenuImageEditLayout = keMenuImageEditLayout;
  }

  public abstract void setIsEnableImageEdit(boolean isEnableImageEdit);

  public abstract void setImageStyles(@Nullable List<String> imageStyles);

  public abstract void setDisplayMenu(boolean displayMenu);

  public abstract void setMediaMenuListener(@Nullable MediaMenuClickListener mediaMenuListener);

  public abstract void setImageItem(@Nullable ImageItem imageItem);

  @NonNull
  public static KeToolbarImageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (KeToolbarImageMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ke_toolbar_image_menu, root, attachToRoot, null);
  }

  @NonNull
  public static KeToolbarImageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's XML layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }
}
