/*
 * Maps a layout resource id and its inflated root view to the generated binding class for that
 * layout. A static table turns the two known layout resources into small local codes.
 * getDataBinder looks the id up, requires the root view to carry a tag, and checks that the tag
 * names the same layout before constructing the binding. Unknown layouts give null, while a known
 * layout with a missing or wrong tag throws.
 */
package com.bratanor.intranet;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratanor.intranet.databinding.IntranetProfileCardLayoutBindingImpl;
import com.bratanor.intranet.databinding.IntranetProfileLayoutBindingImpl;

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
      // The root's tag must match the layout's expected string exactly, so a view inflated from
      // another layout is rejected instead of being bound to the wrong class.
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
    // Only reached for a layout id absent from the table.
    return null;
  }
}
