package androidx.databinding;

/**
 * The component interface the data-binding compiler normally generates at app build time. The
 * app's layouts use no binding adapters that need an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
