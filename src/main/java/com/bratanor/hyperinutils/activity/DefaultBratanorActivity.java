package com.bratanor.hyperinutils.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.bratanor.hyperinutils.R;
import com.bratanor.hyperinutils.interfaces.LauncherBratanorActivity;
import com.bratanor.hyperinutils.models.ShoppingCenter;
import com.bratanor.hyperinutils.old.utilities.AppPreferences;

/**
 * Base of every screen. onCreate sets the screen up in a fixed order: initSetContentView,
 * initialize, initResources, loadViews, initToolbar; an activity that implements
 * LauncherBratanorActivity then gets onCreateAfterLaunchSetup.
 * <p>
 * Up (the toolbar's home button) calls navigateBack and the system back button calls
 * systemNavigateBack; both run beforeNavigateBack first and close the screen with the transition
 * set through setAnimBackTransition.
 */
public abstract class DefaultBratanorActivity extends AppCompatActivity {

    /**
     * The shopping centre's settings, set once at application start.
     */
    public static ShoppingCenter mShoppingCenter;

    /**
     * The screen's toolbar; initToolbar looks it up by the id toolbar when it is still null.
     */
    public Toolbar mToolbar;

    public FragmentManager mFragmentManager;

    public AppPreferences mAppPreferences;

    /**
     * Kept so initToolbar can show it even when it was set before the toolbar existed.
     */
    private Drawable mToolbarIcon;

    /**
     * 0 for both means the platform's default transition is left in place.
     */
    @AnimRes
    private int mBackAnimationIn;

    @AnimRes
    private int mBackAnimationOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before initSetContentView so every init hook can use them.
        mFragmentManager = getSupportFragmentManager();
        mAppPreferences = AppPreferences.getInstance(this);

        // Content view first: loadViews and initToolbar look views up by id and would find none
        // before it.
        initSetContentView();
        initialize();
        initResources();
        loadViews();
        initToolbar();

        // Runs last, after the toolbar is set up, with the same saved state.
        if (this instanceof LauncherBratanorActivity) {
            ((LauncherBratanorActivity) this).onCreateAfterLaunchSetup(savedInstanceState);
        }
    }

    /**
     * Sets the screen's content view.
     */
    protected abstract void initSetContentView();

    /**
     * Creates the screen's objects (helpers, view models); runs before initResources and loadViews.
     */
    protected void initialize() {
    }

    /**
     * Reads resources (strings, colours, drawables) the screen needs.
     */
    protected void initResources() {
    }

    /**
     * Finds the views and wires their listeners.
     */
    protected void loadViews() {
    }

    /**
     * Sets the toolbar up with no title change, no up button and no icon.
     */
    protected void initToolbar() {
        // With a null title the toolbar's text is left as it is and the action bar title stays
        // hidden.
        initToolbar(null, false, false);
    }

    /**
     * Sets the toolbar up with the title and an up button.
     */
    protected void initToolbar(String title) {
        initToolbar(title, true, false);
    }

    protected void initToolbar(String title, boolean showUpButton) {
        initToolbar(title, showUpButton, false);
    }

    /**
     * Makes the layout's toolbar the action bar.
     *
     * @param title        shown in the toolbar; null keeps the current title text
     * @param showUpButton shows the up button, which calls navigateBack
     * @param showIcon     shows the icon given to setToolbarIcon in the toolbar
     */
    protected void initToolbar(String title, boolean showUpButton, boolean showIcon) {
        // A subclass may assign mToolbar before this runs; the id lookup is only a fallback.
        if (mToolbar == null) {
            mToolbar = findViewById(R.id.toolbar);
        }
        if (mToolbar == null) {
            // This screen has no toolbar.
            return;
        }

        // Must come before getSupportActionBar so that the action bar returned wraps this toolbar.
        setSupportActionBar(mToolbar);

        TextView titleView = mToolbar.findViewById(R.id.toolbar_title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showUpButton);
            // The toolbar's own title is only used when the layout has no toolbar_title view.
            actionBar.setDisplayShowTitleEnabled(titleView == null && title != null);
        }

        if (title != null) {
            if (titleView != null) {
                titleView.setText(title);
            } else {
                mToolbar.setTitle(title);
            }
        }

        // Runs on every call, so a call without showIcon clears a logo an earlier call set.
        mToolbar.setLogo(showIcon ? mToolbarIcon : null);
    }

    /**
     * Sets the icon the toolbar shows when initToolbar is called with showIcon; it may be called
     * before or after initToolbar.
     */
    public void setToolbarIcon(Drawable icon) {
        mToolbarIcon = icon;
        // Only replaces a logo already showing; otherwise the icon waits for initToolbar with
        // showIcon.
        if (mToolbar != null && mToolbar.getLogo() != null) {
            mToolbar.setLogo(icon);
        }
    }

    /**
     * Sets the transition played when this screen is closed by navigateBack or
     * systemNavigateBack.
     */
    public void setAnimBackTransition(@AnimRes int inAnimation, @AnimRes int outAnimation) {
        mBackAnimationIn = inAnimation;
        mBackAnimationOut = outAnimation;
    }

    /**
     * Tells whether this screen may show lifts (highlighted content). Screens of a flow the user
     * has to finish turn it off.
     */
    protected boolean showLifts() {
        return true;
    }

    public ShoppingCenter getShoppingCenter() {
        return mShoppingCenter;
    }

    /**
     * Runs before this screen is left through navigateBack or systemNavigateBack.
     */
    public void beforeNavigateBack() {
    }

    /**
     * Up navigation: closes this screen with the back transition.
     */
    public void navigateBack() {
        beforeNavigateBack();
        // finish comes before overridePendingTransition, which applies to the transition finish
        // starts.
        finish();
        overrideBackTransition();
    }

    /**
     * The system back button: a fragment on the back stack is popped first; otherwise this screen
     * is left with the back transition.
     */
    public void systemNavigateBack() {
        // Popping a fragment skips beforeNavigateBack and the custom transition.
        if (mFragmentManager != null && mFragmentManager.getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        beforeNavigateBack();
        // Calls the superclass directly; calling onBackPressed here would loop back into this
        // method.
        super.onBackPressed();
        overrideBackTransition();
    }

    @Override
    public void onBackPressed() {
        systemNavigateBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void overrideBackTransition() {
        // One of the two may be 0, which means no animation on that side.
        if (mBackAnimationIn != 0 || mBackAnimationOut != 0) {
            overridePendingTransition(mBackAnimationIn, mBackAnimationOut);
        }
    }
}
