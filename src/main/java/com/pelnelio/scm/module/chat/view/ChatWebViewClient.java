/*
 * Connects the chat WebView's navigation and page-load events to the hosting ChatActivity. Every
 * link the page tries to open goes to activity.handleUrl, whose answer decides whether the WebView
 * itself loads it. Page start shows the activity's loader, and page finish or a load error
 * dismisses it. On the first finished page only, the client builds a JSON object describing the
 * device and, when a session token exists, the linked account and user. It then passes that object
 * into the page's updateActivityData function; the activity's hasLoaded flag stops it from being
 * sent again.
 */
package com.pelnelio.scm.module.chat.view;

import app.account3.LinkedAccount;

import org.json.JSONObject;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelio.scm.application.GlobalAccess;

import account.session.AppHelpers;
import account.session.SessionManager;
import account.session.StringHelpersKt;

import java.util.Calendar;

import collections.ListUtils;

public final class ChatWebViewClient extends WebViewClient {

    /**
     * Shared with the activity: this client reads and sets its hasLoaded flag and calls its loader
     * and URL-handling methods.
     */
    public final ChatActivity activity;

    public ChatWebViewClient(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request's Uri is turned into a trimmed string before handing off, so the activity
        // sees the same form as from the String overload below.
        String url = StringHelpersKt.trimmedOrEmpty(String.valueOf((Object) (request != null ? request.getUrl() : null)));
        GlobalAccess.getInstance();
        return activity.handleUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        GlobalAccess.getInstance();
        // Older WebView builds call this overload; it routes through the same handleUrl so both
        // paths behave alike.
        return activity.handleUrl(StringHelpersKt.trimmedOrEmpty(url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        GlobalAccess.getInstance();
        // Runs on every page start, including redirects, so the loader may be shown more than once
        // per visit.
        activity.showLoader();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        GlobalAccess.getInstance();
        // Dismissed before the hasLoaded check, so every finished page hides the loader even after
        // the data has been sent.
        activity.dismissDialog();
        if (activity.hasLoaded) return;
        JSONObject activityData = new JSONObject();
        activityData.put("osType", "Android");
        activityData.put("sourceurl", "Login");
        activityData.put("browser", "Android");
        activityData.put("browserVersion", "11");
        // Raw offset in milliseconds without daylight saving, for example -18000000 for a zone
        // five hours behind UTC.
        activityData.put("timeOffset", Calendar.getInstance().getTimeZone().getRawOffset());
        SessionManager sessionManager = SessionManager.INSTANCE;
        activityData.put("isAuthenticated", sessionManager.hasXsrfToken());
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        activityData.put("ldcOfDomain", helper.getAccountCode(true));
        activityData.put("division", helper.getAccountCode(true));

        // Identity fields are added only when a session token exists and a linked account is
        // found; otherwise the page gets only the device fields above.
        if (sessionManager.hasXsrfToken()) {
            LinkedAccount linkedAccount = helper.getLinkedAccount();
            if (linkedAccount != null) {
                activityData.put("serviceaccountnumber", linkedAccount.customerAccountId);
                // Takes the first premise id of the account, or an empty string when there is
                // none.
                activityData.put("premiseId", StringHelpersKt.trimmedOrEmpty(ListUtils.firstOrNull(linkedAccount.premiseIds)));
                activityData.put("firstname", StringHelpersKt.trimmedOrEmpty(SessionManager.loginData != null ? SessionManager.loginData.firstName : null));
                activityData.put("lastname", StringHelpersKt.trimmedOrEmpty(SessionManager.loginData != null ? SessionManager.loginData.lastName : null));
                activityData.put("vlgSession", StringHelpersKt.trimmedOrEmpty(sessionManager.getVlgSession()));
                activityData.put("xsrfToken", StringHelpersKt.trimmedOrEmpty(sessionManager.getXsrfToken()));
            }
        }

        String activityDataStr = activityData.toString();

        GlobalAccess.getInstance();
        if (view != null) {
            // Concatenating the JSONObject uses its toString, so the page function receives an
            // object literal such as {"osType":"Android",...}.
            view.loadUrl("javascript:updateActivityData(" + activityData + ")");
        }
        // Set only after the data is pushed, so later onPageFinished calls for the same activity
        // skip everything below the dismiss.
        activity.hasLoaded = true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // A failed load would otherwise leave the loader from onPageStarted on screen.
        GlobalAccess.getInstance();
        activity.dismissDialog();
    }
}
