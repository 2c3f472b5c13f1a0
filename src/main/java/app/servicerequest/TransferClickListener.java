/*
 * Opens the module named by a tapped service-option row, using the code ServiceOptionsFragment
 * stored in the item's imageUrl.
 */
package app.servicerequest;

import androidx.fragment.app.FragmentActivity;

import app.helper.AppHelper;
import app.messagecenter.ReasonItem;
import app.servicetopic.ServiceTopicAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TransferClickListener implements ServiceTopicAdapter.ItemClickListener {

    public final ServiceOptionsFragment fragment;

    public TransferClickListener(ServiceOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ReasonItem item) {
        FragmentActivity activity = fragment.getActivity();
        // A tap is ignored while the fragment has no activity.
        if (activity != null) {
            Intrinsics.areEqual(item.imageUrl, "TRANSFER_SERVICE");
            // imageUrl holds a module code such as "TRANSFER_SERVICE", and no extra arguments are
            // passed.
            AppHelper.INSTANCE.navigateToModule(activity, item.imageUrl, null);
        }
    }
}
