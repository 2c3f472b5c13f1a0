/*
 * Passes the newly selected or reselected tab's DREventType tag to DrEventListFragment.selectTab
 * with the owner; unselecting does nothing.
 */
package app.demandresponse

import com.google.android.material.tabs.TabLayout
import app.energy.data.DREventType

class TabSelectionListener(val owner: DrEventListFragment?) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Each tab's tag must be a DREventType, since any other or null tag fails the cast.
        DrEventListFragment.selectTab(owner, tab?.tag as DREventType)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        DrEventListFragment.selectTab(owner, tab?.tag as DREventType)

    }

}
