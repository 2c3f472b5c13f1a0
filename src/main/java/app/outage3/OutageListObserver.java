/*
 * Observes two OutageFragment streams, chosen by kind. Kind 0 receives a full OutageReport, stores
 * it in the fragment's filter, reapplies that filter and redraws the display mode. Other kinds
 * receive an already filtered list, which replaces the contents of the shared static
 * filteredOutages before the list fragment's current tab is selected again.
 */
package app.outage3;

import androidx.lifecycle.Observer;

import app.outage.OutageReport;

import java.util.ArrayList;

public final class OutageListObserver implements Observer {
    public final int kind;
    public final OutageFragment fragment;

    public OutageListObserver(OutageFragment outageFragment, int n) {
        this.kind = n;
        this.fragment = outageFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                OutageReport report = (OutageReport) object;
                this.fragment.dismissDialog();
                this.fragment.outageFilter.report = report;
                this.fragment.updateFilter(this.fragment.outageFilter);
                this.fragment.switchDisplayMode(this.fragment.displayMode);
                return;
            }
            default: {
                ArrayList arrayList = (ArrayList) object;
                this.fragment.dismissDialog();
                // The list is cleared and refilled in place, so anything holding this static list
                // sees the new contents.
                OutageFragment.filteredOutages.clear();
                OutageFragment.filteredOutages.addAll(arrayList);
                OutageListFragment outageListFragment = this.fragment.listFragment;
                // With no list fragment yet, the data simply waits in filteredOutages.
                if (outageListFragment == null) return;
                outageListFragment.selectTab(this.fragment.selectedTab);
                return;
            }
        }
    }
}
