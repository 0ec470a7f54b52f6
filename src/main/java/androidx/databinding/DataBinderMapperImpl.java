/*
 * Registers one further mapper in the constructor, so every instance starts with exactly that
 * mapper to merge.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name. The data-binding compiler normally generates it
 * at app build time; it merges the app's own mapper, which in turn brings in the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dralenix.android.app.eretail.DataBinderMapperImpl());
  }
}
