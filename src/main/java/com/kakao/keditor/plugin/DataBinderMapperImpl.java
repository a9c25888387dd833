/*
 * Data-binding mapper for this module's four layouts: given a layout resource id, it checks the
 * root view's tag and builds the matching binding class. The layout id is first turned into a
 * local constant through INTERNAL_LAYOUT_ID_LOOKUP, so an unknown layout yields null and is left
 * to other mappers; collectDependencies names the base-adapters mapper as one of them. Two inner
 * tables turn tags back into layout ids and variable ids back into names.
 */
package com.kakao.keditor.plugin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kakao.keditor.plugin.databinding.KeItemBlockQuoteBindingImpl;
import com.kakao.keditor.plugin.databinding.KeItemContentSearchTvBindingImpl;
import com.kakao.keditor.plugin.databinding.KeToolbarHorizontalRuleMenuBindingImpl;
import com.kakao.keditor.plugin.databinding.KeToolbarImageMenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout is not one of these.
   */
  private static final int LAYOUT_KEITEMBLOCKQUOTE = 1;
  private static final int LAYOUT_KEITEMCONTENTSEARCHTV = 2;
  private static final int LAYOUT_KETOOLBARHORIZONTALRULEMENU = 3;
  private static final int LAYOUT_KETOOLBARIMAGEMENU = 4;
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ke_item_block_quote, LAYOUT_KEITEMBLOCKQUOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ke_item_content_search_tv, LAYOUT_KEITEMCONTENTSEARCHTV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ke_toolbar_horizontal_rule_menu, LAYOUT_KETOOLBARHORIZONTALRULEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ke_toolbar_image_menu, LAYOUT_KETOOLBARIMAGEMENU);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to a binding, so this throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case needs an exact tag match; a known layout id with any other tag leaves the switch
      // and reaches the exception below.
      switch(localizedLayoutId) {
        case LAYOUT_KEITEMBLOCKQUOTE:
          if ("layout/ke_item_block_quote_0".equals(tag)) return new KeItemBlockQuoteBindingImpl(component, view);
          break;
        case LAYOUT_KEITEMCONTENTSEARCHTV:
          if ("layout/ke_item_content_search_tv_0".equals(tag)) return new KeItemContentSearchTvBindingImpl(component, view);
          break;
        case LAYOUT_KETOOLBARHORIZONTALRULEMENU:
          if ("layout/ke_toolbar_horizontal_rule_menu_0".equals(tag)) return new KeToolbarHorizontalRuleMenuBindingImpl(component, view);
          break;
        case LAYOUT_KETOOLBARIMAGEMENU:
          if ("layout/ke_toolbar_image_menu_0".equals(tag)) return new KeToolbarImageMenuBindingImpl(component, view);
          break;
      }
      // The message names the layout's resource entry and the tag that was found.
      throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or a tag not in the table, gives 0, which means no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An unknown id gives null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets data binding also ask the base-adapters mapper about layouts and ids this mapper does
    // not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 10 matches the ten ids, from _all through mediaMenuListener.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Key 0 is written as a literal; it equals BR._all.
      sKeys.put(0, "_all");
      sKeys.put(BR.activeCategory, "activeCategory");
      sKeys.put(BR.displayMenu, "displayMenu");
      sKeys.put(BR.horizontalRule, "horizontalRule");
      sKeys.put(BR.imageItem, "imageItem");
      sKeys.put(BR.imageStyles, "imageStyles");
      sKeys.put(BR.isEnableImageEdit, "isEnableImageEdit");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.mediaMenuListener, "mediaMenuListener");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      // The keys are the same tags that getDataBinder checks, so the two places must change
      // together.
      sKeys.put("layout/ke_item_block_quote_0", R.layout.ke_item_block_quote);
      sKeys.put("layout/ke_item_content_search_tv_0", R.layout.ke_item_content_search_tv);
      sKeys.put("layout/ke_toolbar_horizontal_rule_menu_0", R.layout.ke_toolbar_horizontal_rule_menu);
      sKeys.put("layout/ke_toolbar_image_menu_0", R.layout.ke_toolbar_image_menu);
    }
  }
}
