/*
 * Shows a screen where the user must accept updated terms of service again, with back navigation
 * turned off. The layout is data-bound to a lazily created view model. onCreate observes that view
 * model's LiveData. Document lists fill one or two linked text views, validity enables the
 * continue button, and success closes the screen after a delay. Errors hide the progress bar and
 * show a dialog, and a rejection event logs the user out. mProgressBar is assigned in loadViews
 * and read by the error and rejection handlers, so it must be set before either of them fires.
 */
package com.bratanor.user.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.user.terms.LogoutClosure
import app.user.terms.TermsProgressHideRunnable
import com.bratanor.commonuser.R
import com.bratanor.commonuser.databinding.ReapprovalTermsOfServiceBinding
import com.bratanor.hyperinutils.architecture.EventObserver
import com.bratanor.hyperinutils.helpers.DialogBuilder
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.user.helper.UserDocumentsHelper
import com.bratanor.user.viewmodels.ReApprovalTermsOfServiceViewModel

class ReApprovalTermsOfServiceActivity : CommonUserBrataNorActivity() {
    /**
     * Created on first use. It turns the document list into clickable items and their matching
     * lead texts.
     */
    private val userDocumentsHelper by lazy {
        UserDocumentsHelper()
    }
    /**
     * ViewModelProvider scopes this to the activity, so the same instance survives configuration
     * changes. The first access, from the binding or from loadViews, creates it.
     */
    val viewModel: ReApprovalTermsOfServiceViewModel by lazy {
        ViewModelProvider(this).get(ReApprovalTermsOfServiceViewModel::class.java)
    }
    /**
     * Reading this before loadViews assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mProgressBar: View

    override fun loadViews() {
        super.loadViews()

        setToolbarIcon(getDrawable(R.drawable.bic))
        mProgressBar = findViewById(R.id.progressBar)

        // With community features on, the age switch label gets the center's age limit formatted
        // into the over_age string. Otherwise the view model is told that no age check is needed.
        if (getShoppingCenter().isCommunityFeaturesEnabled) {
            val ageMessage: String = String.format(
                getString(R.string.over_age),
                getShoppingCenter().options.ageLimit.toString()
            )
            findViewById<Switch>(R.id.age_limit_s).text = ageMessage
        } else {
            viewModel.needAgeCheck.value = false
        }

        // Both buttons share one listener class, told apart by the first argument: 0 for cancel
        // and 1 for continue.
        findViewById<Button>(R.id.cancel_btn).setOnClickListener(ReApprovalTermsOfServiceClickListener(0, this))
        findViewById<Button>(R.id.continue_btn).setOnClickListener(ReApprovalTermsOfServiceClickListener(1, this))
    }

    /**
     * Joins each lead text to its clickable item with a space, and LinkMovementMethod makes the
     * spans tappable. textList must be at least as long as the item list. With two items, the
     * first view shows "textList[0] item0" and the second shows "textList[1] item1". Any count
     * other than 1 or 2 leaves both views unchanged.
     */
    private fun setupLoyaltyItems(items: List<*>?) {
        val userDocumentItems = userDocumentsHelper.setupUserDocumentItems(
            this,
            items
        )
        val textList = userDocumentsHelper.getUserDocumentText(this, items)

        if (userDocumentItems.size == 1) {
            findViewById<TextView>(R.id.terms_of_service_first_t).apply {
                text = TextUtils.concat(textList[0], " ", userDocumentItems[0])
                movementMethod = LinkMovementMethod.getInstance()
            }
        } else if (userDocumentItems.size == 2) {
            val sp1 = TextUtils.concat(textList[0], " ", userDocumentItems[0])
            val sp2 = TextUtils.concat(textList[1], " ", userDocumentItems[1])

            findViewById<TextView>(R.id.terms_of_service_first_t).apply {
                text = sp1
                movementMethod = LinkMovementMethod.getInstance()
            }
            findViewById<TextView>(R.id.terms_of_service_second_t).apply {
                text = sp2
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * This builder call sets no action for the positive button, while the negative button calls
     * viewModel.logout().
     */
    fun showDeclineDialog() {
        DialogBuilder.with(this)
            .title(getString(R.string.re_approval_terms_of_service_are_you_sure))
            .text(getString(R.string.re_approval_terms_of_service_are_you_sure_desc))
            .positiveButton(getString(R.string.re_approval_terms_of_service_go_back))
            .negativeText(getString(R.string.re_approval_terms_of_service_log_out))
            .negativeAction { viewModel.logout() }
            .build()
    }

    override fun initSetContentView() {
        val binding =
            DataBindingUtil.setContentView<ReapprovalTermsOfServiceBinding>(this, R.layout.reapproval_terms_of_service)
        // Setting the lifecycle owner lets LiveData used in layout expressions refresh the bound
        // views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    override fun initToolbar() {
        initToolbar(null, false, true)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    override fun showLifts(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null document list is ignored, so the text views keep their current content.
        viewModel.loyaltyDocuments.observe(this, {
            if (it != null) {
                setupLoyaltyItems(it)
            }
        })
        viewModel.genericError.observe(this, EventObserver {
            mProgressBar.visibility = View.GONE
            ErrorHelper.showGenericError(this, it)
        })
        // A null value counts as not valid and keeps continue disabled.
        viewModel.allValid.observe(this, {
            findViewById<Button>(R.id.continue_btn).isEnabled = it != null && it
        })

        viewModel.reApprovalSucceed.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                // A null value throws here instead of being ignored.
                if (value!!) {
                    // The no-argument Handler posts to the current thread's looper, here the main
                    // thread, and closes the screen 2000 ms later.
                    Handler().postDelayed({ finish() }, 2000L)
                }
            }
        })
        viewModel.termsRejected.observe(this, EventObserver(TermsRejectionCallback(this)))
    }

    /**
     * The user declined the terms: logs out (the user is removed and the login intro opened),
     * then hides the progress bar and closes this screen.
     */
    class TermsRejectionCallback(@JvmField val activity: ReApprovalTermsOfServiceActivity) : (Boolean) -> Unit {
        override fun invoke(rejected: Boolean) {
            // The bar is shown before logout starts. The hide runnable is then posted to the bar's
            // message queue, so it runs after this call returns.
            activity.mProgressBar.visibility = View.VISIBLE
            LogoutClosure<Any>(activity).execute(null)
            activity.mProgressBar.post(TermsProgressHideRunnable(this))
        }
    }
}
