/*
 * Data binding mapper for a module whose layout and BR lookup tables hold no binding layouts: both
 * getDataBinder overloads return null, getLayoutId gives 0 for every tag, and only BR id 0 maps to
 * a name. The work of real binding is left to the base adapters mapper returned by
 * collectDependencies.
 */
package com.kakao.keditor.kfont;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
      // SparseIntArray.get returns 0 for a missing key, and the table is empty, so this check does
      // not pass and the method returns null.
      if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
          if(view.getTag() == null) {
              throw new RuntimeException("view must have a tag");
          }
      }
      return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
      // Returns early so views[0] is never read from a null or empty array.
      if(views == null || views.length == 0) {
          return null;
      }
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
          if(views[0].getTag() == null) {
              throw new RuntimeException("view must have a tag");
          }
      }
      return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listed as a dependency so the data binding framework also consults the base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public String convertBrIdToString(int id) {
      // SparseArray.get returns null for any id other than 0, the only key registered.
      return InnerBrLookup.sKeys.get(id);
  }

  @Override
  public int getLayoutId(String tag) {
      if (tag == null) {
          return 0;
      }
      Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      // The map returns null for unknown tags, so this check avoids unboxing null and yields 0
      // instead.
      return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

    private InnerLayoutIdLookup() {}
  }
}
