/*
 * Writes the user's email address and phone number into the profile detail layout from the
 * LiveData exposed by the view model. Changes enter through setViewModel or onFieldChange, each
 * setting a bit in mDirtyFlags and requesting a rebind. executeBindings takes the bits, follows
 * viewModel to LiveData to current user, and sets both text views, re-registering observers on the
 * LiveData and the user on each pass. The views mapped by id alone are held but never written.
 */
package com.bratanor.intranet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratanor.intranet.BR;
import com.bratanor.intranet.R;

public class IntranetProfileLayoutBindingImpl extends IntranetProfileLayoutBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views reachable only by id take the last three slots, after the root container (0) and
        // the two tagged text views (1 and 2).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_detail, 3);
        sViewsWithIds.put(R.id.phone_text_view, 4);
        sViewsWithIds.put(R.id.email_text_view, 5);
    }

    public IntranetProfileLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots match the highest index, 5, used in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private IntranetProfileLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 5 becomes emailTextView, 2 personnelEmail,
        // 1 personnelPhoneNumber, 4 phoneTextView, 3 profileDetail, and 0 the LinearLayout root
        // titleContainer.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.personnelEmail.setTag(null);
        this.personnelPhoneNumber.setTag(null);
        // The root of this layout is titleContainer, so its tag is cleared along with the two
        // bound text views.
        this.titleContainer.setTag(null);
        setRootTag(root);
        // Makes the first pass run even without a view model, which leaves both texts null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to bit 3 only; the other bits need not be set, since executeBindings acts
                // on any bit inside 0xf.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any flag is still set; executeBindings clears all of them
            // at its start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is handled; any other id returns false with no side effects.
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
        // Stores the model, sets bit 2, notifies listeners of the viewModel property, then
        // schedules the rebind that reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the user and 1 the LiveData, as registered in executeBindings; other slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeIntranetUserFieldChange((com.bratanor.user.model.User) object, fieldId);
            case 1 :
                return onChangeIntranetUserLiveDataChange((androidx.lifecycle.LiveData<com.bratanor.user.model.User>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeIntranetUserFieldChange(com.bratanor.user.model.User IntranetUserFieldChange, int fieldId) {
        // Per-property notifications are ignored; only BR._all sets bit 0 and reports the binding
        // dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeIntranetUserLiveDataChange(androidx.lifecycle.LiveData<com.bratanor.user.model.User> IntranetUserLiveDataChange, int fieldId) {
        // Same rule for the LiveData slot, setting bit 1.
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
        // Snapshot and clear under the lock so bits set during binding survive to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String intranetUserGetEmailAddress = null;
        com.bratanor.user.model.User intranetUserValue = null;
        java.lang.String intranetUserGetPhoneNumber = null;
        com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.bratanor.user.model.User> intranetUser = null;

        // Every bit lies in 0xf, so any cause re-reads everything. For example, a LiveData change
        // leaves 0x2, and 0x2 & 0xf is 2.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.IntranetUser
                    intranetUser = viewModel.getIntranetUser();
                }
                // Passing null drops a previous LiveData observer when the view model goes away or
                // hands back another LiveData.
                updateLiveDataRegistration(1, intranetUser);


                // With no LiveData, or no value in it yet, both strings stay null and the two
                // fields are blanked.
                if (intranetUser != null) {
                    // read viewModel.IntranetUser.getValue()
                    intranetUserValue = intranetUser.getValue();
                }
                // Also watches the user object for whole-object changes, which arrive on slot 0.
                updateRegistration(0, intranetUserValue);


                if (intranetUserValue != null) {
                    // read viewModel.IntranetUser.getValue().getEmailAddress()
                    intranetUserGetEmailAddress = intranetUserValue.getEmailAddress();
                    // read viewModel.IntranetUser.getValue().getPhoneNumber()
                    intranetUserGetPhoneNumber = intranetUserValue.getPhoneNumber();
                }
        }
        // Runs under the same condition as the reads, so both texts reflect the values just read.
        if ((dirtyFlags & 0xfL) != 0) {

            // A null value clears the text; setting the same text again is skipped by the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personnelEmail, intranetUserGetEmailAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personnelPhoneNumber, intranetUserGetPhoneNumber);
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
