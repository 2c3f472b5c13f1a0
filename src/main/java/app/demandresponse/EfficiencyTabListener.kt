package app.demandresponse

import com.google.android.material.tabs.TabLayout
import app.energy.data.ProgramType

class EfficiencyTabListener(val fragment: EfficiencyTipsFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Each tab's tag must be a ProgramType. A null tab or other tag fails the cast.
        fragment.selectTab(tab?.tag as ProgramType)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // A reselected tab reloads its program type again.
        fragment.selectTab(tab?.tag as ProgramType)
    }

}
