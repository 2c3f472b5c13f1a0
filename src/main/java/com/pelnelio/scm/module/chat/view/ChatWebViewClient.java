package com.pelnelio.scm.module.chat.view;

import app.account3.LinkedAccount;

import an.c_2;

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

import lists.ListUtils;

public final class ChatWebViewClient extends WebViewClient {

    public final ChatActivity activity;

    public ChatWebViewClient(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = StringHelpersKt.trimmedOrEmpty(String.valueOf((Object) (request != null ? request.getUrl() : null)));
        GlobalAccess.getInstance();
        return activity.handleUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        GlobalAccess.getInstance();
        return activity.handleUrl(StringHelpersKt.trimmedOrEmpty(url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        GlobalAccess.getInstance();
        activity.showProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        GlobalAccess.getInstance();
        activity.hideProgress();
        if (activity.hasLoaded) return;
        c_2 activityData = new c_2();
        activityData.B("osType", "Android");
        activityData.B("sourceurl", "Login");
        activityData.B("browser", "Android");
        activityData.B("browserVersion", "11");
        activityData.z("timeOffset", Calendar.getInstance().getTimeZone().getRawOffset());
        SessionManager sessionManager = SessionManager.INSTANCE;
        activityData.B("isAuthenticated", sessionManager.hasXsrfToken());
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        activityData.B("ldcOfDomain", helper.getAccountCode(true));
        activityData.B("division", helper.getAccountCode(true));

        if (sessionManager.hasXsrfToken()) {
            LinkedAccount linkedAccount = helper.getLinkedAccount();
            if (linkedAccount != null) {
                activityData.B("serviceaccountnumber", linkedAccount.customerAccountId);
                activityData.B("premiseId", StringHelpersKt.trimmedOrEmpty(ListUtils.firstOrNull(linkedAccount.premiseIds)));
                activityData.B("firstname", StringHelpersKt.trimmedOrEmpty(SessionManager.loginData != null ? SessionManager.loginData.firstName : null));
                activityData.B("lastname", StringHelpersKt.trimmedOrEmpty(SessionManager.loginData != null ? SessionManager.loginData.lastName : null));
                activityData.B("vlgSession", StringHelpersKt.trimmedOrEmpty(sessionManager.getVlgSession()));
                activityData.B("xsrfToken", StringHelpersKt.trimmedOrEmpty(sessionManager.getXsrfToken()));
            }
        }

        String activityDataStr = activityData.toString();

        GlobalAccess.getInstance();
        if (view != null) {
            view.loadUrl("javascript:updateActivityData(" + activityData + ")");
        }
        activity.hasLoaded = true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        GlobalAccess.getInstance();
        activity.hideProgress();
    }
}
