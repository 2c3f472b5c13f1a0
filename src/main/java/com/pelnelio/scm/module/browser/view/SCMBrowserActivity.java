/*
 * Shows either a web page or a page bundled in the app's assets in a full-screen WebView, with a
 * title set by the caller. Callers use the Companion or the static openUrl and start shims, which
 * put the URL, title and flags into intent extras. onCreate reads those extras, configures the
 * WebView and decides what to load. A web URL is rebuilt on https, with optional language
 * parameters, before it loads. An asset page's path travels through the static assetPath field
 * rather than the intent, and back walks the page history before finishing and clearing that
 * field.
 */
package com.pelnelio.scm.module.browser.view;

import app.text.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelnelio.nisource.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import account.session.StringHelpersKt;
import account.session.UrlBuilder;

import app.ui.BaseActivity;
import app.ui.ToolbarData;

import browser.BrowserWebClient;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public final class SCMBrowserActivity extends BaseActivity {
    /**
     * Starts as the launch URL from the extras; onCreate overwrites it with the rebuilt URL that
     * is actually loaded.
     */
    public String launchUrl = "";
    public String pageTitle = "";
    /**
     * Backs findCachedView; keys are view ids.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Defaults to true when the extra is absent, so a caller must pass false explicitly to load a
     * URL without the language parameters.
     */
    public boolean addLanguageParams = true;
    public boolean loadWithData;
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so it outlives any one instance: openLocalAsset sets it before starting the
     * activity, onCreate reads it, and onBackPressed resets it to empty on the finishing path. It
     * is only read when a launch carries the load-with-data flag and no URL.
     */
    public static String assetPath = "";

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void onBackPressed() {
        WebView webView = (WebView) findCachedView(R.id.webView);
        // canGoBack is wrapped as a nullable Boolean, so a missing WebView counts as false and
        // falls through to finishing.
        if (StringHelpersKt.isTrue(webView == null ? null : Boolean.valueOf(webView.canGoBack()))) {
            WebView webView2 = (WebView) findCachedView(R.id.webView);
            if (webView2 != null) {
                webView2.goBack();
            }
        } else {
            assetPath = "";
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scmbrowser);
        // With no extras, every field keeps its default: an empty URL and load-with-data false.
        // That leads to the final else branch and an immediate close.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_LAUNCH_URL", "");
            Intrinsics.checkNotNullExpressionValue(string, "bundle.getString(KEY_LAUNCH_URL, \"\")");
            this.launchUrl = string;
            String string2 = extras.getString("com.pelnelio.scm.KEY_TITLE", "");
            Intrinsics.checkNotNullExpressionValue(string2, "bundle.getString(KEY_TITLE, \"\")");
            this.pageTitle = string2;
            this.addLanguageParams = extras.getBoolean("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", true);
            this.loadWithData = extras.getBoolean("com.pelnelio.scm.IS_LOAD_WITH_DATA", false);
        }
        // Every WebView call below is null-guarded, so if the layout has no webView id the screen
        // loads nothing and then closes through onBackPressed.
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
            settings2.setMediaPlaybackRequiresUserGesture(true);
        }
        WebView webView2 = (WebView) findCachedView(R.id.webView);
        if (webView2 != null) {
            // -1 is opaque white as an ARGB int.
            webView2.setBackgroundColor(-1);
        }
        WebView webView3 = (WebView) findCachedView(R.id.webView);
        if (webView3 != null) {
            webView3.setWebViewClient(new BrowserWebClient(this));
        }
        WebView webView4 = (WebView) findCachedView(R.id.webView);
        if (webView4 != null) {
            webView4.setWebChromeClient(new WebChromeClient());
        }
        // The launch URL takes priority: an asset page loads only when the URL is blank and the
        // load-with-data flag is set.
        if (StringHelpersKt.isNotBlank(this.launchUrl)) {
            String url = this.launchUrl;
            boolean addLanguage = this.addLanguageParams;
            Intrinsics.checkNotNullParameter(url, "webUrl");
            // Repeats the blank check; a blank URL would pass through unchanged.
            if (StringHelpersKt.isNotBlank(url)) {
                // Rebuild the URL on https, keeping its query parameters and optionally adding language ones
                Uri uri = Uri.parse(url);
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                Uri.Builder builder = new Uri.Builder();
                String scheme = uri.getScheme();
                // Only an http scheme is replaced by https; any other scheme, or a null one, goes
                // to the builder unchanged. Authority and path are kept, and the query is dropped
                // here so it can be re-added through UrlBuilder.
                String baseUrl = builder.scheme(scheme != null && StringUtils.equals(scheme, "http", true) ? "https" : scheme)
                        .authority(uri.getAuthority()).path(uri.getPath()).toString();
                Intrinsics.checkNotNullExpressionValue(baseUrl, "Builder().scheme(getUrlS\u2026path(uri.path).toString()");
                UrlBuilder urlBuilder = new UrlBuilder(baseUrl, null);
                if (queryParameterNames != null) {
                    // Each original query parameter is carried over by name with the value from
                    // getQueryParameter, which returns the first value, so a repeated key keeps
                    // only one value.
                    for (String key : queryParameterNames) {
                        Intrinsics.checkNotNullExpressionValue(key, "key");
                        urlBuilder.addParam(key, uri.getQueryParameter(key), true);
                    }
                }
                if (addLanguage) {
                    // The stored language code is read with "EN" as the default argument, and
                    // IsMobile is always "true" because the Boolean is the constant TRUE.
                    urlBuilder.addParam("LanguageCode", (String) PreferenceStore.read$default("com.pelnelio.scm.language_code", "EN", null, 4), true);
                    Boolean isMobile = Boolean.TRUE;
                    if (isMobile != null) {
                        urlBuilder.addParam("IsMobile", isMobile.toString(), true);
                    }
                }
                String fragment = uri.getEncodedFragment();
                url = urlBuilder.buildUrl() + (fragment != null ? "#" + fragment : "");
            }
            this.launchUrl = url;
            WebView webView5 = (WebView) findCachedView(R.id.webView);
            if (webView5 != null) {
                webView5.loadUrl(this.launchUrl);
            }
        } else if (this.loadWithData && StringHelpersKt.isNotBlank(assetPath)) {
            WebView webView6 = (WebView) findCachedView(R.id.webView);
            if (webView6 != null) {
                // The asset path is relative to the asset root named by the prefix, so a path of
                // help/faq.html loads that file from the app's assets.
                webView6.loadUrl("file:///android_asset/" + ((Object) assetPath));
            }
        } else {
            // There is nothing to load. A fresh WebView has no history, so this call clears
            // assetPath and finishes.
            onBackPressed();
        }
    }

    @Override
    public ToolbarData getToolbarConfig() {
        // Titles the toolbar with the title extra, which is empty when none was passed.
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
            // Only non-null results are stored, so an id missing from the layout is searched again
            // on every call and keeps returning null.
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /** Opens a web page in this screen, as Kotlin callers do without the companion. */
    public static void openUrl(Context context, String webUrl, String title, boolean addLanguageParams) {
        Companion.openUrl(context, webUrl, title, addLanguageParams);
    }

    /**
     * Does the same as openUrl under another name; both go to Companion.openUrl, so the asset
     * route is reachable only through the Companion.
     */
    public static void start(Context context, String webUrl, String title, boolean addLanguageParams) {
        Companion.openUrl(context, webUrl, title, addLanguageParams);
    }

    /**
     * The ways to open this screen, as callers hold the companion: a web page, or a page bundled
     * in the app's assets.
     */
    public abstract static class Launcher {
        public abstract void openUrl(Context context, String webUrl, String title, boolean addLanguageParams);

        public abstract void openLocalAsset(Context context, String path, String title);

        /**
         * The start and open overloads are final and only forward to the two abstract methods, so
         * a subclass changes behaviour by overriding openUrl and openLocalAsset alone.
         */
        public final void start(Context context, String webUrl, String title, boolean addLanguageParams) {
            openUrl(context, webUrl, title, addLanguageParams);
        }

        /** A web page with the language parameters added. */
        public final void start(Context context, String webUrl, String title) {
            openUrl(context, webUrl, title, true);
        }

        /** A page bundled in the app's assets. */
        public final void open(Context context, String path, String title) {
            openLocalAsset(context, path, title);
        }
    }

    public static final class Companion extends Launcher {
        public Companion(PreferenceStore prefs) {
        }

        public final void openUrl(Context context, String webUrl, String title, boolean addLanguageParams) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(webUrl, "webUrl");
            Intrinsics.checkNotNullParameter(title, "title");
            Intent intent = new Intent(context, SCMBrowserActivity.class);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets a context that is not an
            // Activity start this screen.
            intent.addFlags(268435456);
            // IS_LOAD_WITH_DATA is not put, so onCreate sees false and takes the URL branch; a
            // blank webUrl makes the screen close at once.
            intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", webUrl);
            intent.putExtra("com.pelnelio.scm.KEY_TITLE", title);
            intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", addLanguageParams);
            context.startActivity(intent);
        }

        public final void openLocalAsset(Context context, String path, String title) {
            Intent intent = new Intent(context, SCMBrowserActivity.class);
            intent.addFlags(268435456);
            // The path is stored in the static field before startActivity, so it is in place when
            // the new instance's onCreate runs. No launch URL extra is put, and that is what sends
            // onCreate to the asset branch.
            SCMBrowserActivity.assetPath = path;
            intent.putExtra("com.pelnelio.scm.IS_LOAD_WITH_DATA", true);
            intent.putExtra("com.pelnelio.scm.KEY_TITLE", title);
            // Language parameters are turned off here, though they only apply in the URL branch.
            intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", false);
            context.startActivity(intent);
        }
    }
}
