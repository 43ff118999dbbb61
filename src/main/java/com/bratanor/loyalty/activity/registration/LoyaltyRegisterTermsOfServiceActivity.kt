/*
 * Terms-of-service step of loyalty registration: it shows the document links, the age limit and an
 * optional email-marketing option, and lets the user cancel or continue to the PIN request screen.
 * One lazily created view model drives both the data-bound layout and the observers set up in
 * onCreate. Its LiveData decides whether continue is enabled, fills one or two document lines, and
 * reports error codes to ErrorHelper. Cancel clears the temporary user and returns to the intro
 * screen. Continue opens the PIN request screen.
 */
package com.bratanor.loyalty.activity.registration

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bratanor.commonCommunity.helper.CommonCommunityHelper
import com.bratanor.hyperinutils.architecture.EventObserver
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.BratanorActivity
import com.bratanor.loyalty.activity.LoyaltyIntroActivity
import com.bratanor.loyalty.databinding.LoyaltyRegisterTermsOfServiceBinding
import com.bratanor.loyalty.viewmodels.LoyaltyRegisterTermsOfServiceViewModel
import com.bratanor.user.helper.UserDocumentsHelper
import kotlinx.android.synthetic.main.loyalty_register_terms_of_service.*

class LoyaltyRegisterTermsOfServiceActivity : BratanorActivity() {
    // Time of the last accepted continue tap, in elapsedRealtime milliseconds; it starts at 0, so
    // the first tap always passes.
    private var lastClickTime: Long = 0
    // ViewModelProviders keeps one view model per activity across configuration changes, so the
    // binding and the observers share the same instance.
    private val viewModelDelegate = lazy { ViewModelProviders.of(this).get(LoyaltyRegisterTermsOfServiceViewModel::class.java) }
    private val documentsHelperDelegate = lazy(::UserDocumentsHelper)

    // kind 0 handles the cancel button, kind 1 the continue button
    private class ButtonClickListener(private val kind: Int, private val activity: LoyaltyRegisterTermsOfServiceActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            // The kind value is fixed when the listener is created in loadViews, so each button
            // always runs the same branch.
            when (kind) {
                0 -> {
                    CommonCommunityHelper.TempUser.clearUser()
                    val intent = Intent(activity, LoyaltyIntroActivity::class.java)
                    // If the intro activity is already in the back stack, CLEAR_TOP removes the
                    // activities above it instead of stacking a new copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right)
                }
                1 -> {
                    // Ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000)
                        // Example: an accepted tap at 5000 ms followed by a tap at 5600 ms gives a
                        // difference of 600, so the second tap is dropped.
                        return
                    activity.lastClickTime = SystemClock.elapsedRealtime()
                    activity.startActivity(Intent(activity, LoyaltyRegisterRequestPinActivity::class.java))
                    activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
                }
                else -> throw NullPointerException()
            }
        }
    }

    // Builds each line from the text at the same index plus its link item, separated by a space,
    // so texts must have at least as many entries as items. Only one or two items are handled;
    // with 0 or more than 2 items both text views keep their earlier content.
    private fun setupLoyaltyItems(documentsList: List<LoyaltyDocument>) {
        val items = documentsHelperDelegate.value.setupUserDocumentItems(this, documentsList)
        val texts = documentsHelperDelegate.value.getUserDocumentText(this, documentsList)
        when (items.size) {
            1 -> {
                val firstString = TextUtils.concat(texts[0], " ", items[0])
                terms_of_service_first_t.text = firstString
                // LinkMovementMethod is needed for clickable spans in the concatenated text to
                // react to taps.
                terms_of_service_first_t.movementMethod = LinkMovementMethod.getInstance()
            }
            2 -> {
                val firstString = TextUtils.concat(texts[0], " ", items[0])
                val secondString = TextUtils.concat(texts[1], " ", items[1])
                terms_of_service_first_t.text = firstString
                terms_of_service_first_t.movementMethod = LinkMovementMethod.getInstance()
                terms_of_service_second_t.text = secondString
                terms_of_service_second_t.movementMethod = LinkMovementMethod.getInstance()
            }
        }

    }

    override fun initResources() {
        super.initResources()

        setToolbarIcon(getDrawable(R.drawable.bic))
    }

    override fun initToolbar() {
        initToolbar(null, true, true)
    }

    override fun initialize() {
        super.initialize()

        setAnimBackTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right)
    }

    override fun loadViews() {
        super.loadViews()

        if (resources.getBoolean(R.bool.email_marketing_enabled)) {
            email_marketing_s.visibility = View.VISIBLE
        } else {
            email_marketing_s.visibility = View.GONE
        }

        // The age limit is converted to a string first, so the resource format is given a string
        // argument.
        val ageLimitString = String.format(getString(R.string.loyalty_register_terms_of_service_age_limit), getShoppingCenter().options.ageLimit.toString())
        age_limit_s.text = ageLimitString

        cancel_btn.setOnClickListener(ButtonClickListener(0, this))
        continue_btn.setOnClickListener(ButtonClickListener(1, this))

    }

    override fun showLifts(): Boolean {
        return false
    }

    override fun initSetContentView() {
        val binding: LoyaltyRegisterTermsOfServiceBinding = DataBindingUtil.setContentView(this, R.layout.loyalty_register_terms_of_service)
        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // update the views.
        binding.setLifecycleOwner(this)
        binding.viewModel = getViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag is written on every creation of this screen, including recreation after a
        // rotation.
        mAppPreferences.putBoolean("LOYALTY_JOIN_VIEW_SHOWN", true)

        getViewModel().profileDataCompleted.observe(this, Observer {
            // Only an explicit true enables the button; both null and false disable it.
            continue_btn.setEnabled(it == true)
        })

        getViewModel().loyaltyDocuments.observe(this, Observer { loyaltyDocuments ->
            loyaltyDocuments?.let {
                setupLoyaltyItems(loyaltyDocuments)
            }
        })

        getViewModel().genericError.observe(this, EventObserver { errorCode ->
            ErrorHelper.showGenericError(this, errorCode)
        })


    }

    fun getViewModel(): LoyaltyRegisterTermsOfServiceViewModel {
        return viewModelDelegate.value
    }


}
