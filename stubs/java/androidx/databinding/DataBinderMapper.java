// Stand-in for androidx.databinding (DataBinderMapper), which no registry serves. Own code, written from this app's callers.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout id (and its root view's tag) to the binding class made for that layout. A mapper
 * answers only for its own layouts; these defaults are the answers of one that has none.
 */
public abstract class DataBinderMapper {
    /** The binding for a layout with one root view, or null when this mapper does not know the layout. */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // androidx declares these lookups abstract; this stub lets subclasses omit them, answering
        // null or 0.
        return null;
    }

    /** The binding for a merge layout with several root views, or null. */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    /** The layout id for a root tag such as "layout/name_0", or 0. */
    public int getLayoutId(String tag) {
        return 0;
    }

    /** The name of a BR id, or null. */
    public String convertBrIdToString(int id) {
        return null;
    }

    /** The mappers of the modules this one depends on; DataBindingUtil asks them too. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
