package com.bratanor.app;

import android.content.Context;

import com.bratanor.hyperinutils.activity.DefaultBratanorActivity;
import com.bratanor.hyperinutils.interfaces.ShoppingCenterProxyInterface;
import com.bratanor.hyperinutils.models.ShoppingCenter;
import com.bratanor.login.CommonLoginProxy;
import com.bratanor.loyalty.activity.login.LoyaltyLoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's answers to the modules: which login and main screens to open and whether the intranet is on.
 */
public class AppShoppingCenterProxy implements ShoppingCenterProxyInterface {
    private final Context context;

    /** The context must be the application; it is kept for the process lifetime. */
    public AppShoppingCenterProxy(Context context) {
        this.context = context;
    }

    @Override
    public Class<? extends DefaultBratanorActivity> getLoginActivity() {
        // mShoppingCenter is set in BratanorApplication.onCreate. While it is null, the common
        // login screen is used.
        ShoppingCenter shoppingCenter = DefaultBratanorActivity.mShoppingCenter;
        if (shoppingCenter != null && shoppingCenter.isCommunityFeaturesEnabled()) {
            return LoyaltyLoginActivity.class;
        }
        return CommonLoginProxy.Companion.getInstance(context).getLoginActivity();
    }

    @Override
    public Class<?> getMainClass() {
        // The main screen is the same for every shopping centre and does not depend on settings.
        return HomeActivity.class;
    }

    @Override
    public boolean isIntranetFeatureEnabled(ShoppingCenter shoppingCenter) {
        // A null shopping centre counts as intranet off.
        return shoppingCenter != null && shoppingCenter.isIntranetFeatureEnabled();
    }

    /**
     * Push registration needs a device push service and its sign-in, which this app does not have:
     * this stand-in registers nothing and only reports completion through the callback.
     */
    @Override
    public void startRegistrationService(Context context, Function0<Unit> callback) {
        // The callback runs at once on the caller's thread, so callers carry on as though
        // registration finished.
        callback.invoke();
    }
}
