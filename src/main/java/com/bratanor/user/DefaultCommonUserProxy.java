package com.bratanor.user;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bratanor.hyperinutils.activity.DefaultBratanorActivity;
import com.bratanor.intranet.IntranetProxy;
import com.bratanor.loyalty.LoyaltyProxy;

/**
 * Hands out the user proxy the shopping centre is configured for: loyalty when community features
 * are on, otherwise intranet. Holds only the application context.
 */
public class DefaultCommonUserProxy {
    /**
     * The field holds only the application context, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static DefaultCommonUserProxy instance;

    private final Context context;

    private DefaultCommonUserProxy(Context context) {
        this.context = context;
    }

    public static synchronized DefaultCommonUserProxy getInstance(Context context) {
        if (instance == null) {
            // Later calls ignore their context; the first caller's application context is kept.
            instance = new DefaultCommonUserProxy(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Needs the shopping centre's settings (DefaultBratanorActivity.mShoppingCenter) to be loaded.
     */
    public CommonUserProxy<?> getCommonUserProxy() {
        // Read on every call, so the answer follows the currently loaded settings.
        if (DefaultBratanorActivity.mShoppingCenter.isCommunityFeaturesEnabled()) {
            return LoyaltyProxy.Companion.getInstance(context);
        }
        return IntranetProxy.Companion.getInstance(context);
    }
}
