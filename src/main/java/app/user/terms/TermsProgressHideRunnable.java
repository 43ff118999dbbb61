/*
 * Hides the progress bar of the activity reached through the terms rejection callback and then
 * finishes that activity. The bar is hidden first, while the activity is still open.
 */
package app.user.terms;

import android.view.View;

import com.bratanor.user.activity.ReApprovalTermsOfServiceActivity;

public final class TermsProgressHideRunnable implements Runnable {
    public final ReApprovalTermsOfServiceActivity.TermsRejectionCallback callback;

    public TermsProgressHideRunnable(ReApprovalTermsOfServiceActivity.TermsRejectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.getMProgressBar().setVisibility(View.GONE);
        callback.activity.finish();
    }
}
