/*
 * Routes taps on pre-login module list items, and the maintenance dialog's dismissal, back into
 * the login activity it holds. Each item's key picks the action. Some keys open a fragment or
 * bottom sheet directly, some replay a click on a view the activity already shows, and all others
 * go through AppHelper's module navigation. The outage key adds arguments from OutageFragment.
 * Closing the maintenance dialog asks the activity to fill in remembered login details.
 */
package app.support;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.login.view.LoginActivity;

import dc.BrandInfo;
import app.velvevan.VelveVanBottomSheet;
import app.helper.AppHelper;
import app.support.ModuleListAdapter;
import app.outage3.OutageFragment;
import app.paybill2.PayBillVerifyAccountFragment;
import dialog.MaintenanceDialogFragment;

public final class LoginActionHandler implements ModuleListAdapter.OnItemClickListener, MaintenanceDialogFragment.OnDismissListener {

    public final LoginActivity activity;

    public LoginActionHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BrandInfo brandInfo, int position) {
        // Keys must match exactly, including the mixed-case "GAS_SAFETy". Any key without a case
        // of its own, including null-safe unknown ones, falls to the default navigation.
        switch (brandInfo.key) {
            case "PAY_BILL_PRELOGIN":
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                // The pay-bill fragment is opened through its own factory, which receives the
                // activity's support fragment manager and null.
                PayBillVerifyAccountFragment.newInstance(supportFragmentManager, null);
                break;
            case "FAQ":
                // The FAQ, registration and emergency contact items reuse the on-screen controls'
                // click handling. If findCachedView returns null because the view is absent, the
                // tap does nothing.
                SCMTextView tvNewFaQs = (SCMTextView) activity.findCachedView(R.id.tvNewFaQs);
                if (tvNewFaQs != null) {
                    tvNewFaQs.performClick();
                }
                break;
            case "NI_SOURCE_REGISTRATION":
                SCMTextView tvRegisterNow = (SCMTextView) activity.findCachedView(R.id.tvRegisterNow);
                if (tvRegisterNow != null) {
                    tvRegisterNow.performClick();
                }
                break;
            case "EMERGENCY_CONTACT":
                ConstraintLayout clEmergencyContact = (ConstraintLayout) activity.findCachedView(R.id.clEmergencyContact);
                if (clEmergencyContact != null) {
                    clEmergencyContact.performClick();
                }
                break;
            case "GAS_SAFETy":
                FragmentManager supportFragmentManager2 = activity.getSupportFragmentManager();
                FragmentManager requireFragmentManager = supportFragmentManager2;
                // Any sheet already shown under "EmergencyContactSheet" is dismissed first, so a
                // repeated tap replaces it rather than adding a second one under the same tag.
                Fragment frag = requireFragmentManager.findFragmentByTag("EmergencyContactSheet");
                if (frag != null && (frag instanceof VelveVanBottomSheet)) {
                    ((VelveVanBottomSheet) frag).dismiss();
                }
                new VelveVanBottomSheet().show(requireFragmentManager, "EmergencyContactSheet");
                break;
            case "OUTAGE":
                AppHelper appHelper = AppHelper.INSTANCE;
                LoginActivity loginActivity = activity;
                String key = brandInfo.key;
                // Only the outage module gets non-empty arguments, built by
                // OutageFragment.createArguments with true.
                appHelper.navigateToModule(loginActivity, key, OutageFragment.createArguments(true));
                break;
            default:
                AppHelper appHelper2 = AppHelper.INSTANCE;
                LoginActivity loginActivity2 = activity;
                String key2 = brandInfo.key;
                // Every other key navigates with an empty Bundle, so the target module receives no
                // extra arguments.
                appHelper2.navigateToModule(loginActivity2, key2, new Bundle());
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Runs when the maintenance dialog closes, so remembered credentials are filled in only
        // after the dialog is gone.
        activity.autoFillRememberedLogin();
    }

}
