/*
 * Intro screen for the loyalty flow that offers sign up, login or skip. During launch setup it
 * asks the user repository whether someone is logged in; if so it forwards to the activity class
 * named in the intent extras and closes itself. It also loads the loyalty documents and shows one
 * or two of them as tappable links. The three buttons share one listener class, and an index picks
 * what each click does.
 */
package com.bratanor.loyalty.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.hyperinutils.helpers.NavigationHelper
import com.bratanor.hyperinutils.interfaces.LauncherBratanorActivity
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.login.LoyaltyLoginActivity
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterFormActivity
import com.bratanor.user.helper.UserDocumentsHelper
import com.bratanor.user.repositories.UserDocumentsRepository
import com.bratanor.user.repositories.UserRepository

class LoginWrapperActivity : BratanorActivity(), LauncherBratanorActivity {
  /**
   * All three are created on first use, which happens in onCreateAfterLaunchSetup, so
   * applicationContext is read only then.
   */
  private val documentsRepositoryLazy = lazy { UserDocumentsRepository.getInstance(applicationContext) }
  private val documentsHelperLazy = lazy { UserDocumentsHelper() }
  private val userRepositoryLazy = lazy { UserRepository.getInstance(applicationContext) }

  override fun initSetContentView() {
    setContentView(R.layout.loyalty_intro_view)
  }

  override fun loadViews() {
    super.loadViews()

    // The index given here must match the branches in ButtonClickListener.onClick.
    findViewById<Button>(R.id.sign_up).setOnClickListener(ButtonClickListener(0, this))
    findViewById<Button>(R.id.login).setOnClickListener(ButtonClickListener(1, this))
    findViewById<ImageView>(R.id.skip).setOnClickListener(ButtonClickListener(2, this))
  }

  override fun onCreateAfterLaunchSetup(savedInstanceState: Bundle?) {
    // Nothing returns early after this call, so the document observer below is registered even
    // when the user turns out to be logged in.
    userRepositoryLazy.value.getUser { user ->
      if (user.loggedIn) {
        // Already logged in: skip the wrapper and open the activity passed in the extras
        val extras = intent.extras!!
        // Extras must hold a Class under "class": null extras throw at !!, and any other type
        // throws ClassCastException.
        val nextClass = extras["class"] as Class<*>
        val intent = Intent(this, nextClass)
        // Every extra, "class" included, is passed on, so the next activity gets the same input.
        intent.putExtras(extras)
        startActivity(intent)
        // Finishing keeps the wrapper off the back stack.
        finish()
      }
    }

    // Load failures show a generic error by message id, and documents arrive through an observer
    // bound to this activity's lifecycle.
    documentsRepositoryLazy.value.getLoyaltyDocuments { errorEntity ->
      ErrorHelper.showGenericError(this, errorEntity.errorMessagesId)
    }.observe( this, Observer { documents ->
      documents?.let {
        val userDocumentItems = documentsHelperLazy.value.setupUserDocumentItems(this, it)
        // Only one or two items set the text; zero or more than two leave the view as it was.
        when (userDocumentItems.size) {
          1 -> {
            findViewById<TextView>(R.id.terms_of_service_and_privacy_policy).text = userDocumentItems[0]
          }
          2 -> {
            // For items "Terms" and "Privacy" this gives "Terms - Privacy"; TextUtils.concat keeps
            // each item's spans.
            val userDocumentsConcatenated = TextUtils.concat(userDocumentItems[0], " - ", userDocumentItems[1])

            findViewById<TextView>(R.id.terms_of_service_and_privacy_policy).apply {
              text = userDocumentsConcatenated
            }
          }
        }
        // Without LinkMovementMethod, clickable spans in the text would not react to taps.
        findViewById<TextView>(R.id.terms_of_service_and_privacy_policy).movementMethod = LinkMovementMethod.getInstance()
      }
    })
  }

  override fun showLifts() = false

  // index: 0 = sign up, 1 = login, 2 = skip
  private class ButtonClickListener(private val index: Int, private val target: LoginWrapperActivity) : View.OnClickListener {

    override fun onClick(view: View) {
      when (index) {
        0 -> {
          with(Intent(target, LoyaltyRegisterFormActivity::class.java)) {
            // The register form gets NEW_REGISTRATION set to true.
            putExtra("NEW_REGISTRATION", true)
            target.startActivity(this)
            // The wrapper is not finished here, so going back returns to it.
            target.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
          }
        }
        1 -> {
          with (Intent(target, LoyaltyLoginActivity::class.java)) {
            target.startActivity(this)
            target.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
          }
        }
        2 -> {
          target.let {
            // Reading loyaltyProxy may create the proxy at this point; home is opened with its
            // mainClass.
            NavigationHelper.navigateToHome(it, it.loyaltyProxy.mainClass)
          }
        }
      }
    }

  }
}
