/*
 * Hosts a payment web page in a WebView and leaves its result to subclasses through
 * onPaymentResult. onViewCreated configures the WebView and attaches three things: a lazily
 * created PaymentUsWebViewClient, a chrome client that opens popup windows as child WebViews
 * inside the same view, and a JavaScript bridge named PaymentUsApp whose callback moves to the UI
 * thread. The saved flag controls back navigation. Views are looked up through a per-view cache
 * that is emptied when the view is destroyed. openVenmoUrl is the URL filter the web client calls
 * to decide which links leave the WebView.
 */
package app.paymentmethod.ui;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import app.actions.ClickHandler;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import dispatch.UiRunnable;
import tasks.DeferredAction;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Fragment that shows the PaymentUs payment page in a WebView; Venmo links are opened outside of it.
 */
public abstract class PaymentUsFragment extends BaseFragment {

    public static final int DEFAULT_ID = 0;
    /**
     * Created on the first getValue call, so the page view and every popup window share this one
     * client instance.
     */
    public final runtime.Lazy webClient = runtime.LazyKt.lazy(() -> new PaymentUsWebViewClient(this));
    public boolean saved;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public boolean isBackEnabled() {
        // Returns the opposite of saved. While unsaved it first shows the cancel confirmation,
        // whose yes button gets a ClickHandler (code 20) holding the activity. Once saved it
        // returns false with no dialog.
        if (!saved) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ScmAlertDialog.DialogFactory.showAlert(ScmAlertDialog.factory, "Are you sure to cancel?", activity, null, false, getLocalizedString(R.string.ML_EFFICIENCY_Yes), new ClickHandler(this, activity, 20), getLocalizedString(R.string.ML_Service_NoLabel), null, null, null, false, 0.0F, false, 0, false, 32652);
            }
        }
        return !saved;
    }

    @Override
    public ToolbarData createHeader() {
        return BaseFragment.buildHeaderWithBack(this, getLocalizedString(R.string.ML_Billing_Payments), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.prelogin_alternate_payment_method, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Accept cookies, including third-party cookies
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies((WebView) findCachedView(R.id.wv_payment_us), true);

        // findCachedView returns null when the id is not in the layout, so the settings call below
        // assumes the inflated layout contains wv_payment_us.
        WebView webView = (WebView) findCachedView(R.id.wv_payment_us);

        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "wv_payment_us.settings");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setBuiltInZoomControls(true);                  //To Implement Zoom controls
        settings.setSupportZoom(true);                          //To support Zoom
        settings.setAllowFileAccess(true);                      //To Allow File Access
        settings.setUseWideViewPort(true);                      //To use Wide View Port
        settings.setMediaPlaybackRequiresUserGesture(true);     //Media playback needs a user gesture

        // Software-layer rendering is used for the main view here and for each popup in
        // onCreateWindow.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //Sets the WebViewClient
        webView.setWebViewClient((WebViewClient) webClient.getValue());

        FragmentActivity activity = getActivity();
        // The chrome client needs an activity to build popup WebViews, so it is attached only
        // while the fragment has one. The main WebView itself is passed as the popup container.
        if (activity != null) {
            //Sets the Webview Chrome Client
            webView.setWebChromeClient(new PaymentUsChromeClient(activity, (WebViewClient) webClient.getValue(), (WebView) findCachedView(R.id.wv_payment_us)));
        }

        // Page scripts reach PaymentUsJsBridge through the name PaymentUsApp to deliver their
        // response.
        webView.addJavascriptInterface(new PaymentUsJsBridge(), "PaymentUsApp");
    }

    @Override
    public void setObservers() {
    }

    /**
     * Subclasses decide what to do with the payment response sent by the page.
     */
    public abstract void onPaymentResult(String response);

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void initViewModel() {
    }

    /**
     * Chrome client that opens popup windows as child web views inside the given container.
     */
    public static final class PaymentUsChromeClient extends WebChromeClient {
        public static final int DEFAULT_FLAG = 0;
        public final Activity activity;
        public final WebViewClient webViewClient;
        public final ViewGroup container;

        public PaymentUsChromeClient(Activity activity, WebViewClient webViewClient, ViewGroup container) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(webViewClient, "webViewClient");
            this.activity = activity;
            this.webViewClient = webViewClient;
            this.container = container;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Intrinsics.checkNotNull(GlobalAccess.getInstance());

            WebView result = new WebView(activity);
            result.getSettings().setJavaScriptEnabled(true);

            //Zoom
            result.getSettings().setSupportZoom(true);                          //To support Zoom
            result.getSettings().setBuiltInZoomControls(true);                  //To Implement Zoom controls
            result.getSettings().setMediaPlaybackRequiresUserGesture(true);     //Media playback needs a user gesture

            result.getSettings().setDomStorageEnabled(true);
            WebView.WebViewTransport transport = null;
            result.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            result.getSettings().setLoadsImagesAutomatically(true);
            result.getSettings().setLoadWithOverviewMode(true);
            result.getSettings().setSupportMultipleWindows(true);
            result.getSettings().setAllowFileAccess(true);
            result.getSettings().setUseWideViewPort(true);
            result.getSettings().setMediaPlaybackRequiresUserGesture(true);

            result.setWebViewClient(webViewClient);

            if (container != null) {
                // With a null container the popup never joins a view hierarchy, but it is still
                // handed back through the transport.
                container.addView(result);
            }

            result.setWebChromeClient(new PaymentUsChromeClient(activity, webViewClient, container));

            Object resultObj = resultMsg != null ? resultMsg.obj : null;
            if (resultObj instanceof WebView.WebViewTransport) {
                transport = (WebView.WebViewTransport) resultObj;
            }
            if (transport != null) {
                transport.setWebView(result);
            }
            if (resultMsg != null) {
                resultMsg.sendToTarget();
            }
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            Intrinsics.checkNotNull(GlobalAccess.getInstance());

            if (container != null) {
                // The closing window is passed to a DeferredAction (code 9), posted on the
                // container to run 100 ms later. With no container nothing is scheduled.
                container.postDelayed(new DeferredAction(this, window, 9), 100L);
            }
        }
    }

    /**
     * Opens http(s) links containing venmo.com in the app that handles them, or the store page of the
     * link's package when none does. Returns true when the link was taken over.
     */
    public static final boolean openVenmoUrl(PaymentUsFragment fragment, String url) {
        Objects.requireNonNull(fragment);
        if ((!StringsKt.startsWith(url, "http://", false) && !StringsKt.startsWith(url, "https://", false))
                || !StringsKt.contains(url, "venmo.com", true)) {
            return false;
        }
        String trimmed = StringHelpersKt.trimmedOrEmpty(url);
        try {
            Intent intent = Intent.parseUri(trimmed, 1);
            // Links from web content may only name a package, not a component or selector
            intent.setComponent(null);
            intent.setSelector(null);
            Context context = fragment.getContext();
            ResolveInfo resolveInfo = null;
            PackageManager packageManager = context != null ? context.getPackageManager() : null;
            if (packageManager != null) {
                resolveInfo = packageManager.resolveActivity(intent, 0);
            }
            // When no activity resolves the intent, a market details link for the intent's package
            // is opened instead. A null context skips resolution and also ends up in this branch.
            if (resolveInfo == null) {
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + intent.getPackage())));
            } else {
                fragment.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URI or a missing activity, is caught and goes no
            // further. The method still returns true, so the WebView does not load the link.
            StringBuilder sb = new StringBuilder();
            sb.append("Error, ");
            sb.append(StringHelpersKt.trimmedOrEmpty(e.getLocalizedMessage()));
            String msg = sb.toString();
            Intrinsics.checkNotNullParameter(msg, "msg");

            Intrinsics.checkNotNull(GlobalAccess.getInstance());
        }
        return true;
    }

    /**
     * JavaScript bridge that hands PaymentUs responses to the fragment on the UI thread.
     */
    public final class PaymentUsJsBridge {
        @JavascriptInterface
        public final void onPaymentUsResponse(String response) {
            Intrinsics.checkNotNullParameter(response, "response");
            Intrinsics.checkNotNull(GlobalAccess.getInstance());
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new UiRunnable(PaymentUsFragment.this, response, 6));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Lookups are stored per id. A miss before the view exists, or for an unknown id, returns null
     * and is not stored, so it is tried again on the next call. Stored views stay until
     * clearViewCache runs in onDestroyView.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            view = null;
            if (root != null) {
                View findViewById = root.findViewById(id);
                if (findViewById != null) {
                    cache.put(id, findViewById);
                    view = findViewById;
                }
            }
        }
        return view;
    }
}
