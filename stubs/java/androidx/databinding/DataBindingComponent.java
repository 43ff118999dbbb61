// Stand-in for androidx.databinding (DataBindingComponent), which no registry serves. Own code, written from this app's callers.
package androidx.databinding;

/** Carrier of binding-adapter instances. The app's bindings use static adapters only, so it has no members. */
public interface DataBindingComponent {
}
