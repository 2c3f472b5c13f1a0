package ui;

import android.view.View;

import app.billing.view.PaymentLocationAdapter;

/**
 * Click on a list row that hands the row's data to a listener; kind picks the list. Kind 10 is a
 * payment location row.
 */
public final class DataClickListener implements View.OnClickListener {
    public final Object listener;
    public final Object data;
    public final int kind;

    public DataClickListener(Object listener, Object data, int kind) {
        this.listener = listener;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 10: {
                PaymentLocationAdapter.PaymentLocationListener locationListener = (PaymentLocationAdapter.PaymentLocationListener) this.listener;
                PaymentLocationAdapter.PaymentLocationModule.PaymentLocationModuleData row = (PaymentLocationAdapter.PaymentLocationModule.PaymentLocationModuleData) this.data;
                // A row without a listener ignores the tap.
                if (locationListener != null) {
                    locationListener.onLocationSelected(row.location);
                }
                break;
            }
            default:
                break;
        }
    }
}
