/*
 * Opens TrackDetailView when a track-request row asks to view its status. The row's transaction id
 * goes under "submitsavedata" and the fragment's callFor under the CALL_FOR key, the same keys
 * TrackDetailFragment.onCreate reads.
 */
package app.servicerequest;

import android.content.Intent;
import android.os.Bundle;

import com.pelnelio.scm.module.services.view.TrackDetailView;

import app.messagecenter.TrackResponseItem;
import app.registration4.TrackRequestAdapterDelegate;

public final class TrackDetailNavigator implements TrackRequestAdapterDelegate.TrackRequestListener {

    public final TrackRequestFragment fragment;

    public TrackDetailNavigator(TrackRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewStatus(TrackResponseItem transactionId) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(fragment.getActivity(), TrackDetailView.class);
        bundle.putString("submitsavedata", transactionId.getTransactionId());
        bundle.putInt("com.pelnelio.scm.CALL_FOR", fragment.callFor);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
