package androidx.databinding;

/**
 * Root mapper that DataBindingUtil creates at start (generated-code gap): it merges the app's
 * mapper, which in turn brings in the base adapters mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.adventnet.webmon.android.DataBinderMapperImpl());
  }
}
