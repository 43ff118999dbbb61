/*
 * Declares the typed view fields and the view-model variable of the terms reapproval screen, and
 * leaves the binding logic to a subclass. The constructor gets every view already resolved and
 * stores it, after passing the root view and the count of observed fields to ViewDataBinding.
 * getViewModel reads the field that the subclass's setViewModel assigns.
 */
package com.bratanor.commonuser.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bratanor.user.viewmodels.ReApprovalTermsOfServiceViewModel;

/**
 * Binding for R.layout.reapproval_terms_of_service: one final reference per view with an id, and
 * the view model the switches are bound to.
 */
public abstract class ReapprovalTermsOfServiceBinding extends ViewDataBinding {
    @NonNull
    public final Switch ageLimitS;
    @NonNull
    public final Button cancelBtn;
    @NonNull
    public final Button continueBtn;
    @NonNull
    public final TextView description;
    @NonNull
    public final RelativeLayout navigationBar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout termsOfServiceFirst;
    @NonNull
    public final Switch termsOfServiceFirstS;
    @NonNull
    public final TextView termsOfServiceFirstT;
    @NonNull
    public final RelativeLayout termsOfServiceSecond;
    @NonNull
    public final Switch termsOfServiceSecondS;
    @NonNull
    public final TextView termsOfServiceSecondT;
    @NonNull
    public final TextView title;
    @NonNull
    public final View toolbarContainer;
    /**
     * Assigning this field directly does not rebind; setViewModel does.
     */
    @Bindable
    public ReApprovalTermsOfServiceViewModel mViewModel;

    /**
     * The view arguments are positional; their order must match the casts in the subclass.
     */
    public ReapprovalTermsOfServiceBinding(Object _bindingComponent, View _root, int _localFieldCount, Switch ageLimitS,
            Button cancelBtn, Button continueBtn, TextView description, RelativeLayout navigationBar,
            ProgressBar progressBar, RelativeLayout termsOfServiceFirst, Switch termsOfServiceFirstS,
            TextView termsOfServiceFirstT, RelativeLayout termsOfServiceSecond, Switch termsOfServiceSecondS,
            TextView termsOfServiceSecondT, TextView title, View toolbarContainer) {
        // _localFieldCount sizes the base class's table of observed fields; the subclass passes 5,
        // one per LiveData it watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.ageLimitS = ageLimitS;
        this.cancelBtn = cancelBtn;
        this.continueBtn = continueBtn;
        this.description = description;
        this.navigationBar = navigationBar;
        this.progressBar = progressBar;
        this.termsOfServiceFirst = termsOfServiceFirst;
        this.termsOfServiceFirstS = termsOfServiceFirstS;
        this.termsOfServiceFirstT = termsOfServiceFirstT;
        this.termsOfServiceSecond = termsOfServiceSecond;
        this.termsOfServiceSecondS = termsOfServiceSecondS;
        this.termsOfServiceSecondT = termsOfServiceSecondT;
        this.title = title;
        this.toolbarContainer = toolbarContainer;
    }

    @Nullable
    public ReApprovalTermsOfServiceViewModel getViewModel() {
        // Returns whatever setViewModel, or a direct write to the field, stored last; null before
        // either.
        return mViewModel;
    }

    /**
     * An implementation must store the model, mark it dirty and request a rebind; setVariable
     * routes BR.viewModel here.
     */
    public abstract void setViewModel(@Nullable ReApprovalTermsOfServiceViewModel viewModel);
}
