package com.bratanor.hyperinutils.interfaces;

import android.app.Activity;

/**
 * Implemented by the Application class: the modules reach the app through it.
 */
public interface CommunicatorInterface {

    /**
     * The app's own answers to the modules (login and main screens, feature checks).
     */
    ShoppingCenterProxyInterface getShoppingCenterProxy();

    /**
     * The activity that shows a web page (extras "url" and "title").
     */
    Class<? extends Activity> getGenericWebViewClass();
}
