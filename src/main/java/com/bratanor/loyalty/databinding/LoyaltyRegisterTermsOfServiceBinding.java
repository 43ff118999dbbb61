/*
 * Gives typed access to the views of the loyalty_register_terms_of_service layout and to the view
 * model bound to it. The static inflate and bind methods build the binding from that layout or
 * from an existing view hierarchy. Each of them hands back this abstract type, and a concrete
 * subclass supplies setViewModel and the logic that moves values between views and view model. The
 * view fields are final and filled once by the constructor. The view model is the only mutable
 * state.
 */
package com.bratanor.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bratanor.loyalty.R;
import com.bratanor.loyalty.viewmodels.LoyaltyRegisterTermsOfServiceViewModel;

/**
 * Callers work through this type. The concrete subclass that inflateInternal or bind creates
 * decides how view-model values reach the views.
 */
public abstract class LoyaltyRegisterTermsOfServiceBinding extends ViewDataBinding {
    @NonNull
    public final Switch ageLimitS;
    @NonNull
    public final Button cancelBtn;
    @NonNull
    public final ImageButton continueBtn;
    @NonNull
    public final TextView description;
    @NonNull
    public final Switch emailMarketingS;
    @NonNull
    public final RelativeLayout navigationBar;
    @NonNull
    public final Switch smsMarketingS;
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
    @Bindable
    public LoyaltyRegisterTermsOfServiceViewModel mViewModel;

    /**
     * The caller has already located every view, so the constructor only stores the references.
     * _localFieldCount goes to ViewDataBinding as the number of observable slots the subclass will
     * register; the subclass passes 6.
     */
    public LoyaltyRegisterTermsOfServiceBinding(Object _bindingComponent, View _root, int _localFieldCount, Switch ageLimitS,
            Button cancelBtn, ImageButton continueBtn, TextView description, Switch emailMarketingS,
            RelativeLayout navigationBar, Switch smsMarketingS, RelativeLayout termsOfServiceFirst, Switch termsOfServiceFirstS,
            TextView termsOfServiceFirstT, RelativeLayout termsOfServiceSecond, Switch termsOfServiceSecondS,
            TextView termsOfServiceSecondT, TextView title, View toolbarContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageLimitS = ageLimitS;
        this.cancelBtn = cancelBtn;
        this.continueBtn = continueBtn;
        this.description = description;
        this.emailMarketingS = emailMarketingS;
        this.navigationBar = navigationBar;
        this.smsMarketingS = smsMarketingS;
        this.termsOfServiceFirst = termsOfServiceFirst;
        this.termsOfServiceFirstS = termsOfServiceFirstS;
        this.termsOfServiceFirstT = termsOfServiceFirstT;
        this.termsOfServiceSecond = termsOfServiceSecond;
        this.termsOfServiceSecondS = termsOfServiceSecondS;
        this.termsOfServiceSecondT = termsOfServiceSecondT;
        this.title = title;
        this.toolbarContainer = toolbarContainer;
    }

    /**
     * Delegates to the two-argument overload with the default component. That overload passes a
     * null root and false, so the inflated layout is never attached to a parent.
     */
    @NonNull
    public static LoyaltyRegisterTermsOfServiceBinding inflate(
            @NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * May return null, as the annotation allows. It uses the default component and otherwise
     * behaves like the two-argument bind.
     */
    @Nullable
    public static LoyaltyRegisterTermsOfServiceBinding bind(
            @NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller choose the parent and whether to attach to it, while keeping the default
     * binding component.
     */
    @NonNull
    public static LoyaltyRegisterTermsOfServiceBinding inflate(
            @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoyaltyRegisterTermsOfServiceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The layout id is fixed here, so inflateInternal builds this type from that layout.
        return ViewDataBinding
                .inflateInternal(inflater, R.layout.loyalty_register_terms_of_service, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and attachToRoot false, so layout params from a parent are not
     * applied.
     */
    @Deprecated
    @NonNull
    public static LoyaltyRegisterTermsOfServiceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding
                .inflateInternal(inflater, R.layout.loyalty_register_terms_of_service, null, false, bindingComponent);
    }

    /**
     * The cast assumes that the view was inflated from loyalty_register_terms_of_service, since
     * that layout id is what the base bind is given.
     */
    @Deprecated
    @Nullable
    public static LoyaltyRegisterTermsOfServiceBinding bind(
            @NonNull View view,
            @Nullable Object bindingComponent) {
        return (LoyaltyRegisterTermsOfServiceBinding) bind(bindingComponent, view, R.layout.loyalty_register_terms_of_service);
    }

    /**
     * Returns only the stored field and reads nothing from the views.
     */
    @Nullable
    public LoyaltyRegisterTermsOfServiceViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations must store the model and schedule a rebind so that the views pick up its
     * values.
     */
    public abstract void setViewModel(@Nullable LoyaltyRegisterTermsOfServiceViewModel viewModel);
}
