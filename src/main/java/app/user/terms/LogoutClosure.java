/*
 * Callback that logs the user out from the terms re-approval screen. It removes the user through
 * the activity's view model and then opens the login intro activity that the activity's user proxy
 * supplies. The result argument is unused.
 */
package app.user.terms;

import android.content.Intent;

import com.bratanor.hyperinutils.helpers.Closure;
import com.bratanor.user.activity.ReApprovalTermsOfServiceActivity;

public final class LogoutClosure<T> implements Closure {
    public final ReApprovalTermsOfServiceActivity activity;

    public LogoutClosure(ReApprovalTermsOfServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(Object result) {
        // Removal is requested first, before the login intro activity is launched.
        activity.getViewModel().removeUser();
        Intent intent = new Intent(activity, activity.commonUserProxy.getLoginIntroActivity());
        // Activities above an existing login intro instance are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
