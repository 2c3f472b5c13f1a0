/*
 * Web client for the payment page and its popup windows. Both URL-override callbacks trim the URL
 * and delegate to PaymentUsFragment.openVenmoUrl, whose result decides whether the WebView loads
 * the link itself. Page start hides the keyboard, and page finish or a load error dismisses the
 * fragment's progress dialog.
 */
package app.paymentmethod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelio.scm.application.GlobalAccess;
import account.session.StringHelpersKt;

/**
 * Web client for the PaymentUs page; Venmo links are handed to the fragment to be opened outside the WebView.
 */
public final class PaymentUsWebViewClient extends WebViewClient {

    public final PaymentUsFragment fragment;

    public PaymentUsWebViewClient(PaymentUsFragment paymentUsFragment) {
        this.fragment = paymentUsFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(url);
        Intrinsics.checkNotNullParameter("Override URL OLD: " + trimmedOrEmpty, "msg");
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        return PaymentUsFragment.openVenmoUrl(this.fragment, StringHelpersKt.trimmedOrEmpty(url));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
        Uri url;
        if (webResourceRequest != null) {
            url = webResourceRequest.getUrl();
        } else {
            url = null;
        }
        String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(String.valueOf(url));
        Intrinsics.checkNotNullParameter("Override URL: " + trimmedOrEmpty, "msg");
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        return PaymentUsFragment.openVenmoUrl(this.fragment, trimmedOrEmpty);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        Intrinsics.checkNotNullParameter("Page Started: " + url, "msg");
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        this.fragment.dismissKeyboard();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // The dialog is dismissed on any resource error, including one for a sub-resource such as
        // an image, not only on main-page failures.
        super.onReceivedError(view, webResourceRequest, webResourceError);
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        this.fragment.dismissDialog();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Intrinsics.checkNotNullParameter("Page Finished: " + url, "msg");
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        this.fragment.dismissDialog();
    }
}
