/*
 * Click handler that launches a prepared Intent from a MissingInfoFragment; the clicked view is
 * ignored, so every click starts the same activity.
 */
package app.intranet.fragments;

import android.content.Intent;
import android.view.View;

import com.bratanor.intranet.fragment.MissingInfoFragment;

public final class MissingInfoClickListener implements View.OnClickListener {
    public final Intent intent;
    public final MissingInfoFragment fragment;

    public MissingInfoClickListener(Intent intent, MissingInfoFragment fragment) {
        this.intent = intent;
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        fragment.startActivity(intent);
    }
}
