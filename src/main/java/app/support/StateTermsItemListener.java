/*
 * Opens the paperless billing terms for the state picked in PaperlessTermsFragment's list. It maps
 * the clicked item's id to a two-letter state code, then opens the matching local asset in a
 * browser activity titled for the terms.
 */
package app.support;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import account.session.AppHelpers;
import app.data.SimpleListItem;
import app.payment.review.SimpleListAdapter;

public final class StateTermsItemListener implements SimpleListAdapter.OnItemClickListener {
    public final PaperlessTermsFragment fragment;

    public StateTermsItemListener(PaperlessTermsFragment paperlessTermsFragment) {
        this.fragment = paperlessTermsFragment;
    }

    @Override
    public void onItemClick(SimpleListItem simpleListItem) {
        String stateCode;
        // Ids 1 to 5 give OH, MD, PA, KY and VA. Any other id also gives OH, so an unknown item
        // opens the Ohio terms.
        int id = simpleListItem.id;
        if (id != 1) {
            if (id == 2) {
                stateCode = "MD";
            } else if (id == 3) {
                stateCode = "PA";
            } else if (id == 4) {
                stateCode = "KY";
            } else if (id != 5) {
                stateCode = "OH";
            } else {
                stateCode = "VA";
            }
        } else {
            stateCode = "OH";
        }
        Fragment host = this.fragment;
        FragmentActivity activity = host.getActivity();
        // Once the fragment has no activity, nothing is opened.
        if (activity != null) {
            SCMBrowserActivity.Companion.openLocalAsset(activity, AppHelpers.Companion.getPaperlessTermsFile(stateCode), "Paperless Billing Terms");
        }
    }
}
