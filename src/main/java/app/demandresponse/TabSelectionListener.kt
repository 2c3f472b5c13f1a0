package app.demandresponse

import com.google.android.material.tabs.TabLayout
import com.pelnelio.scm.module.efficiency.model.DREventType

class TabSelectionListener(val owner: DrEventListFragment?) :
    TabLayout.d {
    override fun a(tab: TabLayout.g_2?) {
        // This and c both require the tab's a to be a DREventType, or the cast throws.
        DrEventListFragment.selectTab(owner, tab?.a as DREventType)
    }

    override fun b(tab: TabLayout.g_2?) {

    }

    override fun c(tab: TabLayout.g_2?) {
        DrEventListFragment.selectTab(owner, tab?.a as DREventType)

    }

}
