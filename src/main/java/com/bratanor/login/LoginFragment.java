/*
 * Phone-number login screen: it binds its views, loads the user proxy, the repository and the
 * shopping center's country code, then on OK sends a verification request for the typed number.
 * Success, and a too-many-requests reply, open LoginVerificationFragment in the content frame on
 * the back stack; other errors show dialogs. onViewCreated uses the view fields, the proxy and the
 * country code, so initResources and initialize must have run before it.
 */
package com.bratanor.login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.bratanor.commonlogin.R;
import com.bratanor.hyperinutils.data.Fonts;
import com.bratanor.hyperinutils.data.response.ApiErrorEntity;
import com.bratanor.hyperinutils.fragment.DefaultBratanorFragment;
import com.bratanor.hyperinutils.helpers.DialogBuilder;
import com.bratanor.hyperinutils.helpers.ErrorHandler;
import com.bratanor.hyperinutils.helpers.ErrorHelper;
import com.bratanor.hyperinutils.helpers.FocusOnLabelClickListener;
import com.bratanor.hyperinutils.helpers.KeyboardHelper;
import com.bratanor.hyperinutils.view.ButtonWithProgressbarView;
import com.bratanor.user.CommonUserProxy;
import com.bratanor.user.DefaultCommonUserProxy;
import com.bratanor.user.repositories.UserRepository;
import com.percolate.caffeine.DialogUtils;
import com.percolate.caffeine.ViewUtils;

import java.net.HttpURLConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LoginFragment extends DefaultBratanorFragment {

  public TextView loginTitle;
  public TextView loginHelp;
  public TextView phoneEditTitle;
  public TextView phoneEdit;
  public ButtonWithProgressbarView okButton;
  public TextView forPersonnel;

  public String countryCode;

  public CommonUserProxy commonUserProxy;

  public UserRepository userRepository;

  @Override
  public void initResources(View contentView) {
    loginTitle = ViewUtils.findViewById(contentView, R.id.login_title);
    loginHelp= ViewUtils.findViewById(contentView, R.id.login_help);
    phoneEditTitle = ViewUtils.findViewById(contentView, R.id.phone_edit_title);
    phoneEdit = ViewUtils.findViewById(contentView, R.id.phone_edit);
    okButton = ViewUtils.findViewById(contentView, R.id.ok);
    forPersonnel = ViewUtils.findViewById(contentView, R.id.for_personnel);
  }

  @Override
  public void initialize() {
    super.initialize();
    this.commonUserProxy = DefaultCommonUserProxy.getInstance(getActivity().getApplicationContext()).getCommonUserProxy();
    this.userRepository = UserRepository.Companion.getInstance(getActivity().getApplicationContext());
    // Read once here and later put into an empty phone field, so it must be set before
    // onViewCreated runs.
    this.countryCode = getShoppingCenter().getCountryCode();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view to the
    // container itself.
    return inflater.inflate(R.layout.common_login_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Typeface fontLight = Fonts.fonts(getActivity()).getLight();

    loginTitle.setTypeface(fontLight);
    forPersonnel.setTypeface(fontLight);
    loginHelp.setTypeface(fontLight);
    phoneEditTitle.setTypeface(fontLight);
    phoneEdit.setTypeface(fontLight);

    // The button is disabled before the request so repeated taps do not send the request twice;
    // the success and the error callback both enable it again.
    okButton.setOnClickListener(v -> {
      KeyboardHelper.forceHideKeyboard(getActivity());
      okButton.setViewEnabled(false);
      sendLoginRequest();
    });

    // First use shows only country code in phone number text field
    if (phoneEdit.getText().length() == 0) {
      // Text that is already there is kept, so the country code is never added in front of a
      // number already typed.
      phoneEdit.append(countryCode);
    }

    // The personnel label keeps its layout visibility unless the intranet feature is on for the
    // current shopping center.
    if (commonUserProxy.isIntranetFeatureEnabled(getShoppingCenter())) {
      forPersonnel.setVisibility(View.VISIBLE);
    }

    FocusOnLabelClickListener focusListener = new FocusOnLabelClickListener(getActivity());
    phoneEditTitle.setOnClickListener(focusListener);
  }

  /**
   * Swaps in a verification screen for the number and adds it to the back stack, so Back returns
   * to this login form.
   */
  public final void openVerification(String phoneNumber) {
    getParentFragmentManager()
      .beginTransaction()
      .replace(R.id.content_frame, LoginVerificationFragment.Companion.create(phoneNumber))
      .addToBackStack(null)
      .commit();
  }

  /**
   * Sends the number exactly as typed, pre-filled country code included; whichever callback runs
   * turns the OK button back on.
   */
  public void sendLoginRequest() {
    // Read once, so both callbacks use the number that was sent even if the field is edited during
    // the request.
    final String phoneNumber = ViewUtils.getText(phoneEdit);

    Response.ErrorListener errorListener = error -> {
      okButton.setViewEnabled(true);
      final ApiErrorEntity apiErrorEntity = ErrorHandler.toGenericApiError(error);
      final int statusCode = apiErrorEntity.getStatusCode();
      final String responseMessage = apiErrorEntity.getResponseMessage();

      // Errors are sorted by status code and then by whether the server message contains certain
      // localized strings, so changing those string resources changes which dialog appears. For
      // example, a 400 whose message contains the too-many-requests text shows a notice and still
      // opens verification, while a 400 with any other text gets the generic error.
      if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
        if (responseMessage.contains(getString(R.string.login_no_account)) ||
          responseMessage.contains(getString(R.string.login_account_not_verified_cause))) {
          DialogBuilder.with(getActivity())
            .title(getString(R.string.common_user_login_error_in_phonenumber_title))
            .text(getString(R.string.common_user_login_error_in_phonenumber))
            .positiveButton(getString(R.string.common_ok))
            .build();
        } else if (responseMessage.contains(getString(R.string.too_many_requests_response))) {
          DialogUtils.quickDialog(getActivity(), getString(R.string.common_user_verification_too_many_requests_error));
          openVerification(phoneNumber);
        } else {
          ErrorHelper.showGenericError(getActivity(), apiErrorEntity.getErrorMessagesId());
        }
      } else if (statusCode == HttpURLConnection.HTTP_FORBIDDEN && responseMessage.contains(getString(R.string.login_forbidden_response))) {
        DialogUtils.quickDialog(getActivity(), getString(R.string.common_user_login_forbidden_error));
      } else {
        ErrorHelper.showGenericError(getActivity(), apiErrorEntity.getErrorMessagesId());
      }
    };

    // The Kotlin callback ignores the result string and returns Unit.INSTANCE, as Function1
    // requires.
    final Function1<String, Unit> callback = result -> {
      okButton.setViewEnabled(true);
      openVerification(phoneNumber);
      return Unit.INSTANCE;
    };
    userRepository.loginVerificationRequest(phoneNumber, callback, errorListener);
  }
}
