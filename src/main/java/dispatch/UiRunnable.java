package dispatch;

import app.paymentmethod.ui.PaymentUsFragment;

/**
 * Work posted to the UI thread, chosen by mode. Mode 6 hands a PaymentUs page response to its
 * fragment.
 */
public final class UiRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int mode;

    public UiRunnable(Object target, Object value, int mode) {
        this.target = target;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 6:
                ((PaymentUsFragment) this.target).onPaymentResult((String) this.value);
                break;
            default:
                break;
        }
    }
}
