/*
 * Holds the data-binding lookup tables for this module, and they are empty. Each getDataBinder
 * call returns null, and no layout tag maps to an id other than 0. The only BR id with a name is
 * 0, and binding work goes to the base-adapters mapper returned by collectDependencies.
 */
package com.kakao.editortracker;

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
  /**
   * Layout ids whose root view needs a tag; the table is empty, so get() returns the default 0 for
   * every id.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
    // With the empty table, the check is false for any layoutId, so the method goes straight to
    // returning null.
    if(tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) throw new RuntimeException("view must have a tag");
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views,
      final int layoutId) {
    // An empty array has no root view to inspect, so null is returned before views[0] is read.
    if(views.length==0) return null;
    if(tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) throw new RuntimeException("view must have a tag");
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dep = new ArrayList<>(1);
    // Returning this mapper in the list lets the framework delegate lookups that this empty mapper
    // cannot answer.
    dep.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dep;
  }

  @Override
  public final int getLayoutId(final String tag) {
    // Null tags and tags missing from InnerLayoutIdLookup both map to 0.
    if(tag == null) return 0;
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public final String convertBrIdToString(final int id) {
    // SparseArray.get gives null for absent keys, so only id 0 yields a name ("_all"), and any
    // other id returns null.
    return InnerBrLookup.sKeys.get(id);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry; for example, convertBrIdToString(0) returns "_all" and
      // convertBrIdToString(1) returns null.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
