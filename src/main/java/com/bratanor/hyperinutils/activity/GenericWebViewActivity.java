package com.bratanor.hyperinutils.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratanor.hyperinutils.R;

/**
 * Shows a web page inside the app. Extras: "url" (the page), "title" (the toolbar title),
 * "menuHidden" (hides the menu with "open in browser"), and "backAnimation" with
 * "backAnimationIn"/"backAnimationOut" (the transition played when the screen is closed).
 * Back goes to the previous page first.
 */
public class GenericWebViewActivity extends DefaultBratanorActivity {

    /**
     * Item id of the "open in browser" entry, compared in onOptionsItemSelected.
     */
    private static final int MENU_OPEN_IN_BROWSER = 1;

    private WebView webView;
    private String url;
    private String title;
    private boolean menuHidden;

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.hyperinutils_web_view);
    }

    @Override
    protected void initialize() {
        super.initialize();
        Bundle extras = getIntent().getExtras();
        // A screen started without extras reads from an empty Bundle, so url and title are null
        // and every flag is false.
        if (extras == null) {
            extras = new Bundle();
        }
        url = extras.getString("url");
        title = extras.getString("title");
        menuHidden = extras.getBoolean("menuHidden", false);
        if (extras.getBoolean("backAnimation", false)) {
            // Both animation resources default to 0 when only backAnimation is given.
            setAnimBackTransition(extras.getInt("backAnimationIn", 0), extras.getInt("backAnimationOut", 0));
        }
    }

    @Override
    protected void loadViews() {
        super.loadViews();
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this view instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        // Without a url the view stays blank, and onCreateOptionsMenu then adds no browser item.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initToolbar() {
        initToolbar(title, true, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!menuHidden && url != null) {
            menu.add(Menu.NONE, MENU_OPEN_IN_BROWSER, Menu.NONE, R.string.hyperinutils_open_in_browser);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_OPEN_IN_BROWSER) {
            try {
                // The page shown now, which differs from url once a link was followed; url when
                // the view has no page yet.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl() != null ? webView.getUrl() : url)));
            } catch (ActivityNotFoundException e) {
                // No browser on the device; the page stays open here.
            }
            // Consumed even when no browser could be started.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void systemNavigateBack() {
        // webView is null until loadViews has run.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.systemNavigateBack();
        }
    }
}
