package androidx.databinding;

/**
 * The app's merged data-binding mapper. DataBindingUtil creates it by this exact name (the build
 * tools normally generate it); it hands each layout to the module mapper that knows it. Each
 * module mapper brings its own dependencies (the library's base adapters) through
 * collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.prilanor.android.module.personal.DataBinderMapperImpl());
        addMapper(new com.prilanor.android.module.common.DataBinderMapperImpl());
    }
}
