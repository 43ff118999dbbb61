/*
 * Declares the typed handle for the profile card layout. It keeps direct references to the card's
 * two text views, its image and its guideline, plus the view model variable, and leaves the
 * writing of values to a concrete subclass. Every static factory ends in ViewDataBinding's
 * inflateInternal or bind with the same layout resource, so callers get a binding whose view
 * fields are already set.
 */
package com.bratanor.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratanor.intranet.R;
import com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel;

public abstract class IntranetProfileCardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView personnelCard;

  @NonNull
  public final Guideline personnelCardLogoGuideline;

  @NonNull
  public final TextView storeName;

  /**
   * Holds the last view model passed to setViewModel; getViewModel returns it unchanged and gives
   * null until one is assigned.
   */
  @Bindable
  public IntranetUserProfileViewModel mViewModel;

  public IntranetProfileCardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, ImageView personnelCard, Guideline personnelCardLogoGuideline, TextView storeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.personnelCard = personnelCard;
    this.personnelCardLogoGuideline = personnelCardLogoGuideline;
    this.storeName = storeName;
  }

  /**
   * The concrete subclass stores the value in mViewModel and also marks the binding dirty and
   * requests a rebind, so the name and store name follow the new model.
   */
  public abstract void setViewModel(@Nullable IntranetUserProfileViewModel viewModel);

  @Nullable
  public IntranetUserProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IntranetProfileCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IntranetProfileCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so with a parent and false the parent only supplies layout
    // parameters and the view is not added to it.
    return ViewDataBinding.<IntranetProfileCardLayoutBinding>inflateInternal(inflater, R.layout.intranet_profile_card_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IntranetProfileCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IntranetProfileCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the inflated card comes back detached, and the
    // caller must add its root view to a container.
    return ViewDataBinding.<IntranetProfileCardLayoutBinding>inflateInternal(inflater, R.layout.intranet_profile_card_layout, null, false, component);
  }

  public static IntranetProfileCardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IntranetProfileCardLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the base bind is cast to this type, which holds because the same layout
    // resource id is passed in.
    return (IntranetProfileCardLayoutBinding)bind(component, view, R.layout.intranet_profile_card_layout);
  }
}
