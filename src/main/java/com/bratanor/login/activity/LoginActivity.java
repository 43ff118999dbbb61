package com.bratanor.login.activity;

import com.bratanor.commonlogin.R;
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity;
import com.bratanor.login.LoginFragment;

/**
 * Hosts the login steps in content_frame: LoginFragment first, which replaces itself with the PIN
 * verification when a PIN has been sent.
 */
public class LoginActivity extends DefaultBratanorActivity {

  @Override
  protected void initSetContentView() {
    setContentView(R.layout.common_login_activity);
  }

  @Override
  protected void loadViews() {
    super.loadViews();
    // After a recreation the fragment manager has already restored the step that was shown.
    if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
      getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.content_frame, new LoginFragment())
        .commit();
    }
  }
}
