package com.bratanor.hyperinutils.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bratanor.hyperinutils.R;
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity;
import com.bratanor.hyperinutils.models.ShoppingCenter;

import java.util.Locale;

/**
 * Base of the app's fragments. onCreate calls initFromArgs with the arguments (an empty Bundle when
 * there are none) and then initialize; onViewCreated calls initResources with the created view.
 * Each time the fragment resumes its screen is logged, unless disableAutomaticEventLogging is set.
 */
public class DefaultBratanorFragment extends Fragment {

    /**
     * Tag of the screen log entry, whose message is the fragment's class name.
     */
    private static final String SCREEN_EVENT_TAG = "ScreenEvent";

    /**
     * Set to stop the screen event that is logged on every resume.
     */
    protected boolean disableAutomaticEventLogging = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Subclasses never get a null Bundle.
        initFromArgs(arguments != null ? arguments : new Bundle());
        // Runs after the arguments are read, so it may use them; no view exists yet.
        initialize();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, so again when the view is recreated, for example on coming
        // back from the back stack.
        initResources(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!disableAutomaticEventLogging) {
            // Logged on every resume, so coming back to the screen logs it again.
            Log.i(SCREEN_EVENT_TAG, getClass().getSimpleName());
        }
    }

    /**
     * Reads the fragment's arguments.
     */
    protected void initFromArgs(Bundle args) {
    }

    /**
     * Creates the fragment's objects; runs in onCreate after initFromArgs.
     */
    protected void initialize() {
    }

    /**
     * Finds the views of the created content view.
     */
    protected void initResources(View contentView) {
    }

    /**
     * The shopping centre of the host screen, or the app's one when the fragment is not attached
     * to a DefaultBratanorActivity.
     */
    public ShoppingCenter getShoppingCenter() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DefaultBratanorActivity) {
            return ((DefaultBratanorActivity) activity).getShoppingCenter();
        }
        // Also used before attach, when getActivity is null.
        return DefaultBratanorActivity.mShoppingCenter;
    }

    /**
     * The locale of the shopping centre (the device's one when there is no shopping centre), used
     * to sort and format its texts.
     */
    public Locale getShoppingCenterLocale() {
        ShoppingCenter shoppingCenter = getShoppingCenter();
        return shoppingCenter != null ? shoppingCenter.getLocale() : Locale.getDefault();
    }

    /**
     * Sets the title of the host screen and of its toolbar.
     */
    public void setTitle(String title) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // A detached fragment has no screen to set a title on.
            return;
        }
        activity.setTitle(title);
        TextView toolbarTitle = activity.findViewById(R.id.toolbar_title);
        // The toolbar title view is looked up by id, and a layout need not have one.
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }
}
