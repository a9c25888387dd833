/*
 * Binds the bottom navigation to MainViewModel: two LiveData values set the visibility of the blog
 * tab's selected and unselected markers, and taps on the four tab containers call selectTab with
 * the matching tab. Dirty flags record what changed, and each change requests a rebind.
 * executeBindings takes and clears the flags, then updates only the views they touch. The first
 * rebind after construction also installs the four click listeners.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.MainTab;
import net.daum.android.tistoryapp.BR;
import net.daum.android.tistoryapp.R;

public class BottomNavigationBindingImpl extends BottomNavigationBinding implements net.daum.android.tistoryapp.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the badge and the label are found by id (slots 7 and 8); the other views are matched by
    // tag, and the constructor clears those tags.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.bottom_navigation_notification_badge, 7);
    sViewsWithIds.put(R.id.bottom_navigation_blog_label, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // callbacks
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;

  public BottomNavigationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root at 0 plus eight views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private BottomNavigationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: slot 0 is the blog-tab-visible LiveData and slot 1 the hidden one,
    // matching onFieldChange.
    super(bindingComponent, root, 2
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.TextView) bindings[8]
      , (android.view.View) bindings[6]
      , (android.view.View) bindings[5]
      , (android.widget.FrameLayout) bindings[2]
      , (android.widget.FrameLayout) bindings[1]
      , (android.widget.TextView) bindings[7]
      , (android.widget.FrameLayout) bindings[3]
      );
    this.bottomNavigationBlogContainer.setTag(null);
    this.bottomNavigationBlogSelected.setTag(null);
    this.bottomNavigationBlogUnselected.setTag(null);
    this.bottomNavigationFeedContainer.setTag(null);
    this.bottomNavigationHomeContainer.setTag(null);
    this.bottomNavigationNotificationContainer.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new net.daum.android.tistoryapp.generated.callback.OnClickListener(this, 1);
    mCallback2 = new net.daum.android.tistoryapp.generated.callback.OnClickListener(this, 2);
    mCallback3 = new net.daum.android.tistoryapp.generated.callback.OnClickListener(this, 3);
    mCallback4 = new net.daum.android.tistoryapp.generated.callback.OnClickListener(this, 4);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0x8 marks a full rebind, which is the only case that installs the click listeners;
        // both visibility masks (0xd and 0xe) include it, so every view is refreshed too.
        mDirtyFlags = 0x8L;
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
    // Only the viewModel variable is accepted; any other id returns false, so the caller knows it
    // was not set.
    if (BR.viewModel == variableId) {
      setViewModel((com.kakao.tistory.presentation.viewmodel.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.kakao.tistory.presentation.viewmodel.MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x4 marks a new model, and both visibility masks include it, so both LiveData values are
        // looked up again.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A change in observed slot 0 or 1 marks flag 0x1 or 0x2; returning true makes the base class
    // request a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel(0x1L);
      case 1 :
        return onChangeViewModel(0x2L);
    }
    return false;
  }
  private boolean onChangeViewModel(long flag) {
    synchronized(this) {
      mDirtyFlags |= flag;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change that arrives during this pass
      // requests a fresh one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.kakao.tistory.presentation.viewmodel.MainViewModel viewModel = mViewModel;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBlogTabVisibleLiveData = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBlogTabHiddenLiveData = null;
    java.lang.Integer viewModelBlogTabVisibleLiveDataGetValue = null;
    java.lang.Integer viewModelBlogTabHiddenLiveDataGetValue = null;

    // Mask 0xd covers a change of the visible LiveData (0x1), a new model (0x4) and a full rebind
    // (0x8). With a null model the registration becomes null and the marker falls back to VISIBLE.
    if ((dirtyFlags & 0xdL) != 0) {
      if (viewModel != null) {
        viewModelBlogTabVisibleLiveData = viewModel.getBlogTabVisibleLiveData();
      }
      // Re-registering slot 0 moves observation to the current LiveData, so an old model's
      // LiveData no longer triggers rebinds.
      updateLiveDataRegistration(0, viewModelBlogTabVisibleLiveData);
      if (viewModelBlogTabVisibleLiveData != null) {
        viewModelBlogTabVisibleLiveDataGetValue = viewModelBlogTabVisibleLiveData.getValue();
      }
    }
    // Mask 0xe covers the hidden LiveData's change (0x2), a new model and a full rebind; for
    // example, flags of 0x2 skip the block above (0x2 & 0xd = 0) and refresh only this one.
    if ((dirtyFlags & 0xeL) != 0) {
      if (viewModel != null) {
        viewModelBlogTabHiddenLiveData = viewModel.getBlogTabHiddenLiveData();
      }
      updateLiveDataRegistration(1, viewModelBlogTabHiddenLiveData);
      if (viewModelBlogTabHiddenLiveData != null) {
        viewModelBlogTabHiddenLiveDataGetValue = viewModelBlogTabHiddenLiveData.getValue();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x8L) != 0) {
      this.bottomNavigationHomeContainer.setOnClickListener(mCallback1);
      this.bottomNavigationFeedContainer.setOnClickListener(mCallback2);
      this.bottomNavigationNotificationContainer.setOnClickListener(mCallback3);
      this.bottomNavigationBlogContainer.setOnClickListener(mCallback4);
    }
    // A null value binds as View.VISIBLE.
    if ((dirtyFlags & 0xdL) != 0) {
      this.bottomNavigationBlogSelected.setVisibility(viewModelBlogTabVisibleLiveDataGetValue == null ? View.VISIBLE : viewModelBlogTabVisibleLiveDataGetValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      this.bottomNavigationBlogUnselected.setVisibility(viewModelBlogTabHiddenLiveDataGetValue == null ? View.VISIBLE : viewModelBlogTabHiddenLiveDataGetValue);
    }
  }
  // Listener Stub Implementations
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // The model is read once here; a tap before any model is set does nothing.
    com.kakao.tistory.presentation.viewmodel.MainViewModel viewModel = mViewModel;
    if (viewModel == null) {
      return;
    }
    switch(sourceId) {
      // Each tap passes the tapped view along with the tab matching the listener id given in the
      // constructor.
      case 1: viewModel.selectTab(callbackArg_0, MainTab.HOME); break;
      case 2: viewModel.selectTab(callbackArg_0, MainTab.FEED); break;
      case 3: viewModel.selectTab(callbackArg_0, MainTab.NOTIFICATION); break;
      case 4: viewModel.selectTab(callbackArg_0, MainTab.BLOG); break;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
