/*
 * Records each selected tab's TabType on a WaysToSaveFragment, then shows the tips list for TIP or
 * the enlist list for ANNUAL.
 */
package app.demandresponse

import com.google.android.material.tabs.TabLayout

/**
 * Tab Event Handler
 */
class AnnualGoalTabListener(private val fragment: WaysToSaveFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The tag must be a TabType, and a null tab or any other tag makes this cast throw.
        val selected = tab?.tag as TabType
        fragment.selectedTab = selected
        when (selected) {
            TabType.TIP -> fragment.showTipsList()
            TabType.ANNUAL -> fragment.showEnlistList()
            else -> {}
        }
    }
}
