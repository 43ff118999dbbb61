// Stand-in for androidx.databinding (Observable), which no registry serves. Own code, written from this app's callers.
package androidx.databinding;

/** An object whose property changes can be observed by bindings. */
public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    /** Receives property changes; propertyId 0 (BR._all) means every property may have changed. */
    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
