/*
 * Shows the signed-in loyalty user's profile and an options menu for logout, help, legal documents
 * and the user ID. In onCreate the screen subscribes to the view model's LiveData. New users
 * refresh the field views, document lists are cached for the menu, and one-shot events show a
 * generic error, prompt for document approval, or log the user out. onResume asks the view model
 * to sync the user, and the result comes back through those observers. The menu reads the cached
 * documents and current user each time it is prepared, so it reflects whatever arrived before
 * then.
 */
package com.bratanor.loyalty.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.loyalty.profile.LogoutClosure

import com.bratanor.commonCommunity.helper.CommonCommunityHelper
import com.bratanor.hyperinutils.architecture.EventObserver
import com.bratanor.hyperinutils.helpers.BirthDateValidator
import com.bratanor.hyperinutils.helpers.DialogBuilder
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.hyperinutils.helpers.NavigationHelper
import com.bratanor.hyperinutils.interfaces.CommunicatorInterface
import com.bratanor.loyalty.R
import com.bratanor.loyalty.viewmodels.LoyaltyProfileActivityViewModel
import com.bratanor.user.helper.LoyaltyErrorHandler
import com.bratanor.user.helper.UserDocumentsHelper
import com.bratanor.user.interfaces.LoyaltyUserI
import com.bratanor.user.model.User
import com.bratanor.user.model.UserDocumentEntity
import com.bratanor.user.repositories.UserRepository
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

import kotlinx.android.synthetic.main.loyalty_profile_view.*

class LoyaltyProfileActivity : BratanorActivity() {
    private val documentsHelper by lazy { UserDocumentsHelper() }
    // Lazy, so ViewModelProviders.of(this) runs only once the activity exists; the view model is
    // scoped to this activity.
    private val viewModel: LoyaltyProfileActivityViewModel by lazy {
        ViewModelProviders.of(this).get(LoyaltyProfileActivityViewModel::class.java)
    }
    // Starts as an empty User so updateUserViews in onStart can run before the view model delivers
    // anything; each non-null emission replaces it.
    private var user: LoyaltyUserI = User()
    // Written only by the loyaltyDocuments observer and read by onPrepareOptionsMenu; empty until
    // the first list arrives.
    private var documentItems: List<UserDocumentEntity> = emptyList()

    override fun initSetContentView() {
        setContentView(R.layout.loyalty_profile_view)
    }

    override fun initToolbar() {
        initToolbar(getString(R.string.loyalty_profile_title), true, false)
    }

    override fun initialize() {
        super.initialize()
        setAnimBackTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserRepository.getInstance(applicationContext)

        birth_year_label.text = CommonCommunityHelper.getBirthFieldName(this, shoppingCenter)

        // Null emissions are ignored, so the last shown user stays on screen.
        viewModel.user.observe(this, Observer { newUser ->
            newUser?.let {
                user = it
                updateUserViews()
            }
        })

        // The menu is not invalidated here; a new list takes effect the next time the menu is
        // prepared.
        viewModel.loyaltyDocuments.observe(this@LoyaltyProfileActivity, Observer {
            it?.let { documents -> documentItems = documents }
        })

        // Each handler acts on a one-shot event; the logout handlers run only when the flag is
        // true, passing 401 for an expired user and 404 for a deleted one.
        viewModel.genericError.observe(this, EventObserver {
            ErrorHelper.showGenericError(this, it)
        })
        viewModel.termsNotApproved.observe(this, EventObserver {
            if (it) LoyaltyErrorHandler.onUserDocumentNotApproval(this)
        })
        viewModel.expiredUserError.observe(this, EventObserver {
            if (it) loyaltyHelper.logout(HTTP_UNAUTHORIZED, this)
        })
        viewModel.deletedUserError.observe(this, EventObserver {
            if (it) loyaltyHelper.logout(HTTP_NOT_FOUND, this)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.profile_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.log_out -> {
                // Only shows a confirmation dialog; logging out is left to LogoutClosure as the
                // positive action, and returning true marks the item handled.
                DialogBuilder.with(this)
                    .cancelable(true)
                    .negativeText(getString(R.string.common_cancel))
                    .title(getString(R.string.common_user_logout))
                    .text(getString(R.string.logout_user_dialog_description))
                    .positiveButton(getString(R.string.common_user_logout))
                    .positiveAction(LogoutClosure(this))
                    .build()
                true
            }
            R.id.help -> {
                // The cast throws ClassCastException if the application object does not implement
                // CommunicatorInterface.
                val proxy = applicationContext as CommunicatorInterface
                val intent = Intent(this, proxy.genericWebViewClass)
                // The back animation pair is the reverse of the forward transition applied after
                // startActivity below.
                intent.putExtra("url", getString(R.string.help_url))
                intent.putExtra("menuHidden", true)
                intent.putExtra("title", getString(R.string.common_community_help_title))
                intent.putExtra("backAnimation", true)
                intent.putExtra("backAnimationIn", R.anim.activity_slide_in_left)
                intent.putExtra("backAnimationOut", R.anim.activity_slide_out_right)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val privacyPolicyItem = menu.findItem(R.id.privacy_policy)
        val tosItem = menu.findItem(R.id.terms_of_service)

        // Only sizes 1 and 2 are handled, with documents[0] shown as the privacy item and
        // documents[1] as the terms item; with 0 or 3+ documents both items keep their
        // menu-resource defaults. Example: one document hides the terms item and retitles the
        // privacy item with that document's title.
        when (documentItems.size) {
            1 -> {
                tosItem.isVisible = false
                val (policyTitle, policyIntent) =
                    documentsHelper.getUserDocumentTitleAndIntent(this, documentItems[0])

                privacyPolicyItem.apply {
                    title = policyTitle
                    // Returning true consumes the click here, so it never reaches
                    // onOptionsItemSelected.
                    setOnMenuItemClickListener {
                        startActivity(policyIntent)
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
                        true
                    }
                }
            }
            2 -> {
                // Set explicitly because an earlier preparation with a single document may have
                // hidden this item.
                tosItem.isVisible = true
                val (policyTitle, policyIntent) =
                    documentsHelper.getUserDocumentTitleAndIntent(this, documentItems[0])
                val (tosTitle, tosIntent) =
                    documentsHelper.getUserDocumentTitleAndIntent(this, documentItems[1])

                privacyPolicyItem.apply {
                    title = policyTitle
                    setOnMenuItemClickListener {
                        startActivity(policyIntent)
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
                        true
                    }
                }

                tosItem.apply {
                    title = tosTitle
                    setOnMenuItemClickListener {
                        startActivity(tosIntent)
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
                        true
                    }
                }
            }
        }

        // Rebuilt on every preparation so the ID follows the latest user from the view model.
        menu.findItem(R.id.user_id).apply {
            title = "ID: " + user.communityId
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the edit screen, so changes reach the views
        // through the user observer.
        viewModel.syncUser()
    }

    override fun onStart() {
        super.onStart()
        // show the current user's data
        updateUserViews()
    }

    fun goToMainView() {
        NavigationHelper.navigateToHome(this, loyaltyProxy.mainClass)
    }

    // Rebinds the edit icon listener on each call. The birth date is formatted with the shopping
    // center's age limit and date formatter.
    fun updateUserViews() {
        first_name.text = user.firstName
        last_name.text = user.lastName
        phone_number.text = user.phoneNumber
        email.text = user.emailAddress
        postal_code.text = user.postalCode
        val options = shoppingCenter.options
        birth_year.text =
            BirthDateValidator(
                options.ageLimit, options.dateOfBirthFormatter, this).getDisplayFormattedBirthDate(user.dateOfBirth)

        edit_icon.setOnClickListener {
            val intent = Intent(this, LoyaltyEditProfileActivity::class.java)
            intent.putExtra(LoyaltyEditProfileActivity.INIT_WITH_TEMP_USER, false)
            startActivity(intent)
        }
    }
}
