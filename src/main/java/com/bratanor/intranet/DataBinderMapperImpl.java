package com.bratanor.intranet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratanor.intranet.databinding.IntranetProfileCardLayoutBindingImpl;
import com.bratanor.intranet.databinding.IntranetProfileLayoutBindingImpl;

import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Starts at 1 because SparseIntArray.get returns 0 for a layout this mapper does not know.
  private static final int LAYOUT_INTRANETPROFILECARDLAYOUT = 1;

  private static final int LAYOUT_INTRANETPROFILELAYOUT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intranet_profile_card_layout, LAYOUT_INTRANETPROFILECARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intranet_profile_layout, LAYOUT_INTRANETPROFILELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_INTRANETPROFILECARDLAYOUT: {
          if ("layout/intranet_profile_card_layout_0".equals(tag)) {
            return new IntranetProfileCardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for intranet_profile_card_layout is invalid. Received: " + tag);
        }
        case LAYOUT_INTRANETPROFILELAYOUT: {
          if ("layout/intranet_profile_layout_0".equals(tag)) {
            return new IntranetProfileLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for intranet_profile_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Both layouts have a single root view, so there is nothing to bind from several views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/intranet_profile_card_layout_0", R.layout.intranet_profile_card_layout);
      sKeys.put("layout/intranet_profile_layout_0", R.layout.intranet_profile_layout);
    }
  }
}
