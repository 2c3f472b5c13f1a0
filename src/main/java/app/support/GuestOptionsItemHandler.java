/*
 * Routes a tap on a guest menu item to its destination by the item's id. Id 1 opens the pay-bill
 * account check through the fragment's child fragment manager, ids 2, 4, 5 and 6 open app modules
 * through AppHelper, and id 3 starts the registration activity. Unknown ids do nothing, and the
 * module cases do nothing when the fragment has no activity.
 */
package app.support;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.data.SimpleListItem;
import app.helper.AppHelper;
import app.outage3.OutageFragment;
import app.paybill2.PayBillVerifyAccountFragment;
import app.payment.review.SimpleListAdapter;
import com.pelnelio.scm.module.registration.view.NiSourceRegistrationActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GuestOptionsItemHandler implements SimpleListAdapter.OnItemClickListener {
    public final GuestOptionsFragment guestFragment;

    public GuestOptionsItemHandler(GuestOptionsFragment guestFragment) {
        this.guestFragment = guestFragment;
    }

    @Override // app.payment.review.SimpleListAdapter.OnItemClickListener
    public void onItemClick(SimpleListItem item) {
        Intent intent;
        switch (item.id) {
            case 1:
                FragmentManager childFragmentManager = this.guestFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // Needs no activity, only this fragment's child fragment manager; the second
                // argument is null.
                PayBillVerifyAccountFragment.newInstance(childFragmentManager, null);
                return;
            case 2:
                // The Outages row (id 2) only appears when the feature cache enables it, but this
                // case is handled whenever the id arrives.
                FragmentActivity activity = this.guestFragment.getActivity();
                if (activity != null) {
                    AppHelper.INSTANCE.navigateToModule(activity, "OUTAGE", OutageFragment.createArguments(true));
                    return;
                }
                return;
            case 3:
                GuestOptionsFragment guestOptionsFragment = this.guestFragment;
                FragmentActivity activity2 = guestOptionsFragment.getActivity();
                if (activity2 != null) {
                    // Unlike the other entries, registration is a separate activity, started with
                    // an intent from the registration activity's factory.
                    intent = NiSourceRegistrationActivity.createIntent(activity2, "NI_SOURCE_REGISTRATION", null);
                } else {
                    intent = null;
                }
                guestOptionsFragment.startActivity(intent);
                return;
            case 4:
                FragmentActivity activity3 = this.guestFragment.getActivity();
                if (activity3 != null) {
                    // Start and Stop Service (ids 4 and 5) pass no module arguments.
                    AppHelper.INSTANCE.navigateToModule(activity3, "START_SERVICE", null);
                    return;
                }
                return;
            case 5:
                FragmentActivity activity4 = this.guestFragment.getActivity();
                if (activity4 != null) {
                    AppHelper.INSTANCE.navigateToModule(activity4, "STOP_SERVICE", null);
                    return;
                }
                return;
            case 6:
                FragmentActivity activity5 = this.guestFragment.getActivity();
                if (activity5 != null) {
                    // Move Service (id 6) opens the module keyed TRANSFER_SERVICE.
                    AppHelper.INSTANCE.navigateToModule(activity5, "TRANSFER_SERVICE", null);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
