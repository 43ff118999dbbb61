package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-level mapper DataBindingUtil starts from. The app's own layouts have no bindings; every
 * binding comes from the loyalty mapper and, through it, from the other modules' mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds only the loyalty mapper. DataBindingUtil then walks that mapper's own
    // dependencies in turn.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.bratanor.loyalty.DataBinderMapperImpl());
    return result;
  }
}
