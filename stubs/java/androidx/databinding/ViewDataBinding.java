// Stand-in for androidx.databinding (ViewDataBinding), which no registry serves. Own code, written from this app's callers
// (the hand-written bindings in com.bratanor.{loyalty,intranet}.databinding) and the tag rules in the project's resources notes.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Base of the layout bindings. It holds the root view, watches the observables and LiveData a
 * binding registers in its numbered slots, and runs executeBindings() when one of them reports a
 * change that the binding accepts in onFieldChange.
 *
 * Rebinds run at once on the main thread (deterministic under Robolectric); a request from
 * another thread is posted to the main thread. A request made while executeBindings() runs is
 * done right after it.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout/";

    private final View mRoot;
    private final Object[] mSlotTargets;
    private final Object[] mSlotListeners;
    private LifecycleOwner mLifecycleOwner;
    private boolean mExecuting;
    private boolean mRebindAgain;
    private Handler mMainHandler;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // bindingComponent is dropped here; the library keeps it for the binding's adapters.
        mRoot = root;
        mSlotTargets = new Object[localFieldCount];
        mSlotListeners = new Object[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** LiveData is only observed while an owner is set; changing the owner moves the observers to it. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        mLifecycleOwner = lifecycleOwner;
        for (int slot = 0; slot < mSlotTargets.length; slot++) {
            if (mSlotTargets[slot] instanceof LiveData) {
                LiveData<?> liveData = (LiveData<?>) mSlotTargets[slot];
                unregister(slot);
                registerLiveData(slot, liveData);
            }
        }
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs executeBindings() now (main thread) or on the main thread (other threads). */
    protected void requestRebind() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (mMainHandler == null) {
                mMainHandler = new Handler(Looper.getMainLooper());
            }
            mMainHandler.post(this::requestRebind);
            return;
        }
        if (mExecuting) {
            mRebindAgain = true;
            return;
        }
        mExecuting = true;
        try {
            do {
                mRebindAgain = false;
                executeBindings();
            } while (mRebindAgain);
        } finally {
            mExecuting = false;
        }
    }

    /** Ties this binding to its root view so it can be found from the view. */
    protected void setRootTag(View view) {
        // The library tags with its own dataBinding id; here that id is looked up by name in the
        // app, and without it the plain tag, such as a layout/ tag, is overwritten.
        int key = view.getResources().getIdentifier("dataBinding", "id", view.getContext().getPackageName());
        if (key != 0) {
            view.setTag(key, this);
        } else {
            view.setTag(this);
        }
    }

    /** Watches this LiveData in the slot (replacing what the slot watched); null only unregisters. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        if (mSlotTargets[localFieldId] == observable) {
            return false;
        }
        unregister(localFieldId);
        if (observable != null) {
            mSlotTargets[localFieldId] = observable;
            registerLiveData(localFieldId, observable);
        }
        return true;
    }

    /** Watches this Observable's property changes in the slot (replacing what the slot watched); null only unregisters. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (mSlotTargets[localFieldId] == observable) {
            return false;
        }
        unregister(localFieldId);
        if (observable != null) {
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    fieldChanged(localFieldId, sender, propertyId);
                }
            };
            mSlotTargets[localFieldId] = observable;
            mSlotListeners[localFieldId] = callback;
            observable.addOnPropertyChangedCallback(callback);
        }
        return true;
    }

    private void registerLiveData(final int slot, LiveData<?> liveData) {
        if (mLifecycleOwner == null) {
            return;
        }
        Observer<Object> observer = value -> fieldChanged(slot, liveData, 0);
        mSlotListeners[slot] = observer;
        liveData.observe(mLifecycleOwner, observer);
    }

    @SuppressWarnings("unchecked")
    private void unregister(int slot) {
        Object target = mSlotTargets[slot];
        Object listener = mSlotListeners[slot];
        if (listener instanceof Observer && target instanceof LiveData) {
            ((LiveData<Object>) target).removeObserver((Observer<Object>) listener);
        } else if (listener instanceof Observable.OnPropertyChangedCallback && target instanceof Observable) {
            ((Observable) target).removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) listener);
        }
        mSlotTargets[slot] = null;
        mSlotListeners[slot] = null;
    }

    private void fieldChanged(int slot, Object object, int fieldId) {
        if (mSlotTargets[slot] != object) {
            return;
        }
        if (onFieldChange(slot, object, fieldId)) {
            requestRebind();
        }
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    /**
     * Finds the views of a binding below root: the root (tag "layout/<name>_0") is slot 0, a view
     * tagged "binding_N" is slot N, and an untagged view whose id is in viewsWithIds goes to that
     * id's slot. includes is not supported (always null in this app).
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapViews(root, true, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapViews(View view, boolean isRoot, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        boolean bound = false;
        if (tag instanceof String) {
            String text = (String) tag;
            int index = -1;
            if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
                // Any layout/ root tag fills slot 0; the library takes the slot from the number
                // after the tag's last underscore.
                index = 0;
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                index = parseIndex(text.substring(BINDING_TAG_PREFIX.length()));
            }
            if (index >= 0 && index < bindings.length) {
                bound = true;
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (!bound && viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), false, bindings, viewsWithIds);
            }
        }
    }

    private static int parseIndex(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, root, layoutId);
    }
}
