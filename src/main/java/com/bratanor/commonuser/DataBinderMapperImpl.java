/*
 * Builds the binding object for the one layout this module maps, from a layout resource id and its
 * inflated root view. The static table turns the resource id into a local number, and the root
 * view's tag picks the binding class. A layout id that is not in the table gets null.
 */
package com.bratanor.commonuser;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratanor.commonuser.databinding.ReapprovalTermsOfServiceBindingImpl;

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
        // Only the tag ending in _0 is accepted; any other tag on a known layout throws instead of
        // returning null.
        if ("layout/reapproval_terms_of_service_0".equals(tag)) {
          return new ReapprovalTermsOfServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for reapproval_terms_of_service is invalid. Received: " + tag);
      }
    }
    return null;
  }
}
