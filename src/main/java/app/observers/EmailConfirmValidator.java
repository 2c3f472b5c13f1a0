package app.observers;

import com.google.android.material.tabs.TabLayout;


/**
 * Power/water tab row of the home report: picking a tab makes its UtilityType (the tab's tag) the
 * report's type and loads that report; the list is rebuilt when it arrives.
 */
public final class EmailConfirmValidator implements TabLayout.OnTabSelectedListener {
    public final MyHomeReportFragment fragment;

    public EmailConfirmValidator(MyHomeReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        if (tag instanceof UtilityType && tag != this.fragment.selectedType) {
            this.fragment.selectedType = (UtilityType) tag;
            this.fragment.setupTabsAndList();
            this.fragment.loadEfficiencyReport();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
