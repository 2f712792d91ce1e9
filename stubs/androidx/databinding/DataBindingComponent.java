// What the data binding compiler generates for this app in androidx.databinding (the build here
// has no data binding compiler): the component interface; the app declares no binding adapters
// that need an instance, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
