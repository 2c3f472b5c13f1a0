package tasks;

import android.webkit.WebView;

import app.paymentmethod.ui.PaymentUsFragment;

/**
 * Work posted to run a little later, chosen by mode. Mode 9 takes a closed popup window out of
 * the PaymentUs page's container and frees it.
 */
public final class DeferredAction implements Runnable {
    public final Object owner;
    public final Object value;
    public final int mode;

    public DeferredAction(Object owner, Object value, int mode) {
        this.owner = owner;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 9: {
                PaymentUsFragment.PaymentUsChromeClient client = (PaymentUsFragment.PaymentUsChromeClient) this.owner;
                WebView window = (WebView) this.value;
                if (client.container != null && window != null) {
                    client.container.removeView(window);
                    window.destroy();
                }
                break;
            }
            default:
                break;
        }
    }
}
