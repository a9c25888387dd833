/*
 * Gives typed access to a screen layout's two views: a frame that hosts fragments and a stub for
 * the bottom navigation, which is inflated only on demand. Subclasses find the views and pass them
 * to this constructor.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class ActivityFragmentContainerBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy bottomNavigationStub;

  @NonNull
  public final FrameLayout fragmentContainer;

  protected ActivityFragmentContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewStubProxy bottomNavigationStub, FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationStub = bottomNavigationStub;
    this.fragmentContainer = fragmentContainer;
  }
}
