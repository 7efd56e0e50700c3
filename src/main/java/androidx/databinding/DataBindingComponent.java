package androidx.databinding;

/**
 * Written in place of the data binding compiler's output: the app's binding-component interface,
 * which the data binding runtime and the binding classes name. The app's binding adapters are all
 * static, so it declares no getters.
 */
public interface DataBindingComponent {
}
