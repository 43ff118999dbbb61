package com.bratanor.hyperinutils.interfaces;

import android.os.Bundle;

/**
 * Marks a DefaultBratanorActivity that can be opened as a launch target. The base activity calls
 * onCreateAfterLaunchSetup at the end of onCreate, once its content, views and toolbar are set up.
 */
public interface LauncherBratanorActivity {

    void onCreateAfterLaunchSetup(Bundle savedInstanceState);
}
