package app.support;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import analytics.AnalyticsTracker;
import app.data.SimpleListItem;
import app.payment.review.SimpleListAdapter;

/**
 * Handles taps on the help list: id 5 opens the FAQ page in the in-app browser, id 6 the contact
 * and support screen. Any other id is ignored.
 */
public final class HelpItemClickListener implements SimpleListAdapter.OnItemClickListener {
    public final HelpSupportFragment fragment;

    public HelpItemClickListener(HelpSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SimpleListItem item) {
        switch (item.id) {
            case 5: {
                FragmentActivity activity = this.fragment.getActivity();
                // A detached fragment has no activity to start the browser from.
                if (activity != null) {
                    SCMBrowserActivity.Companion.openUrl(activity, "https://www.utilityone.example/apphelp",
                            this.fragment.getLocalizedString(R.string.ML_SideMenu_FAQ), true);
                }
                return;
            }
            case 6: {
                AnalyticsTracker tracker = this.fragment.getFragmentCommListener();
                if (tracker != null) {
                    tracker.navigateTo("NI_SOURCE_CONTACT_AND_SUPPORT", null);
                }
                return;
            }
            default:
                return;
        }
    }
}
