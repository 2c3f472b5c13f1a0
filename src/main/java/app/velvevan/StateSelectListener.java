/*
 * Handles taps on the Auto Pay Terms rows. It turns the row id into a state code and opens the
 * in-app browser on that state's terms URL, titled with the localized Auto Pay Terms string.
 */
package app.velvevan;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import java.util.Objects;

import account.session.AppHelpers;

import app.data.SimpleListItem;
import app.payment.review.SimpleListAdapter;

public final class StateSelectListener implements SimpleListAdapter.OnItemClickListener {
    public final AutoPayTermsFragment fragment;

    public StateSelectListener(AutoPayTermsFragment autoPayTermsFragment) {
        this.fragment = autoPayTermsFragment;
    }

    @Override // app.payment.review.SimpleListAdapter.OnItemClickListener
    public void onItemClick(SimpleListItem simpleListItem) {
        String stateCode;
        // Ids 1 to 5 map to OH, MD, PA, KY and VA; any other id falls back to OH.
        int id = simpleListItem.id;
        if (id == 1) {
            AutoPayTermsFragment autoPayTermsFragment = this.fragment;
            Objects.requireNonNull(autoPayTermsFragment);
            new Bundle().putString("EXTRA_PHONE_NUMBER", "1-800-555-0100");
            stateCode = "OH";
        } else if (id != 2) {
            if (id != 3) {
                if (id != 4) {
                    if (id != 5) {
                        stateCode = "OH";
                    } else {
                        stateCode = "VA";
                    }
                } else {
                    stateCode = "KY";
                }
            } else {
                stateCode = "PA";
            }
        } else {
            AutoPayTermsFragment autoPayTermsFragment2 = this.fragment;
            Objects.requireNonNull(autoPayTermsFragment2);
            new Bundle().putString("EXTRA_PHONE_NUMBER", "1-800-555-0101");
            stateCode = "MD";
        }
        // When the fragment has no activity, for example once it is detached, the tap does
        // nothing.
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            AutoPayTermsFragment autoPayTermsFragment3 = this.fragment;
            // The URL comes from AppHelpers for the chosen code, e.g. id 4 requests the "KY"
            // terms.
            SCMBrowserActivity.Companion.start(activity, AppHelpers.INSTANCE.getAutoPayTermsUrl(stateCode), autoPayTermsFragment3.getLocalizedString(R.string.ML_AutoPayTerms));
        }
    }
}
