/*
 * Opens a single web URL in a WebView and, when the user leaves, returns a cancelled result to the
 * caller. onCreate reads the URL and title extras and applies WebView settings much like the
 * general browser screen. It differs in letting media play without a gesture, using a hardware
 * layer and installing IFrameWebClient with no chrome client. A blank or missing URL closes the
 * screen straight away, and back never walks the page history.
 */
package com.pelnelio.scm.module.browser.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelnelio.nisource.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.BaseActivity;
import app.ui.ToolbarData;

import browser.IFrameWebClient;

import account.session.StringHelpersKt;

import kotlin.jvm.internal.Intrinsics;

public final class SCMIFrameBrowserActivity extends BaseActivity {
    public String launchUrl = "";
    public String pageTitle = "";
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void onBackPressed() {
        // 0 is Activity.RESULT_CANCELED; leaving by back and closing on a blank URL both report
        // this code.
        setResult(0);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scmbrowser);
        Bundle extras = getIntent().getExtras();
        // Without extras the URL stays empty and onCreate ends in onBackPressed.
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_LAUNCH_URL", "");
            Intrinsics.checkNotNullExpressionValue(string, "bundle.getString(KEY_LAUNCH_URL, \"\")");
            this.launchUrl = string;
            String string2 = extras.getString("com.pelnelio.scm.KEY_TITLE", "");
            Intrinsics.checkNotNullExpressionValue(string2, "bundle.getString(KEY_TITLE, \"\")");
            this.pageTitle = string2;
        }
        WebView webView = (WebView) findCachedView(R.id.webView);
        WebSettings settings2 = webView == null ? null : webView.getSettings();
        if (settings2 != null) {
            settings2.setJavaScriptEnabled(true);
        }
        if (settings2 != null) {
            settings2.setDomStorageEnabled(true);
        }
        if (settings2 != null) {
            settings2.setLoadsImagesAutomatically(true);
        }
        if (settings2 != null) {
            settings2.setLoadWithOverviewMode(true);
        }
        if (settings2 != null) {
            settings2.setJavaScriptCanOpenWindowsAutomatically(true);
        }
        if (settings2 != null) {
            settings2.setBuiltInZoomControls(false);
        }
        if (settings2 != null) {
            settings2.setSupportZoom(false);
        }
        if (settings2 != null) {
            settings2.setAllowFileAccess(true);
        }
        if (settings2 != null) {
            settings2.setUseWideViewPort(true);
        }
        if (settings2 != null) {
            // Unlike in the general browser screen, media may start here without a user gesture.
            settings2.setMediaPlaybackRequiresUserGesture(false);
        }
        WebView webView2 = (WebView) findCachedView(R.id.webView);
        if (webView2 != null) {
            // Receives this activity; no WebChromeClient is installed on this screen.
            webView2.setWebViewClient(new IFrameWebClient(this));
        }
        ((WebView) findCachedView(R.id.webView)).setLayerType(2, null);
        if (StringHelpersKt.isNotBlank(this.launchUrl)) {
            WebView webView3 = (WebView) findCachedView(R.id.webView);
            if (webView3 != null) {
                webView3.loadUrl(this.launchUrl);
            }
        } else {
            // A blank URL cancels and closes the screen before anything is loaded.
            onBackPressed();
        }
    }

    @Override
    public ToolbarData getToolbarConfig() {
        ToolbarData createToolbar = createToolbar(this.pageTitle);
        ToolbarData.setMargin(createToolbar, 0.0f, 1);
        return createToolbar;
    }

    // Looks a view up once and keeps it for later calls
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            // Only non-null lookups are cached; a missing id is searched again on each call.
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
