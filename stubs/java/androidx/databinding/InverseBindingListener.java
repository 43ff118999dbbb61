// Stand-in for androidx.databinding (InverseBindingListener), which no registry serves. Own code, written from this app's callers.
package androidx.databinding;

/** Told when a two-way bound view changed its value, so the binding copies the value back to the model. */
public interface InverseBindingListener {
    void onChange();
}
