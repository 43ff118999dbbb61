package com.bratanor.commonuser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratanor.commonuser.databinding.ReapprovalTermsOfServiceBindingImpl;

import java.util.HashMap;

/**
 * Mapper of the commonuser layouts: reapproval_terms_of_service.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Starts at 1 because SparseIntArray.get returns 0 for a layout this mapper does not know.
  private static final int LAYOUT_REAPPROVALTERMSOFSERVICE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reapproval_terms_of_service, LAYOUT_REAPPROVALTERMSOFSERVICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_REAPPROVALTERMSOFSERVICE) {
        if ("layout/reapproval_terms_of_service_0".equals(tag)) {
          return new ReapprovalTermsOfServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for reapproval_terms_of_service is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The layout has a single root view, so there is nothing to bind from several views.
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // The same tag getDataBinder checks.
      sKeys.put("layout/reapproval_terms_of_service_0", R.layout.reapproval_terms_of_service);
    }
  }
}
