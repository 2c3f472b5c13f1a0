/*
 * Drives an SCMBrowserActivity's WebView. It shows the activity's progress bar when a page starts
 * and hides it when the page finishes. Links ending in ".pdf" go to PDFViewerActivity and "tel:"
 * links go to the phone dialer instead of being loaded. On a main-frame load error it stops
 * loading and steps back in history. Its only state is the activity reference, and every callback
 * looks up views through that activity's findCachedView.
 */
package browser;

import kotlin.text.StringsKt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import java.net.URL;
import java.util.Objects;

import account.session.StringHelpersKt;

public final class BrowserWebClient extends WebViewClient {
    /**
     * Supplies the cached progress bar and web view, the page title handed to the PDF viewer, and
     * the context for starting activities and showing toasts.
     */
    public final SCMBrowserActivity activity;

    public BrowserWebClient(SCMBrowserActivity scmBrowserActivity) {
        activity = scmBrowserActivity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // findCachedView can yield null, so the show call is guarded; with no progress bar the
        // page still loads normally.
        SCMProgressBar progressBar = (SCMProgressBar) activity.findCachedView(R.id.progressBar);
        if (progressBar != null) {
            StringHelpersKt.show(progressBar);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        SCMProgressBar progressBar = (SCMProgressBar) activity.findCachedView(R.id.progressBar);
        if (progressBar != null) {
            StringHelpersKt.hide(progressBar);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Returning true consumes the navigation and the WebView stays on its current page.
        // Returning false lets the WebView load the link itself, as happens for a null request, a
        // blank URL or any URL that is neither a PDF nor "tel:".
        Uri url;
        if (webResourceRequest != null) {
            url = webResourceRequest.getUrl();
        } else {
            url = null;
        }
        if (url != null) {
            url.toString();
        }
        // Throws NullPointerException when GlobalAccess has no instance, so every link click needs
        // it to be set up first.
        Objects.requireNonNull(GlobalAccess.getInstance());
        if (StringHelpersKt.isNotBlank(url != null ? url.toString() : null)) {
            // URLs that StringsKt.endsWith matches against ".pdf" are opened in PDFViewerActivity instead of
            // the WebView.
            boolean matches = StringsKt.endsWith(String.valueOf(url), ".pdf", false);
            // The false argument makes the suffix match case-sensitive, so a URL ending in ".PDF"
            // falls through and loads in the WebView.
            if (matches) {
                SCMBrowserActivity sCMBrowserActivity = activity;
                String pageTitle = sCMBrowserActivity.pageTitle;
                String requestUrl = String.valueOf(url);
                // url2 is what StringsKt.replace makes of the URL given "http:" and "https:"; that result,
                // not the raw URL, is validated and passed to the viewer.
                String url2 = StringsKt.replace(requestUrl, "http:", "https:", false);
                boolean isUrlValid = true;
                try {
                    new URL(url2).toURI();
                } catch (Exception unused) {
                    isUrlValid = false;
                }

                if (!isUrlValid) {
                    Toast.makeText(sCMBrowserActivity, "Please provide valid url.", Toast.LENGTH_LONG).show();
                    // An invalid link is still consumed, so the WebView neither opens it nor
                    // leaves the current page; the user only sees the toast.
                    return true;
                }
                // The viewer receives the activity's current page title, the fixed data type 1 and
                // the rewritten https URL, not the URL that was clicked.
                Intent intent = new Intent(sCMBrowserActivity, PDFViewerActivity.class);
                intent.putExtra("com.pelnelio.scm.TITLE", pageTitle);
                intent.putExtra("com.pelnelio.scm.DATA_TYPE", 1);
                intent.putExtra("com.pelnelio.scm.DATA", url2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sCMBrowserActivity.startActivity(intent);
                return true;
            }
            matches = StringsKt.startsWith(String.valueOf(url), "tel:", false);
            if (matches) {
                // ACTION_DIAL opens the dialer with the number from the tel: URI filled in but
                // does not place the call.
                Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse(String.valueOf(url)));
                activity.startActivity(dialIntent);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only failures of the top-level document are handled. Errors for sub-resources such as
        // images, scripts or frames, and calls with any null argument, leave the WebView
        // untouched.
        if (webView != null && webResourceError != null
                && webResourceRequest != null && webResourceRequest.isForMainFrame()) {
            // Any exception from stopLoading is swallowed so that the back navigation below still
            // runs.
            try {
                WebView webView2 = (WebView) activity.findCachedView(R.id.webView);
                if(webView2 != null) {
                    webView2.stopLoading();
                }
            } catch (final Exception e) {
            }
            WebView webView3 = (WebView) activity.findCachedView(R.id.webView);
            // With no history to return to, the error page stays shown.
            boolean boolValue = webView3 != null && webView3.canGoBack();
            if (boolValue) {
                WebView webView4 = (WebView) activity.findCachedView(R.id.webView);
                if (webView4 != null) {
                    webView4.goBack();
                    return;
                }
            }
        }
    }
}
