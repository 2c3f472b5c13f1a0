/*
 * Forwards tab events to TipsHostFragment.selectTab, passing the tab's tag read as a ProgramType.
 * Selecting and reselecting a tab both run the same selection, and unselecting does nothing.
 */
package app.demandresponse

import com.google.android.material.tabs.TabLayout
import app.energy.data.ProgramType

class TipsTabListener(val fragment: TipsHostFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        TipsHostFragment.selectTab(fragment, tab?.tag as ProgramType)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        TipsHostFragment.selectTab(fragment, tab?.tag as ProgramType)
    }

}
