package app.billing4;

import android.widget.RadioGroup;

import com.pelnelio.nisource.R;

/**
 * Bills / payments switch of the billing history screen: the checked segment sets the view mode
 * (1 bills, 2 payments) and the list is redrawn from the data already loaded.
 */
public final class HistorySegmentListener implements RadioGroup.OnCheckedChangeListener {
    public final BillingHistoryFragment fragment;
    public final int kind;

    public HistorySegmentListener(BillingHistoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbBills) {
            this.fragment.viewMode = 1;
        } else if (checkedId == R.id.rbPayments) {
            this.fragment.viewMode = 2;
        } else {
            return;
        }
        this.fragment.refreshContent();
    }
}
