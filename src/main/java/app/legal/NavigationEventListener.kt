/*
 * Routes taps on menu items by their id. Sign-out asks the hosting BaseActivity to show its logout
 * dialog. The emergency-contact item opens a bottom sheet in the menu fragment's child fragment
 * manager. Every other id goes to the fragment's communication listener, with arguments built for
 * the home, business and connect items.
 */
package app.legal

import android.os.Bundle
import account.session.SessionManager
import androidx.fragment.app.FragmentManager
import app.velvevan.EmergencyContactSheet
import app.menu.ui.ModuleListAdapter
import app.ui.BaseActivity
import com.pelnelio.scm.module.services.view.ServiceActivity
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity
import menuitem.MenuItem

class NavigationEventListener(private val fragment: MenuFragment) : ModuleListAdapter.ItemClickListener {
    override fun onItemClick(item: MenuItem) {
        if (item.itemId == "SIGN_OUT") {
            // If the activity is not a BaseActivity, or the fragment has no activity, sign-out
            // does nothing.
            if (fragment.activity is BaseActivity) {
                (fragment.activity as BaseActivity).showLogoutDialog()
            }
        } else if (item.itemId == "EMERGENCY_CONTACT") {
            // A sheet already shown under the same tag is dismissed first, so repeated taps leave
            // a single sheet instead of stacked copies.
            val childFragmentManager: FragmentManager = fragment.childFragmentManager
            val fragment = childFragmentManager.findFragmentByTag("EmergencyContactSheet")
            if (fragment != null && fragment is EmergencyContactSheet) fragment.dismiss()

            val velveVanDialog = EmergencyContactSheet()
            velveVanDialog.show(childFragmentManager, "EmergencyContactSheet")
        } else {
            // An id with no case in the when below opens its module with a null bundle.
            var bundle: Bundle? = null
            when (item.itemId) {
                "ABOUT_MY_HOME" -> bundle = GarvaVioActivity.createArguments(
                    SessionManager.getLoginData()?.userId.orEmpty(), item.title
                )

                "ABOUT_MY_BUSINESS" -> bundle = GarvaVioActivity.createArguments(
                    SessionManager.getLoginData()?.userId.orEmpty(), item.title
                )

                "CONNECT_ME" -> bundle = ServiceActivity.createArguments(2)
            }
            // When getFragmentCommListener() returns null, the click does nothing.
            fragment.getFragmentCommListener()?.openModule(item.itemId, bundle)
        }
    }
}
