package com.bratanor.login.activity;

import com.bratanor.commonlogin.R;
import com.bratanor.login.LoginFragment;
import com.bratanor.user.activity.CommonUserBrataNorActivity;

/**
 * Hosts the login steps in content_frame: LoginFragment first, which replaces itself with the PIN
 * verification when a PIN has been sent. Like the user screens it resumes the login that waited for
 * the re-approval of the documents (3001).
 */
public class LoginActivity extends CommonUserBrataNorActivity {

  /**
   * The layout must contain content_frame, where each login step is placed.
   */
  @Override
  protected void initSetContentView() {
    setContentView(R.layout.common_login_activity);
  }

  @Override
  protected void loadViews() {
    super.loadViews();
    // After a recreation the fragment manager has already restored the step that was shown.
    if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
      // Adding rather than replacing, since the frame is empty here.
      getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.content_frame, new LoginFragment())
        .commit();
    }
  }
}
