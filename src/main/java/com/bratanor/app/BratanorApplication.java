/*
 * The settings are parsed in onCreate, which runs before any activity is created, so screens
 * reading DefaultBratanorActivity.mShoppingCenter find it already set. A single proxy is created
 * with the application itself and returned on every request.
 */
package com.bratanor.app;

import android.app.Activity;
import android.app.Application;

import com.bratanor.hyperinutils.activity.DefaultBratanorActivity;
import com.bratanor.hyperinutils.activity.GenericWebViewActivity;
import com.bratanor.hyperinutils.interfaces.CommunicatorInterface;
import com.bratanor.hyperinutils.interfaces.ShoppingCenterProxyInterface;
import com.bratanor.hyperinutils.models.ShoppingCenter;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the shopping centre's settings (assets/shopping_center.json) once at start and hands out the
 * app's own proxy to the modules, which cast the application context to CommunicatorInterface.
 */
public class BratanorApplication extends Application implements CommunicatorInterface {
    /**
     * Built in the field initializer with this application; the proxy only stores the reference
     * here and reads it later, in getLoginActivity.
     */
    private final ShoppingCenterProxyInterface shoppingCenterProxy = new AppShoppingCenterProxy(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // try-with-resources closes the reader and the asset stream even when parsing fails. The
        // file is decoded as UTF-8, and an empty file makes Gson return null.
        try (Reader reader = new InputStreamReader(getAssets().open("shopping_center.json"), StandardCharsets.UTF_8)) {
            DefaultBratanorActivity.mShoppingCenter = new Gson().fromJson(reader, ShoppingCenter.class);
        } catch (IOException e) {
            // A missing or unreadable file stops the app at start. Malformed JSON raises Gson's
            // own unchecked exception, which is not caught here.
            throw new IllegalStateException("assets/shopping_center.json cannot be read", e);
        }
    }

    @Override
    public ShoppingCenterProxyInterface getShoppingCenterProxy() {
        return shoppingCenterProxy;
    }

    @Override
    public Class<? extends Activity> getGenericWebViewClass() {
        return GenericWebViewActivity.class;
    }
}
