package com.bratanor.user.activity

import android.view.View

/**
 * The re-approval screen's buttons: kind 0 is cancel (asks whether to decline), kind 1 is
 * continue (sends the approval, with the progress bar shown until the answer).
 */
class ReApprovalTermsOfServiceClickListener(
    private val kind: Int,
    private val activity: ReApprovalTermsOfServiceActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any kind other than 0 acts as continue.
        if (kind == 0) {
            activity.showDeclineDialog()
        } else {
            // The bar is shown before the request, so it is visible while the approval is being
            // sent.
            activity.mProgressBar.visibility = View.VISIBLE
            activity.viewModel.sendDocumentsApprovalStatus()
        }
    }
}
