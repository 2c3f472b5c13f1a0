/*
 * Drives an SCMIFrameBrowserActivity's WebView and decides when that activity closes. Page starts
 * show the progress bar and page finishes hide it. A finished URL containing an exit marker closes
 * the activity with RESULT_OK. Once shouldOverrideUrlLoading has handled a link, the next finished
 * page closes the activity without setting a result, unless the page title matches
 * ML_Use_different_card. The finishOnLoad flag is the state that links the override to the finish
 * callback.
 */
package browser;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.module.browser.view.SCMIFrameBrowserActivity;

import java.util.Objects;

import account.session.StringHelpersKt;

public final class IFrameWebClient extends WebViewClient {
    /**
     * Set only by shouldOverrideUrlLoading and never cleared here, so after the first overridden
     * link every later finished page can close the activity.
     */
    public boolean finishOnLoad;

    public final SCMIFrameBrowserActivity activity;

    public IFrameWebClient(SCMIFrameBrowserActivity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Throws NullPointerException if GlobalAccess has no instance, before the progress bar is
        // hidden.
        Objects.requireNonNull(GlobalAccess.getInstance());
        SCMProgressBar sCMProgressBar = (SCMProgressBar) activity.findCachedView(R.id.progressBar);
        if (sCMProgressBar != null) {
            sCMProgressBar.setVisibility(View.GONE);
        }
        if (StringHelpersKt.isNotBlank(url)) {
            Objects.requireNonNull(url);
            // When StringsKt.contains matches "exit.aspx" or "BillDashboardNew" in the URL, the flow counts as
            // done and the activity returns RESULT_OK (-1).
            if (StringsKt.contains(url, "exit.aspx", false) || StringsKt.contains(url, "BillDashboardNew", false)) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                // Returning here stops the title check below from calling finish a second time.
                return;
            }
        }
        String pageTitle = activity.pageTitle;
        // The comparison below ignores case, so a differently cased title still keeps the activity
        // open.
        String localizedString = activity.getLocalizedString(R.string.ML_Use_different_card);
        // After a navigation has been overridden, the next finished page closes the activity
        // unless StringsKt.equals matches the page title against ML_Use_different_card.
        if (!StringsKt.equals(pageTitle, localizedString, true) && this.finishOnLoad) {
            activity.finish();
        }
    }

    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        SCMProgressBar sCMProgressBar = (SCMProgressBar) activity.findCachedView(R.id.progressBar);
        if (sCMProgressBar != null) {
            StringHelpersKt.show(sCMProgressBar);
        }
        super.onPageStarted(webView, url, bitmap);
    }

    /**
     * Loads the URL into the same WebView and returns true so the WebView does not load it a
     * second time.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        this.finishOnLoad = true;
        return true;
    }
}
