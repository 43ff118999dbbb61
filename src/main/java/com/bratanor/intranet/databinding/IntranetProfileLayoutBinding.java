/*
 * Typed handle for the profile detail layout. It exposes the six views of that layout as final
 * fields, together with the view model variable, and leaves writing values into them to the
 * concrete subclass. Every inflate overload ends in inflateInternal with intranet_profile_layout,
 * and bind attaches to a view of that layout that is already inflated. The forms without a
 * component argument pick the default component.
 */
package com.bratanor.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratanor.intranet.R;
import com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel;

public abstract class IntranetProfileLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView personnelEmail;

  @NonNull
  public final TextView personnelPhoneNumber;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final TextView profileDetail;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Last value given to setViewModel, read back by getViewModel; null until one is set.
   */
  @Bindable
  public IntranetUserProfileViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's set of observed slots. The views arrive in the order
   * the concrete subclass passes them and are stored once.
   */
  public IntranetProfileLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emailTextView, TextView personnelEmail, TextView personnelPhoneNumber,
      TextView phoneTextView, TextView profileDetail, LinearLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailTextView = emailTextView;
    this.personnelEmail = personnelEmail;
    this.personnelPhoneNumber = personnelPhoneNumber;
    this.phoneTextView = phoneTextView;
    this.profileDetail = profileDetail;
    this.titleContainer = titleContainer;
  }

  /**
   * Implemented by the subclass, which also flags the binding dirty and requests a rebind so the
   * email and phone texts follow the new model.
   */
  public abstract void setViewModel(@Nullable IntranetUserProfileViewModel viewModel);

  @Nullable
  public IntranetUserProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IntranetProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IntranetProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so with a parent and false the parent only supplies layout
    // parameters and the view is not added to it.
    return ViewDataBinding.<IntranetProfileLayoutBinding>inflateInternal(inflater, R.layout.intranet_profile_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IntranetProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IntranetProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<IntranetProfileLayoutBinding>inflateInternal(inflater, R.layout.intranet_profile_layout, null, false, component);
  }

  public static IntranetProfileLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IntranetProfileLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the same layout id as the inflate calls, which is what the cast relies on.
    return (IntranetProfileLayoutBinding)bind(component, view, R.layout.intranet_profile_layout);
  }
}
