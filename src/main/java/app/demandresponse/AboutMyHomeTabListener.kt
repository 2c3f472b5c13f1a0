/*
 * Passes tab selections to the owning AboutMyHomeFragment: the selected tab's tag, cast to
 * TipCategory, chooses the content shown, while unselect and reselect do nothing.
 */
package app.demandresponse

import com.google.android.material.tabs.TabLayout

class AboutMyHomeTabListener(owner: AboutMyHomeFragment) : TabLayout.OnTabSelectedListener {

    private val owner: AboutMyHomeFragment

    init {
        this.owner = owner

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val category = tab?.tag as TipCategory
        this.owner.showTabContent(category)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
