// Stand-in for androidx.databinding (library.baseAdapters.DataBinderMapperImpl), which no registry serves. Own code, written from this app's callers.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

/** The mapper of the binding library's own adapters: it has no layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
