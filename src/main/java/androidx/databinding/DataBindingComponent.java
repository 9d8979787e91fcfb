package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler makes for each app: it hands
 * the bindings the app's instance binding adapters. The app's bindings use none (all its adapters
 * are static), so it has no members.
 */
public interface DataBindingComponent {
}
