/*
 * Routes navigation and load errors for the attachment viewer's WebView. On a main-frame error it
 * stops loading, steps back in history when it can, then shows a bundled asset error page picked
 * by error code. URLs ending in ".pdf" open PDFViewerActivity over https, "tel:" links open the
 * dialer, and all other URLs fall to default WebView handling.
 */
package app.velvevan;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.notification.MessageAttachment;

import account.session.StringHelpersKt;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import java.net.URL;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentWebClient extends WebViewClient {
    public final AttachmentViewerActivity activity;

    public AttachmentWebClient(AttachmentViewerActivity attachmentViewerActivity) {
        this.activity = attachmentViewerActivity;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        boolean canGoBack;
        String errorPage;
        Uri url;
        // Continues only when the view and error are present and the request is null or for the
        // main frame, so failed subresources such as images never replace the page.
        if (!(webView == null || webResourceError == null || (webResourceRequest != null && !webResourceRequest.isForMainFrame()))) {
            String failingUrl = "";
            // Failures while stopping the load are swallowed so the error page is still shown.
            try {
                WebView webView2 = (WebView) this.activity.findCachedView(R.id.webView);
                if (webView2 != null) {
                    webView2.stopLoading();
                }
            } catch (Exception unused) {
            }
            WebView webView3 = (WebView) this.activity.findCachedView(R.id.webView);
            boolean isExternalUrl = false;
            if (webView3 != null && webView3.canGoBack()) {
                canGoBack = true;
            } else {
                canGoBack = false;
            }
            if (canGoBack) {
                WebView webView4 = (WebView) this.activity.findCachedView(R.id.webView);
                if (webView4 != null) {
                    webView4.goBack();
                }
            }
            int errorCode = webResourceError.getErrorCode();
            // Example: ERROR_FILE_NOT_FOUND or ERROR_BAD_URL give error_404.html, ERROR_CONNECT
            // gives error_500.html, and any other code gives error.html.
            if (errorCode == WebViewClient.ERROR_FILE_NOT_FOUND || errorCode == WebViewClient.ERROR_BAD_URL) {
                errorPage = "file:///android_asset/error_404.html";
            } else if (errorCode == WebViewClient.ERROR_CONNECT) {
                errorPage = "file:///android_asset/error_500.html";
            } else {
                errorPage = "file:///android_asset/error.html";
            }
            // Checked after the chain, so ERROR_HOST_LOOKUP always ends on error_network.html.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                errorPage = "file:///android_asset/error_network.html";
            }
            // Blanks the view first so the failed page is not left on screen under the error page.
            webView.loadUrl("about:blank");
            // With a null request the failing URL stays empty, which counts as external, so the
            // error page is still loaded.
            if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
                failingUrl = url.toString();
            }
            // Local error pages are not replaced again, to avoid a loop
            if (!kotlin.text.StringsKt.startsWith(failingUrl, "file:///android_asset", false)) {
                isExternalUrl = true;
            }
            if (isExternalUrl) {
                webView.loadUrl(errorPage);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String str = null;
        Uri url;
        if (webResourceRequest != null) {
            url = webResourceRequest.getUrl();
        } else {
            url = null;
        }
        if (url != null) {
            url.toString();
        }
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        // Null or blank URLs skip the custom handling and fall to the default behaviour.
        if (StringHelpersKt.isNotBlank(url != null ? url.toString() : str)) {
            String dataUrl = String.valueOf(url);
            boolean isValidUrl = false;
            // The suffix check is case-sensitive, so ".PDF" is not routed to the PDF viewer.
            if (kotlin.text.StringsKt.endsWith(dataUrl, ".pdf", false)) {
                AttachmentViewerActivity attachmentViewerActivity = this.activity;
                MessageAttachment messageAttachment = attachmentViewerActivity.attachment;
                // A ".pdf" link needs the activity's attachment to be set; if it is null, this
                // throws.
                Intrinsics.checkNotNull(messageAttachment);
                String title = messageAttachment.displayName;
                Intrinsics.checkNotNullParameter(title, "title");
                String secureUrl = kotlin.text.StringsKt.replace(dataUrl, "http:", "https:", false);
                try {
                    // Parsing as both URL and URI rejects malformed links before any activity is
                    // started.
                    new URL(secureUrl).toURI();
                    isValidUrl = true;
                } catch (Exception unused) {
                }
                if (!isValidUrl) {
                    Toast.makeText(attachmentViewerActivity, "Please provide valid url.", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(attachmentViewerActivity, PDFViewerActivity.class);
                    intent.putExtra("com.pelnelio.scm.TITLE", title);
                    intent.putExtra("com.pelnelio.scm.DATA_TYPE", 1);
                    intent.putExtra("com.pelnelio.scm.DATA", secureUrl);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    attachmentViewerActivity.startActivity(intent);
                }
                // Returns true whether or not the URL was valid, so the WebView never loads the
                // PDF link itself.
                return true;
            }
            if (kotlin.text.StringsKt.startsWith(dataUrl, "tel:", false)) {
                // ACTION_DIAL only fills in the number in the dialer and does not place a call.
                Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse(dataUrl));
                this.activity.startActivity(dialIntent);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
