/*
 * Selecting a tab resets sortOrder to -1, stores the tab's tag as currentTab, then requests data.
 * The tag must be a WaysToSaveTab or the cast throws; reselecting or unselecting does nothing.
 */
package app.demandresponse

import com.google.android.material.tabs.TabLayout

class WaysToSaveTabListener(private val fragment: WaysToSaveItemsFragment) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.sortOrder = -1
        fragment.currentTab =
            tab?.tag as WaysToSaveTab
        fragment.requestTabData()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
