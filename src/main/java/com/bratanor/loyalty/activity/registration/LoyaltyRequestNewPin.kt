/*
 * Screen for asking again for a registration PIN: it shows the user's phone number and starts a
 * new PIN request when continue is tapped. loadViews observes the repository's user to fill the
 * phone field. A tap hides the keyboard, disables the button, shows the progress bar, and then
 * passes a RegistrationVerificationRequester built with the completion and error handlers to the
 * repository.
 */
package com.bratanor.loyalty.activity.registration

import android.graphics.PorterDuff
import android.view.View
import androidx.lifecycle.Observer
import app.loyalty.profile.registration.RegistrationVerificationRequester
import app.loyalty.profile.registration.RequestNewPinCompleteHandler
import app.loyalty.profile.registration.RequestNewPinErrorListener
import com.bratanor.hyperinutils.helpers.KeyboardHelper
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.BratanorActivity
import com.bratanor.user.model.User
import com.bratanor.user.repositories.UserRepository
import kotlinx.android.synthetic.main.loyalty_request_new_pin.*

class LoyaltyRequestNewPin : BratanorActivity() {
    private val userRepositoryDelegate = lazy { UserRepository.getInstance(this.applicationContext) }

    // Keeps the button and progress bar in opposite states, so the spinner is shown only while the
    // button is disabled. CLEAR tint mode hides the button's image, and SRC_IN shows it again.
    fun enableContinueButton(enabled: Boolean) {
        if (enabled) {
            continue_btn.setEnabled(true)
            continue_btn.setImageTintMode(PorterDuff.Mode.SRC_IN)
            progress_bar.visibility = View.GONE
        } else {

            continue_btn.setEnabled(false)
            continue_btn.setImageTintMode(PorterDuff.Mode.CLEAR)
            progress_bar.visibility = View.VISIBLE
        }
    }

    // The handlers receive this activity, and this method never re-enables the button.
    private fun requestPinCode() {
        val errorListener = RequestNewPinErrorListener(this)
        val completeListener = RequestNewPinCompleteHandler(this)
        getUserRepository().getUser(RegistrationVerificationRequester(this, completeListener, errorListener))
    }

    override fun initResources() {
        super.initResources()

        setToolbarIcon(getDrawable(R.drawable.bic))
    }

    override fun initToolbar() {
        this.initToolbar(null, true, true)
    }

    override fun initSetContentView() {
        setContentView(R.layout.loyalty_request_new_pin)
    }

    override fun initialize() {
        super.initialize()

        setAnimBackTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right)
    }

    override fun loadViews() {
        super.loadViews()

        getUserRepository().getUser().observe(this, object : Observer<User> {
            override fun onChanged(user: User) {

                // A missing phone number shows an empty field.
                phone_number_et.text = user.phoneNumber ?: ""
            }
        })

        continue_btn.setOnClickListener {
            KeyboardHelper.forceHideKeyboard(this)
            // The button is disabled before the request starts, so repeated taps cannot start a
            // second request.
            enableContinueButton(false)
            requestPinCode()
        }
    }

    // Lazily created with the application context, so the repository holds no reference to this
    // activity.
    fun getUserRepository(): UserRepository {
        return userRepositoryDelegate.value
    }

}
