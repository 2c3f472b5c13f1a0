/*
 * Hosts a chat bot web page in a WebView and connects it to native screens. The page reaches the
 * app through the NiSChatBot JavaScript bridge, which can end the chat or ask for a redirect.
 * Links are sent through handleUrl, which routes dynamic links, payment links, other web links and
 * phone numbers. Windows the page opens are built by PopupChromeClient as extra WebViews stacked
 * inside chatView and tracked in popupViews. Back closes the newest popup before it closes the
 * activity, and onCancel asks the page to end the conversation while the progress bar shows.
 */
package com.pelnelio.scm.module.chat.view;

import app.text.StringUtils;
import app.text.StringUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.adapters.RedirectRunnable;

import app.data.OnCancelListener;

import app.paybill.PayBillFragment;

import payment.ClickDispatcher;

import app.helper.AppHelper;

import app.account3.LinkedAccount;

import account.session.StringHelpersKt;

import session.AccountSession;
import com.google.firebase.FirebaseApp;

import collections.ListUtils;

import privodex.ClosePopupRunnable;

import runtime.Lazy;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import kotlin.jvm.internal.Intrinsics;

import redirection.RedirectionRequest;

import org.json.JSONObject;

import callbacks.ChatUrlSuccessListener;
import callbacks.ChatUrlFailureListener;

import account.session.AppUtils;

import app.ui.BaseActivity;
import app.ui.ToolbarData;

public final class ChatActivity extends BaseActivity implements OnCancelListener {
    /**
     * Set in onCreate; every later use in the activity null-checks it.
     */
    public WebView chatView;
    public ProgressBar progressBar;
    /**
     * Built on first use and then reused, so the chat page's client and every popup's chrome
     * client hold one ChatWebViewClient instance.
     */
    public final Lazy chatClient = AppUtils.lazy(() -> new ChatWebViewClient(this));
    /**
     * Open popup windows in opening order; the last element is the topmost, and it is the one back
     * removes.
     */
    public final ArrayList<WebView> popupViews = new ArrayList<>();
    public boolean hasLoaded;
    /**
     * Set by onCancel.
     */
    public boolean conversationEnded;

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_chat);
        this.chatView = (WebView) findViewById(R.id.wvChat);
        this.progressBar = (ProgressBar) findViewById(R.id.pbChat);
        String cookie = CookieManager.getInstance().getCookie("https://srm.utility.example/SmartBotmobile/bot.html");
        String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(cookie);
        Intrinsics.checkNotNullParameter(trimmedOrEmpty, "msg");
        GlobalAccess globalAccess = GlobalAccess.getInstance();
        Objects.requireNonNull(globalAccess);
        // Without the wvChat view nothing is configured or loaded, and the screen stays empty.
        WebView webView = this.chatView;
        if (webView == null) {
            return;
        }
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are enabled per WebView, which is why this call takes the chat view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "wvChat.settings");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Together with letting scripts open windows, this sends the page's window.open calls to
        // PopupChromeClient.onCreateWindow instead of replacing the chat page.
        settings.setSupportMultipleWindows(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        // 1 is View.LAYER_TYPE_SOFTWARE; popups get the same layer type.
        webView.setLayerType(1, null);
        webView.setWebViewClient((WebViewClient) this.chatClient.getValue());
        // The chat view itself is passed as the popup container, so popups stack as child views
        // over the chat page.
        webView.setWebChromeClient(new PopupChromeClient(this, (WebViewClient) this.chatClient.getValue(), webView));
        // Page scripts call the bridge methods through a global object with this name.
        webView.addJavascriptInterface(new ChatBotBridge(), "NiSChatBot");
        webView.loadUrl("https://srm.utility.example/SmartBotmobile/bot.html");
    }

    @Override
    public ToolbarData getToolbarConfig() {
        // Locale.ROOT keeps the upper-casing independent of the device locale.
        String upperCase = getLocalizedString(R.string.ML_Common_ChatWithUs).toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        ToolbarData createToolbar = createToolbar(upperCase);
        String string = getString(R.string.scm_cross_icon);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.scm_cross_icon)");
        // Adds the cross icon on the right, handled by a ClickDispatcher bound to this activity.
        ToolbarData.addRightIcon(createToolbar, string, new ClickDispatcher(this, 6), 0, null, 0, 28);
        return createToolbar;
    }

    @Override
    public void showLoader() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            // Shows the inline progress bar; nothing happens if onCreate found no bar.
            StringHelpersKt.show(progressBar);
        }
    }

    @Override
    public void dismissDialog() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            StringHelpersKt.hide(progressBar);
        }
    }

    @Override
    public void onCancel() {
        this.conversationEnded = true;
        WebView webView = this.chatView;
        if (webView != null) {
            // Runs the page's endConversation function. The activity is not finished here;
            // finishing is left to the bridge's onConversationEnd.
            webView.loadUrl("javascript:endConversation()");
        }
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            return;
        }
        // 0 is View.VISIBLE, so the bar shows while the page ends the conversation.
        progressBar.setVisibility(0);
    }

    @Override
    public void onBackPressed() {
        // Popups are closed newest first; the activity finishes only when none are open.
        if (this.popupViews.isEmpty()) {
            finish();
            return;
        }
        WebView lastPopup = ListUtils.last(this.popupViews);
        WebView webView = this.chatView;
        if (webView != null) {
            // Detaches the topmost popup from the chat view at once and then forgets it.
            webView.removeView(lastPopup);
        }
        this.popupViews.remove(lastPopup);
    }

    /**
     * Returns true when the URL was routed: dynamic links go to FirebaseDynamicLinks, http(s) goes to Pay
     * Bill or an external viewer, and "tel:" goes to the dialer. Anything else returns false and
     * is left to the caller.
     */
    public final boolean handleUrl(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        GlobalAccess globalAccess = GlobalAccess.getInstance();
        Objects.requireNonNull(globalAccess);
        // Dynamic link domain of the build environment
        String linkDomain = Intrinsics.areEqual("prod", "uat") ? "https://uat.links.example" : Intrinsics.areEqual("prod", "prod") ? "https://prod.links.example" : "https://dev.links.example";
        boolean handled = false;
        // The link-domain test comes first, so a dynamic link is never opened as an ordinary web
        // URL even though it also starts with "http".
        if (StringUtils.startsWith$default(msg, linkDomain, false, 2)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(msg));
            // Runs before FirebaseApp.getInstance(), which fails when the default app has not been
            // set up.
            AppUtils.initializeApp(this);
            FirebaseDynamicLinks linkResolver;
            // The component is fetched under a lock on the FirebaseDynamicLinks class, after
            // checking that the app was not deleted.
            synchronized (FirebaseDynamicLinks.class) {
                FirebaseApp appInstance = FirebaseApp.getInstance();
                synchronized (FirebaseDynamicLinks.class) {
                    appInstance.checkNotDeleted();
                    linkResolver = appInstance.components.get(FirebaseDynamicLinks.class);
                }
            }
            // Resolution is asynchronous, so this method returns true at once. The success
            // listener gets the activity and the original URL, and the failure listener gets the
            // VIEW intent.
            linkResolver.resolve(intent).addOnSuccessListener(new ChatUrlSuccessListener(this, msg, 4)).addOnFailureListener(new ChatUrlFailureListener(intent, this, 6));
        } else if (StringUtils.startsWith$default(msg, "http", false, 2)) {
            GlobalAccess globalAccess2 = GlobalAccess.getInstance();
            Objects.requireNonNull(globalAccess2);
            // A URL containing the payment-check path opens Pay Bill inside the app instead of an
            // outside viewer.
            if (StringUtils2.contains$default(msg, "make-payment-check.action?CSRF_TOKEN=<CSRF_TOKEN>", false, 2)) {
                AppHelper appHelper = AppHelper.third;
                // Linked accounts are read from the Paper store under "linkedAccounts"; a missing
                // entry becomes an empty list.
                ArrayList orEmptyList = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                // Pick the starred linked account, else the first one
                if (AccountSession.currentLinkedAccount == null) {
                    // The choice is kept in the shared AccountSession.currentLinkedAccount and is
                    // made only while that is null, so an account already chosen elsewhere wins.
                    // Example: with no current account, [A, B(starred)] gives B, [A, C] with no
                    // star gives A, and an empty list leaves it null.
                    Iterator it = orEmptyList.iterator();
                    Object next = null;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object candidate = it.next();
                        if (((LinkedAccount) candidate).starred) {
                            next = candidate;
                            break;
                        }
                    }
                    AccountSession.currentLinkedAccount = (LinkedAccount) next;
                }
                if (AccountSession.currentLinkedAccount == null) {
                    AccountSession.currentLinkedAccount = (LinkedAccount) ListUtils.firstOrNull(orEmptyList);
                }
                LinkedAccount linkedAccount = AccountSession.currentLinkedAccount;
                // A null account gives an empty customer account id to the Pay Bill screen.
                appHelper.navigateToModule(this, "Pay_Bill", PayBillFragment.newInstance(StringHelpersKt.trimmedOrEmpty(linkedAccount == null ? null : linkedAccount.customerAccountId)));
            } else {
                // Any other URL starting with "http" goes to whichever app handles VIEW for it.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(msg)));
            }
        } else if (StringUtils2.contains$default(msg, "tel:", false, 2)) {
            // DIAL opens the dialer with the number filled in; it does not place the call.
            Intent intent2 = new Intent("android.intent.action.DIAL");
            intent2.setData(Uri.parse(msg));
            startActivity(intent2);
        } else {
            return handled;
        }
        // Reached by every routed branch, including the dynamic-link one before its lookup
        // finishes.
        return true;
    }

    /**
     * Methods the chat page calls from JavaScript. The WebView runs them off the main thread, so
     * each one posts its work to the UI thread.
     */
    public final class ChatBotBridge {
        @JavascriptInterface
        public final void onConversationEnd() {
            GlobalAccess globalAccess = GlobalAccess.getInstance();
            Objects.requireNonNull(globalAccess);
            ChatActivity chatActivity = ChatActivity.this;
            // Finishing must happen on the UI thread, hence the post.
            chatActivity.runOnUiThread(chatActivity::finish);
        }

        @JavascriptInterface
        public final void onRedirectRequestReceived(String data) {
            Intrinsics.checkNotNullParameter(data, "data");
            Intrinsics.checkNotNullParameter("onRedirectRequestReceived() called, " + data, "msg");
            GlobalAccess globalAccess = GlobalAccess.getInstance();
            Objects.requireNonNull(globalAccess);
            JSONObject jsonObject;
            // Malformed JSON gives an empty object, so workflow and module both become empty
            // strings instead of the call failing. Example: {"workflow":"pay","module":"bill"}
            // yields a request for workflow "pay" and module "bill".
            try {
                jsonObject = new JSONObject(data);
            } catch (Exception unused) {
                jsonObject = new JSONObject();
            }
            RedirectionRequest redirectionRequest = new RedirectionRequest(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("workflow", "")), StringHelpersKt.trimmedOrEmpty(jsonObject.optString("module", "")));
            ChatActivity chatActivity = ChatActivity.this;
            // RedirectRunnable runs on the UI thread with this activity and the parsed request.
            chatActivity.runOnUiThread(new RedirectRunnable(chatActivity, redirectionRequest, 5));
        }
    }

    /**
     * Creates and closes popup windows by stacking new WebViews in container and tracking them in
     * the enclosing activity's popupViews. webViewClient is only carried into the chrome clients
     * of nested popups, while the popups themselves navigate through ExternalLinkClient.
     */
    public final class PopupChromeClient extends WebChromeClient {
        public final Activity activity;
        public final WebViewClient webViewClient;
        public final ViewGroup container;

        public PopupChromeClient(Activity activity, WebViewClient webViewClient, ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(webViewClient, "webViewClient");
            this.activity = activity;
            this.webViewClient = webViewClient;
            // May be null; popups are then still created but neither added to a view nor tracked.
            this.container = viewGroup;
        }

        /**
         * Navigation handler for popup WebViews. It routes each link through handleUrl or, failing
         * that, to an outside app, and the popup never loads the new page itself.
         */
        public final class ExternalLinkClient extends WebViewClient {
            public final ChatActivity chatActivity;
            public final PopupChromeClient popupClient;

            public ExternalLinkClient(ChatActivity chatActivity, PopupChromeClient popupChromeClient) {
                this.chatActivity = chatActivity;
                this.popupClient = popupChromeClient;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                ChatActivity chatActivity = this.chatActivity;
                Uri url = webResourceRequest != null ? webResourceRequest.getUrl() : null;
                // A null request becomes the text "null", which matches none of the routes in
                // handleUrl.
                if (!chatActivity.handleUrl(StringHelpersKt.trimmedOrEmpty(String.valueOf(url)))) {
                    Context context = this.popupClient.activity;
                    String url2 = null;
                    if (webResourceRequest != null) {
                        Uri requestUri = webResourceRequest.getUrl();
                        if (requestUri != null) {
                            url2 = requestUri.toString();
                        }
                    }
                    String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(url2);
                    Intrinsics.checkNotNullParameter(trimmedOrEmpty, "url");
                    if (context != null) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(trimmedOrEmpty));
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(268435456);
                        // Starts an activity only when some app can handle the URL; otherwise the
                        // link is dropped silently.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }
                }
                // Returning true in every case stops the popup WebView from loading any URL
                // itself.
                return true;
            }
        }

        @Override
        public void onCloseWindow(WebView webView) {
            GlobalAccess globalAccess = GlobalAccess.getInstance();
            Objects.requireNonNull(globalAccess);
            // The popup leaves the list at once, so back no longer targets it; ClosePopupRunnable
            // gets the window 100 ms later through the container's message queue.
            ChatActivity.this.popupViews.remove(webView);
            ViewGroup viewGroup = this.container;
            if (viewGroup != null) {
                viewGroup.postDelayed(new ClosePopupRunnable(this, webView, 8), 100L);
            }
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
            Object obj;
            GlobalAccess globalAccess = GlobalAccess.getInstance();
            Objects.requireNonNull(globalAccess);
            WebView webView2 = new WebView(this.activity);
            Context context = this.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
            // Theme colour if the attribute resolved to a colour, else white
            int backgroundColor = -1;
            // 28 to 31 is the TypedValue range of colour ints, TYPE_FIRST_COLOR_INT to
            // TYPE_LAST_COLOR_INT; a reference or any other type falls back to white.
            if (!(typedValue.type >= 28 && typedValue.type <= 31)) {
                typedValue = null;
            }
            if (typedValue != null) {
                backgroundColor = typedValue.data;
            }
            webView2.setBackgroundColor(backgroundColor);
            webView2.getSettings().setJavaScriptEnabled(true);
            webView2.getSettings().setSupportZoom(true);
            webView2.getSettings().setBuiltInZoomControls(true);
            webView2.getSettings().setMediaPlaybackRequiresUserGesture(true);
            webView2.getSettings().setDomStorageEnabled(true);
            webView2.setLayerType(1, null);
            webView2.getSettings().setLoadsImagesAutomatically(true);
            webView2.getSettings().setLoadWithOverviewMode(true);
            webView2.getSettings().setSupportMultipleWindows(true);
            webView2.getSettings().setAllowFileAccess(true);
            webView2.getSettings().setUseWideViewPort(true);
            webView2.getSettings().setMediaPlaybackRequiresUserGesture(true);
            // Links in the popup go through ExternalLinkClient rather than the shared chatClient.
            webView2.setWebViewClient(new ExternalLinkClient(ChatActivity.this, this));
            ViewGroup viewGroup = this.container;
            if (viewGroup != null) {
                // Added as the last child, so it draws above the chat page and any earlier popups.
                viewGroup.addView(webView2);
                ChatActivity.this.popupViews.add(webView2);
            }
            // Nested windows get a chrome client with the same container, so they also stack in
            // the chat view rather than inside this popup.
            webView2.setWebChromeClient(new PopupChromeClient(this.activity, this.webViewClient, this.container));
            if (message != null) {
                obj = message.obj;
            } else {
                obj = null;
            }
            // Only a WebViewTransport in message.obj can carry the new view back to the opening
            // page.
            if (!(obj instanceof WebView.WebViewTransport)) {
                obj = null;
            }
            WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) obj;
            if (webViewTransport != null) {
                webViewTransport.setWebView(webView2);
            }
            if (message != null) {
                // Sending the message completes the handshake, and the opener's new window then
                // loads into webView2.
                message.sendToTarget();
            }
            // true tells the WebView that a window was created, even when message was null.
            return true;
        }
    }
}
