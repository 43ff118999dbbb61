/*
 * Resolves data bindings for the loyalty module's one bound layout,
 * loyalty_register_terms_of_service. A layout resource id is first turned into a local number
 * through INTERNAL_LAYOUT_ID_LOOKUP; only a known layout goes on to have its view tag checked and
 * a binding built, and an unknown id returns null. The two inner lookups translate layout tags to
 * resource ids and BR numbers to variable names, and collectDependencies lists the mappers of
 * other modules, which handle their own layouts.
 */
package com.bratanor.loyalty;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratanor.loyalty.databinding.LoyaltyRegisterTermsOfServiceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LOYALTYREGISTERTERMSOFSERVICE = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key and local numbers start at 1, so 0 means the
   * layout is not one of this module's.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loyalty_register_terms_of_service, LAYOUT_LOYALTYREGISTERTERMSOFSERVICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout variant; a known layout without a tag throws instead
      // of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOYALTYREGISTERTERMSOFSERVICE: {
          // Only the _0 tag variant is accepted, and any other tag for this layout throws.
          if ("layout/loyalty_register_terms_of_service_0".equals(tag)) {
            return new LoyaltyRegisterTermsOfServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loyalty_register_terms_of_service is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup; no layout here is built from a view
    // array, so even a matched id ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is returned both for a null tag and for a tag missing from InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 11.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratanor.commonCommunity.DataBinderMapperImpl());
    result.add(new com.bratanor.commonuser.DataBinderMapperImpl());
    result.add(new com.bratanor.hyperinutils.DataBinderMapperImpl());
    result.add(new com.bratanor.intranet.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Keys mirror the BR constants, so for example 9 maps back to store.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callToActionHandler");
      sKeys.put(2, "callToActionItem");
      sKeys.put(3, "componentItem");
      sKeys.put(4, "divider");
      sKeys.put(5, "handler");
      sKeys.put(6, "headerItem");
      sKeys.put(7, "info");
      sKeys.put(8, "separator");
      sKeys.put(9, "store");
      sKeys.put(10, "textCaptionDataItem");
      sKeys.put(11, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // Maps the same tag string that getDataBinder checks to the layout's resource id.
      sKeys.put("layout/loyalty_register_terms_of_service_0", com.bratanor.loyalty.R.layout.loyalty_register_terms_of_service);
    }
  }
}
