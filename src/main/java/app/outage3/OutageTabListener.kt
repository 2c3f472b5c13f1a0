package app.outage3

import app.outage3.OutageType
import com.google.android.material.tabs.TabLayout

class OutageTabListener(
    private val fragment: OutageFragment
) : TabLayout.OnTabSelectedListener {

    /**
     * Each tab's tag must be an OutageType; a null tab or any other tag makes the cast throw.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        OutageFragment.selectTab(fragment, tab?.tag as OutageType)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    /**
     * Reselecting reruns selectTab so the list is rebuilt.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        OutageFragment.selectTab(fragment, tab?.tag as OutageType)
    }
}
