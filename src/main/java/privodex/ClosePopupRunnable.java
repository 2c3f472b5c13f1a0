/*
 * Runnable that, when run, takes the WebView out of the pop-up container its chrome client
 * currently holds and then destroys it.
 */
package privodex;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelnelio.scm.module.chat.view.ChatActivity;

/**
 * Closes a chat pop-up window: its WebView leaves the pop-up's container and is destroyed.
 */
public final class ClosePopupRunnable implements Runnable {
    public final ChatActivity.PopupChromeClient client;
    public final WebView webView;
    public final int kind;

    public ClosePopupRunnable(ChatActivity.PopupChromeClient client, WebView webView, int kind) {
        this.client = client;
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The container is read when run, not when built, so a container the client sets later
        // still applies.
        ViewGroup container = this.client.container;
        if (container != null) {
            container.removeView(this.webView);
        }
        // The WebView is destroyed even when no container is set.
        this.webView.destroy();
    }
}
