// Stands in for android.databinding.DataBindingComponent, which the data binding compiler generates for the app (the app has no binding adapter instances, so it is empty).
package android.databinding;

public interface DataBindingComponent {
}
