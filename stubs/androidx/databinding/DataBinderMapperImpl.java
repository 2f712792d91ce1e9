// What the data binding compiler generates for this app in androidx.databinding (the build here
// has no data binding compiler): the mapper that DataBindingUtil loads, joining the app's own
// layout mapper (com.beldetor.detection.DataBinderMapperImpl).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.beldetor.detection.DataBinderMapperImpl());
    }
}
