/*
 * Gives typed access to the bottom navigation's views: four tab containers, the notification
 * badge, the blog label and two markers for the blog tab's selected and unselected look. It also
 * holds the MainViewModel the layout binds to; subclasses set it and rebind, while this class only
 * stores and returns it.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.kakao.tistory.presentation.viewmodel.MainViewModel;

public abstract class BottomNavigationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomNavigationBlogContainer;

  @NonNull
  public final TextView bottomNavigationBlogLabel;

  /**
   * The blog tab has two separate marker views for its selected and unselected states, and the
   * binding sets the visibility of each from its own model value.
   */
  @NonNull
  public final View bottomNavigationBlogSelected;

  @NonNull
  public final View bottomNavigationBlogUnselected;

  @NonNull
  public final FrameLayout bottomNavigationFeedContainer;

  @NonNull
  public final FrameLayout bottomNavigationHomeContainer;

  @NonNull
  public final TextView bottomNavigationNotificationBadge;

  @NonNull
  public final FrameLayout bottomNavigationNotificationContainer;

  /**
   * Set through the subclass's setViewModel; it stays null until then, and getViewModel returns it
   * as it is.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Each view arrives already found by the subclass and is kept in a final field, so a binding's
   * views never change.
   */
  protected BottomNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomNavigationBlogContainer, TextView bottomNavigationBlogLabel,
      View bottomNavigationBlogSelected, View bottomNavigationBlogUnselected,
      FrameLayout bottomNavigationFeedContainer, FrameLayout bottomNavigationHomeContainer,
      TextView bottomNavigationNotificationBadge, FrameLayout bottomNavigationNotificationContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationBlogContainer = bottomNavigationBlogContainer;
    this.bottomNavigationBlogLabel = bottomNavigationBlogLabel;
    this.bottomNavigationBlogSelected = bottomNavigationBlogSelected;
    this.bottomNavigationBlogUnselected = bottomNavigationBlogUnselected;
    this.bottomNavigationFeedContainer = bottomNavigationFeedContainer;
    this.bottomNavigationHomeContainer = bottomNavigationHomeContainer;
    this.bottomNavigationNotificationBadge = bottomNavigationNotificationBadge;
    this.bottomNavigationNotificationContainer = bottomNavigationNotificationContainer;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
