/*
 * Keeps the reapproval screen's switches and rows in step with its view model in both directions.
 * A LiveData change reaches onFieldChange, which sets the dirty bit of its slot, while
 * setViewModel and invalidateAll set wider bits. executeBindings then takes and clears the bits
 * under the lock and reapplies only the affected LiveData to visibility or checked state. A tap on
 * a switch goes the other way, through an InverseBindingListener into the model's MutableLiveData.
 */
package com.bratanor.commonuser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bratanor.commonuser.BR;
import com.bratanor.commonuser.R;
import com.bratanor.hyperinutils.adapter.BratanorBindingAdaptersKt;
import com.bratanor.user.viewmodels.ReApprovalTermsOfServiceViewModel;

/**
 * Concrete binding. The three switches are two-way bound to ageCheck, termsAndConditions and
 * privacyPolicy; the age switch is shown while needAgeCheck is true and the second document's row
 * while privacyPolicyVisible is true.
 *
 * Slots: 0 root, 1 age_limit_s, 2 terms_of_service_first_s, 3 terms_of_service_second,
 * 4 terms_of_service_second_s (all by tag), 5 to 14 by id (sViewsWithIds).
 */
public class ReapprovalTermsOfServiceBindingImpl extends ReapprovalTermsOfServiceBinding {
    /**
     * Maps the ids of views found by id to their slots; mapBindings puts each such view at that
     * slot in the array the private constructor reads.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_container, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.terms_of_service_first, 8);
        sViewsWithIds.put(R.id.terms_of_service_first_t, 9);
        sViewsWithIds.put(R.id.terms_of_service_second_t, 10);
        sViewsWithIds.put(R.id.navigation_bar, 11);
        sViewsWithIds.put(R.id.cancel_btn, 12);
        sViewsWithIds.put(R.id.continue_btn, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
    }

    /* dirty flags
        0x1 viewModel.needAgeCheck, 0x2 viewModel.ageCheck, 0x4 viewModel.termsAndConditions,
        0x8 viewModel.privacyPolicy, 0x10 viewModel.privacyPolicyVisible (each = 1 << its slot),
        0x20 viewModel, 0x40 everything (also installs the listeners) */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Slot 0, the root layout, which the parent class has no field for.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    // Each listener copies its switch's state into the view model's LiveData (dropped without one).
    private final InverseBindingListener ageLimitListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The tap's value comes back through slot 1 and executeBindings;
            // CompoundButtonBindingAdapter.setChecked skips a value the switch already has, so the
            // round trip does not loop.
            store(mViewModel == null ? null : mViewModel.getAgeCheck(), ageLimitS.isChecked());
        }
    };
    private final InverseBindingListener termsOfServiceFirstListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            store(mViewModel == null ? null : mViewModel.getTermsAndConditions(), termsOfServiceFirstS.isChecked());
        }
    };
    private final InverseBindingListener termsOfServiceSecondListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            store(mViewModel == null ? null : mViewModel.getPrivacyPolicy(), termsOfServiceSecondS.isChecked());
        }
    };

    public ReapprovalTermsOfServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the number of slots, 0 to 14; null means the layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    /**
     * Each index read here must match the slot table above and the parent constructor's argument
     * order; a mismatch fails at the casts.
     */
    private ReapprovalTermsOfServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed LiveData slots, 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
                , (android.widget.Switch) bindings[1]
                , (android.widget.Button) bindings[12]
                , (android.widget.Button) bindings[13]
                , (android.widget.TextView) bindings[7]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.ProgressBar) bindings[14]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.Switch) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.Switch) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[5]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tagged views are held now, so their tags are cleared.
        this.mboundView0.setTag(null);
        this.ageLimitS.setTag(null);
        this.termsOfServiceFirstS.setTag(null);
        this.termsOfServiceSecond.setTag(null);
        this.termsOfServiceSecondS.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        // Starts with a full pass, so the first executeBindings reads every LiveData and installs
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough: 0x40 alone selects every branch in
            // executeBindings, because each mask includes it.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings clears the flags, and again after
        // any later change.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel (11) is handled; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((ReApprovalTermsOfServiceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ReApprovalTermsOfServiceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x20 makes executeBindings reread all five LiveData from the new model and move the
            // observer registrations onto them.
            mDirtyFlags |= 0x20L;
        }
        // requestRebind schedules executeBindings rather than running it in this call.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes arrive as BR._all; slot n marks flag 1 << n.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 4) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing happen in one locked step, so a change that arrives during the
            // pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReApprovalTermsOfServiceViewModel viewModel = mViewModel;

        // A LiveData is reread when it changed, when the view model was replaced, or on a full
        // refresh; registering null drops the observer of a previous view model.
        if ((dirtyFlags & 0x61L) != 0) {
            // Mask 0x61 is this slot's bit 0x1 plus 0x20 (new model) and 0x40 (full pass); each
            // later mask swaps in its own slot bit 0x2, 0x4, 0x8 or 0x10.
            LiveData<Boolean> needAgeCheck = viewModel == null ? null : viewModel.getNeedAgeCheck();
            updateLiveDataRegistration(0, needAgeCheck);
            // The raw Boolean is passed on, so a missing model or unset value arrives as null.
            BratanorBindingAdaptersKt.goneUnless(this.ageLimitS, needAgeCheck == null ? null : needAgeCheck.getValue());
        }
        if ((dirtyFlags & 0x62L) != 0) {
            LiveData<Boolean> ageCheck = viewModel == null ? null : viewModel.getAgeCheck();
            updateLiveDataRegistration(1, ageCheck);
            // safeUnbox turns null into false, so a missing model or an unset LiveData leaves the
            // switch unchecked.
            CompoundButtonBindingAdapter.setChecked(this.ageLimitS, safeUnbox(ageCheck == null ? null : ageCheck.getValue()));
        }
        if ((dirtyFlags & 0x64L) != 0) {
            LiveData<Boolean> terms = viewModel == null ? null : viewModel.getTermsAndConditions();
            updateLiveDataRegistration(2, terms);
            CompoundButtonBindingAdapter.setChecked(this.termsOfServiceFirstS, safeUnbox(terms == null ? null : terms.getValue()));
        }
        if ((dirtyFlags & 0x68L) != 0) {
            LiveData<Boolean> privacy = viewModel == null ? null : viewModel.getPrivacyPolicy();
            updateLiveDataRegistration(3, privacy);
            CompoundButtonBindingAdapter.setChecked(this.termsOfServiceSecondS, safeUnbox(privacy == null ? null : privacy.getValue()));
        }
        if ((dirtyFlags & 0x70L) != 0) {
            LiveData<Boolean> secondVisible = viewModel == null ? null : viewModel.getPrivacyPolicyVisible();
            updateLiveDataRegistration(4, secondVisible);
            BratanorBindingAdaptersKt.goneUnless(this.termsOfServiceSecond, secondVisible == null ? null : secondVisible.getValue());
        }
        // The listeners read mViewModel when they fire, so they are installed once.
        if ((dirtyFlags & 0x40L) != 0) {
            // With no OnCheckedChangeListener of its own (null), the switch reports each checked
            // change only to the InverseBindingListener.
            CompoundButtonBindingAdapter.setListeners(this.ageLimitS, null, ageLimitListener);
            CompoundButtonBindingAdapter.setListeners(this.termsOfServiceFirstS, null, termsOfServiceFirstListener);
            CompoundButtonBindingAdapter.setListeners(this.termsOfServiceSecondS, null, termsOfServiceSecondListener);
        }
    }

    /**
     * A tap before setViewModel changes only the switch; the next model or full pass overwrites it
     * from the LiveData.
     */
    private static void store(MutableLiveData<Boolean> target, boolean checked) {
        if (target != null) {
            target.setValue(checked);
        }
    }
}
