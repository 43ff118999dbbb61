/*
 * Binds five switches two-way to Boolean LiveData values held by the terms-of-service view model,
 * and passes another LiveData value to goneUnless for the second terms row. State changes are
 * tracked as bits in mDirtyFlags. setViewModel, invalidateAll and the LiveData change callbacks
 * set bits. executeBindings takes a snapshot of the bits, clears them, re-reads the matching
 * LiveData, re-registers observers and pushes the values to the views. In the other direction,
 * each inverse listener copies a switch's checked state back into its LiveData, which in turn
 * marks that bit dirty again. Until a view model with non-null LiveData is set, every switch is
 * shown unchecked.
 */
package com.bratanor.loyalty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.bratanor.loyalty.BR;
import com.bratanor.loyalty.R;

/**
 * Concrete binding whose bit layout is fixed by the flag mapping at the end. Observer slot numbers
 * 0–5 are shared by updateLiveDataRegistration, onFieldChange and that mapping, so all three must
 * change together.
 */
public class LoyaltyRegisterTermsOfServiceBindingImpl extends LoyaltyRegisterTermsOfServiceBinding {
    /**
     * Maps the ids of views that have no binding expression to their slots in the bindings array,
     * using slots 7–15. mapBindings finds slots 0–6 itself, since those views carry binding
     * expressions.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each slot number here must match the index the private constructor casts. For example,
        // cancel_btn goes to slot 14, and bindings[14] is cast to Button.
        sViewsWithIds.put(R.id.toolbar_container, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.description, 9);
        sViewsWithIds.put(R.id.terms_of_service_first, 10);
        sViewsWithIds.put(R.id.terms_of_service_first_t, 11);
        sViewsWithIds.put(R.id.terms_of_service_second_t, 12);
        sViewsWithIds.put(R.id.navigation_bar, 13);
        sViewsWithIds.put(R.id.cancel_btn, 14);
        sViewsWithIds.put(R.id.continue_btn, 15);
    }

    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    // listeners
    public InverseBindingListener ageLimitListener = new InverseBindingListener() {
        // Runs when the user toggles ageLimitS. It reads mViewModel once into a local so that both
        // null checks and the write use the same object.
        @Override
        public void onChange() {
            // Stores the switch state in viewModel.getAgeCheck()
            boolean callbackArg_0 = ageLimitS.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getAgeCheck()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgeCheck = null;
            // viewModel.getAgeCheck() != null
            boolean viewModelAgeCheckJavaLangObjectNull = false;
            // viewModel
            com.bratanor.loyalty.viewmodels.LoyaltyRegisterTermsOfServiceViewModel viewModel = mViewModel;



            // When the view model or its LiveData is missing, the toggle is dropped and nothing is
            // stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAgeCheck = viewModel.getAgeCheck();

                viewModelAgeCheckJavaLangObjectNull = (viewModelAgeCheck) != (null);
                if (viewModelAgeCheckJavaLangObjectNull) {




                    // setValue must run on the main thread. The write notifies the observer in
                    // slot 2, which sets bit 0x4 and triggers a rebind. That rebind calls
                    // setChecked with the value the switch already has, so the cycle ends there.
                    viewModelAgeCheck.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern as ageLimitListener, but it writes emailMarketingS into
     * getEmailSendingAccepted(), which sets bit 0x2 through slot 1.
     */
    public InverseBindingListener emailMarketingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Stores the switch state in viewModel.getEmailSendingAccepted()
            boolean callbackArg_0 = emailMarketingS.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEmailSendingAccepted()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEmailSendingAccepted = null;
            // viewModel.getEmailSendingAccepted() != null
            boolean viewModelEmailSendingAcceptedJavaLangObjectNull = false;
            // viewModel
            com.bratanor.loyalty.viewmodels.LoyaltyRegisterTermsOfServiceViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailSendingAccepted = viewModel.getEmailSendingAccepted();

                viewModelEmailSendingAcceptedJavaLangObjectNull = (viewModelEmailSendingAccepted) != (null);
                if (viewModelEmailSendingAcceptedJavaLangObjectNull) {




                    viewModelEmailSendingAccepted.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern, but it writes smsMarketingS into getSmsSendingAccepted(). The observer in slot
     * 3 then sets bit 0x8.
     */
    public InverseBindingListener smsMarketingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Stores the switch state in viewModel.getSmsSendingAccepted()
            boolean callbackArg_0 = smsMarketingS.isChecked();
            // localize variables for thread safety
            // viewModel.getSmsSendingAccepted() != null
            boolean viewModelSmsSendingAcceptedJavaLangObjectNull = false;
            // viewModel.getSmsSendingAccepted()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSmsSendingAccepted = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.bratanor.loyalty.viewmodels.LoyaltyRegisterTermsOfServiceViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSmsSendingAccepted = viewModel.getSmsSendingAccepted();

                viewModelSmsSendingAcceptedJavaLangObjectNull = (viewModelSmsSendingAccepted) != (null);
                if (viewModelSmsSendingAcceptedJavaLangObjectNull) {




                    viewModelSmsSendingAccepted.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern, but it writes termsOfServiceFirstS into getTermsAndConditions(). That write
     * comes back as bit 0x20 through slot 5.
     */
    public InverseBindingListener termsOfServiceFirstListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Stores the switch state in viewModel.getTermsAndConditions()
            boolean callbackArg_0 = termsOfServiceFirstS.isChecked();
            // localize variables for thread safety
            // viewModel.getTermsAndConditions()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTermsAndConditions = null;
            // viewModel.getTermsAndConditions() != null
            boolean viewModelTermsAndConditionsJavaLangObjectNull = false;
            // viewModel
            com.bratanor.loyalty.viewmodels.LoyaltyRegisterTermsOfServiceViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTermsAndConditions = viewModel.getTermsAndConditions();

                viewModelTermsAndConditionsJavaLangObjectNull = (viewModelTermsAndConditions) != (null);
                if (viewModelTermsAndConditionsJavaLangObjectNull) {




                    viewModelTermsAndConditions.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern, but it writes termsOfServiceSecondS into getPrivacyPolicy(). That write comes
     * back as bit 0x10 through slot 4.
     */
    public InverseBindingListener termsOfServiceSecondListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Stores the switch state in viewModel.getPrivacyPolicy()
            boolean callbackArg_0 = termsOfServiceSecondS.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPrivacyPolicy()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPrivacyPolicy = null;
            // viewModel
            com.bratanor.loyalty.viewmodels.LoyaltyRegisterTermsOfServiceViewModel viewModel = mViewModel;
            // viewModel.getPrivacyPolicy() != null
            boolean viewModelPrivacyPolicyJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPrivacyPolicy = viewModel.getPrivacyPolicy();

                viewModelPrivacyPolicyJavaLangObjectNull = (viewModelPrivacyPolicy) != (null);
                if (viewModelPrivacyPolicyJavaLangObjectNull) {




                    viewModelPrivacyPolicy.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings fills a 16-entry array (indexes 0–15) from the root, using the tags on the views
     * plus sViewsWithIds. No included layouts are passed (null).
     */
    public LoyaltyRegisterTermsOfServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    /**
     * The 6 passed to super reserves the six LiveData observer slots that
     * updateLiveDataRegistration and onFieldChange use.
     */
    private LoyaltyRegisterTermsOfServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
                , (android.widget.Switch) bindings[1]
                , (android.widget.Button) bindings[14]
                , (android.widget.ImageButton) bindings[15]
                , (android.widget.TextView) bindings[9]
                , (android.widget.Switch) bindings[6]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.Switch) bindings[5]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.Switch) bindings[2]
                , (android.widget.TextView) bindings[11]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.Switch) bindings[4]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[7]
        );
        // Clears the binding tags that mapBindings used to find these views, so the tags are free
        // for other use.
        this.ageLimitS.setTag(null);
        this.emailMarketingS.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.smsMarketingS.setTag(null);
        this.termsOfServiceFirstS.setTag(null);
        this.termsOfServiceSecond.setTag(null);
        this.termsOfServiceSecondS.setTag(null);
        // Records this binding on the root view, so that a later bind on the same root can find
        // it.
        setRootTag(root);
        // Sets bit 0x80 so that the first executeBindings runs every branch, reads all values and
        // installs the inverse listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, which replaces any pending bits with 0x80 alone. That is enough,
     * because every update mask includes 0x80.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports only this binding's own bits, since the layout has no included child bindings to
     * ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variable id other than BR.viewModel, so callers can tell that this
     * layout does not use that variable. A value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.bratanor.loyalty.viewmodels.LoyaltyRegisterTermsOfServiceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x40 is part of all six LiveData masks but not of the listener mask 0x80. Swapping the
     * model therefore re-reads and re-registers every LiveData while leaving the listeners in
     * place.
     */
    @Override
    public void setViewModel(@Nullable com.bratanor.loyalty.viewmodels.LoyaltyRegisterTermsOfServiceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses when it takes its
            // snapshot, so the change cannot be lost between the snapshot and the clear.
            mDirtyFlags |= 0x40L;
        }
        // Tells outside observers of this binding that the viewModel property changed, before the
        // rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration. Returning true tells
     * the base class to request a rebind, and an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPrivacyPolicyVisible(fieldId);
            case 1:
                return onChangeViewModelEmailSendingAccepted(fieldId);
            case 2:
                return onChangeViewModelAgeCheck(fieldId);
            case 3:
                return onChangeViewModelSmsSendingAccepted(fieldId);
            case 4:
                return onChangeViewModelPrivacyPolicy(fieldId);
            case 5:
                return onChangeViewModelTermsAndConditions(fieldId);
        }
        return false;
    }

    /**
     * Reacts only to BR._all, the id a whole-value change is reported with. It then sets bit 0x1,
     * so the next pass re-reads getPrivacyPolicyVisible().
     */
    public final boolean onChangeViewModelPrivacyPolicyVisible(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 maps to bit 0x2, which makes the next pass re-read getEmailSendingAccepted() and
     * update emailMarketingS.
     */
    public final boolean onChangeViewModelEmailSendingAccepted(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 maps to bit 0x4, so the next pass re-reads getAgeCheck() and updates ageLimitS.
     */
    public final boolean onChangeViewModelAgeCheck(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 maps to bit 0x8, so the next pass re-reads getSmsSendingAccepted() and updates
     * smsMarketingS.
     */
    public final boolean onChangeViewModelSmsSendingAccepted(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 maps to bit 0x10, so the next pass re-reads getPrivacyPolicy() and updates
     * termsOfServiceSecondS.
     */
    public final boolean onChangeViewModelPrivacyPolicy(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 maps to bit 0x20, so the next pass re-reads getTermsAndConditions() and updates
     * termsOfServiceFirstS.
     */
    public final boolean onChangeViewModelTermsAndConditions(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the dirty bits under the lock and clears them in the same step. Bits set by changes
     * that arrive during this pass are kept for the next pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPrivacyPolicyVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEmailSendingAccepted = null;
        boolean viewModelEmailSendingAcceptedGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgeCheck = null;
        boolean viewModelSmsSendingAcceptedGetValueUnbox = false;
        boolean viewModelAgeCheckGetValue = false;
        boolean viewModelPrivacyPolicyGetValueUnbox = false;
        boolean viewModelTermsAndConditionsGetValue = false;
        // The view model is read once, so a setViewModel during the pass cannot mix values from
        // two models.
        com.bratanor.loyalty.viewmodels.LoyaltyRegisterTermsOfServiceViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelPrivacyPolicyVisibleGetValue = null;
        java.lang.Boolean viewModelEmailSendingAcceptedGetValueJavaLangObjectNull = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSmsSendingAccepted = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPrivacyPolicy = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTermsAndConditions = null;
        java.lang.Boolean viewModelAgeCheckGetValueJavaLangObjectNull = null;
        java.lang.Boolean viewModelSmsSendingAcceptedGetValue = null;
        java.lang.Boolean viewModelTermsAndConditionsGetValueJavaLangObjectNull = null;
        java.lang.Boolean viewModelPrivacyPolicyGetValueJavaLangObjectNull = null;

        // 0xff covers all eight bits. When nothing is dirty, no LiveData is read, but the view
        // blocks below still test their masks.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80 | 0x40 | 0x1. This block runs on a full invalidate, on a view-model
            // swap, or when privacyPolicyVisible itself changed.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getPrivacyPolicyVisible()
                        viewModelPrivacyPolicyVisible = viewModel.getPrivacyPolicyVisible();
                    }
                    // Called even when the LiveData is null. A null value drops the observer on
                    // the previous LiveData, and a non-null value attaches slot 0 so its changes
                    // reach onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelPrivacyPolicyVisible);


                    // This value stays boxed and may remain null, because goneUnless receives the
                    // Boolean itself without unboxing.
                    if (viewModelPrivacyPolicyVisible != null) {
                        // read viewModel.getPrivacyPolicyVisible().getValue()
                        viewModelPrivacyPolicyVisibleGetValue = viewModelPrivacyPolicyVisible.getValue();
                    }
            }
            // 0xc2 is 0x80 | 0x40 | 0x2. The block runs when email consent changed or a full or
            // view-model refresh is pending.
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getEmailSendingAccepted()
                        viewModelEmailSendingAccepted = viewModel.getEmailSendingAccepted();
                    }
                    // Slot 1 must match case 1 in onFieldChange.
                    updateLiveDataRegistration(1, viewModelEmailSendingAccepted);


                    // A missing model, a null LiveData or an unset value all leave null here. The
                    // safeUnbox call that follows turns null into false, so the switch appears
                    // off.
                    if (viewModelEmailSendingAccepted != null) {
                        // read viewModel.getEmailSendingAccepted().getValue()
                        viewModelEmailSendingAcceptedGetValueJavaLangObjectNull = viewModelEmailSendingAccepted.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEmailSendingAccepted().getValue())
                    viewModelEmailSendingAcceptedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmailSendingAcceptedGetValueJavaLangObjectNull);
            }
            // 0xc4 is 0x80 | 0x40 | 0x4, covering the age check. A null value unboxes to false,
            // just as it does for email.
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getAgeCheck()
                        viewModelAgeCheck = viewModel.getAgeCheck();
                    }
                    updateLiveDataRegistration(2, viewModelAgeCheck);


                    if (viewModelAgeCheck != null) {
                        // read viewModel.getAgeCheck().getValue()
                        viewModelAgeCheckGetValueJavaLangObjectNull = viewModelAgeCheck.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getAgeCheck().getValue())
                    viewModelAgeCheckGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgeCheckGetValueJavaLangObjectNull);
            }
            // 0xc8 is 0x80 | 0x40 | 0x8, covering SMS consent. It registers slot 3 and unboxes
            // null to false.
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getSmsSendingAccepted()
                        viewModelSmsSendingAccepted = viewModel.getSmsSendingAccepted();
                    }
                    updateLiveDataRegistration(3, viewModelSmsSendingAccepted);


                    if (viewModelSmsSendingAccepted != null) {
                        // read viewModel.getSmsSendingAccepted().getValue()
                        viewModelSmsSendingAcceptedGetValue = viewModelSmsSendingAccepted.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSmsSendingAccepted().getValue())
                    viewModelSmsSendingAcceptedGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSmsSendingAcceptedGetValue);
            }
            // 0xd0 is 0x80 | 0x40 | 0x10, covering the privacy policy switch. It registers slot 4.
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getPrivacyPolicy()
                        viewModelPrivacyPolicy = viewModel.getPrivacyPolicy();
                    }
                    updateLiveDataRegistration(4, viewModelPrivacyPolicy);


                    if (viewModelPrivacyPolicy != null) {
                        // read viewModel.getPrivacyPolicy().getValue()
                        viewModelPrivacyPolicyGetValueJavaLangObjectNull = viewModelPrivacyPolicy.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getPrivacyPolicy().getValue())
                    viewModelPrivacyPolicyGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPrivacyPolicyGetValueJavaLangObjectNull);
            }
            // 0xe0 is 0x80 | 0x40 | 0x20, covering terms and conditions. It registers slot 5.
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getTermsAndConditions()
                        viewModelTermsAndConditions = viewModel.getTermsAndConditions();
                    }
                    updateLiveDataRegistration(5, viewModelTermsAndConditions);


                    if (viewModelTermsAndConditions != null) {
                        // read viewModel.getTermsAndConditions().getValue()
                        viewModelTermsAndConditionsGetValueJavaLangObjectNull = viewModelTermsAndConditions.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getTermsAndConditions().getValue())
                    viewModelTermsAndConditionsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTermsAndConditionsGetValueJavaLangObjectNull);
            }
        }
        // Each view is written only under the same mask that re-read its value. A change to bit
        // 0x2, for example, leaves ageLimitS untouched.
        if ((dirtyFlags & 0xc4L) != 0) {

            // The adapter skips the call when the switch already has this state. That stops the
            // write-back from an inverse listener from looping.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ageLimitS, viewModelAgeCheckGetValue);
        }
        // Runs only when bit 0x80 is set, which happens in the constructor and in explicit
        // invalidateAll calls. The listeners are therefore installed once per full refresh, not on
        // every change.
        if ((dirtyFlags & 0x80L) != 0) {

            // No plain change listener is passed (null); only the inverse listener is installed,
            // and it writes the state back to the view model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.ageLimitS, null, ageLimitListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.emailMarketingS, null, emailMarketingListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.smsMarketingS, null, smsMarketingListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.termsOfServiceFirstS, null, termsOfServiceFirstListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.termsOfServiceSecondS, null, termsOfServiceSecondListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.emailMarketingS, viewModelEmailSendingAcceptedGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.smsMarketingS, viewModelSmsSendingAcceptedGetValueUnbox);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.termsOfServiceFirstS, viewModelTermsAndConditionsGetValue);
        }
        // Unlike the switches, the row receives the boxed Boolean as read, which may be null, and
        // goneUnless decides how to handle that.
        if ((dirtyFlags & 0xc1L) != 0) {

            com.bratanor.hyperinutils.adapter.BratanorBindingAdaptersKt.goneUnless(this.termsOfServiceSecond, viewModelPrivacyPolicyVisibleGetValue);
        }
        // Driven by bit 0x10 rather than 0x1. The second switch's state and the visibility of its
        // row update independently.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.termsOfServiceSecondS, viewModelPrivacyPolicyGetValueUnbox);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel.privacyPolicyVisible
        flag 1 (0x2L): viewModel.emailSendingAccepted
        flag 2 (0x4L): viewModel.ageCheck
        flag 3 (0x8L): viewModel.smsSendingAccepted
        flag 4 (0x10L): viewModel.privacyPolicy
        flag 5 (0x20L): viewModel.termsAndConditions
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
