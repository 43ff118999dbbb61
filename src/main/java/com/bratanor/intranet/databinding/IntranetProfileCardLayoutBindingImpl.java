/*
 * Fills in the profile card's name and store name from the user held in the view model's LiveData.
 * Setting the view model, or a change reported for the LiveData or the user, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits, walks from
 * viewModel to LiveData to current user, and writes both strings. Each pass also re-registers
 * observers on the LiveData (slot 1) and the user (slot 0), so later changes come back through
 * onFieldChange.
 */
package com.bratanor.intranet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratanor.intranet.BR;
import com.bratanor.intranet.R;

public class IntranetProfileCardLayoutBindingImpl extends IntranetProfileCardLayoutBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Lists views that carry an id but no bound expression; their numbers place them at slots
        // 3 and 4 of the bindings array, after the root (0) and the two text views (1 and 2).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.personnel_card, 3);
        sViewsWithIds.put(R.id.personnel_card_logo_guideline, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IntranetProfileCardLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the indices 0 to 4 read in the constructor below; mapBindings walks the
        // view tree once and fills the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private IntranetProfileCardLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local slots, matching the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the view tags that were used to find these views while mapping.
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.storeName.setTag(null);
        // Records this binding on the root view so a later lookup on the same view can find it.
        setRootTag(root);
        // Marks the whole layout dirty so the first executeBindings writes both texts; with no
        // view model set yet, both are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits. Bit 3 alone is enough
                // because executeBindings tests the mask 0xf, which includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bit 3 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here. Any other id changes nothing and returns
        // false, so a generic caller can tell the variable was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Lets observers of this binding's own viewModel property react, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registration calls in executeBindings: 0 is the user object and 1
        // is its LiveData. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIntranetUserFieldChange((com.bratanor.user.model.User) object, fieldId);
            case 1 :
                return onChangeIntranetUserLiveDataChange((androidx.lifecycle.LiveData<com.bratanor.user.model.User>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeIntranetUserFieldChange(com.bratanor.user.model.User IntranetUserFieldChange, int fieldId) {
        // Only a whole-object change marks the binding dirty. A notification for a single property
        // id returns false and leaves the text as it is.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeIntranetUserLiveDataChange(androidx.lifecycle.LiveData<com.bratanor.user.model.User> IntranetUserLiveDataChange, int fieldId) {
        // Sets bit 1 when the LiveData reports a whole-value change, and returns true so the base
        // class treats the binding as dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a change that arrives while binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String intranetUserGetStoreName = null;
        java.lang.String intranetUserGetCapitalizedFullName = null;
        com.bratanor.user.model.User intranetUserValue = null;
        com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.bratanor.user.model.User> intranetUser = null;

        // 0xf covers all four bits, so any dirty cause re-reads the whole chain. For example,
        // setViewModel leaves 0x4; 0x4 & 0xf is 4, so both texts are refreshed.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.IntranetUser
                    intranetUser = viewModel.getIntranetUser();
                }
                // Called even when intranetUser is null, so a previous LiveData stops being
                // observed when the view model is cleared or returns another instance.
                updateLiveDataRegistration(1, intranetUser);


                // Each null step leaves the rest null, so a missing view model, LiveData or user
                // ends with both text views set to null.
                if (intranetUser != null) {
                    // read viewModel.IntranetUser.getValue()
                    intranetUserValue = intranetUser.getValue();
                }
                // Observes the user object too, so a whole-object change it notifies sets bit 0.
                updateRegistration(0, intranetUserValue);


                if (intranetUserValue != null) {
                    // read viewModel.IntranetUser.getValue().getCapitalizedFullName()
                    intranetUserGetCapitalizedFullName = intranetUserValue.getCapitalizedFullName();
                    // read viewModel.IntranetUser.getValue().getStoreName()
                    intranetUserGetStoreName = intranetUserValue.getStoreName();
                }
        }
        // Uses the same mask as the reads, so the texts are written whenever the values were read.
        if ((dirtyFlags & 0xfL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one, so repeated passes with the same name cause no text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, intranetUserGetCapitalizedFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storeName, intranetUserGetStoreName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.IntranetUser
        flag 1 (0x2L): viewModel.IntranetUser
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
