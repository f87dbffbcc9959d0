package android.databinding;

/**
 * The mapper that DataBindingUtil creates in its static initializer; the data-binding compiler
 * normally writes it. It hands every lookup on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dorritia.honeyVem.member.DataBinderMapperImpl());
    }
}
