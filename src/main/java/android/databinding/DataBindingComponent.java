package android.databinding;

/**
 * The component interface the data binding build step generates into every app. No layout of this
 * app declares a binding adapter that needs an instance, so it has no members.
 */
public interface DataBindingComponent {
}
