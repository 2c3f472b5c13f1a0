/*
 * Click handler for the per-state rows of TermsOfUseFragment. It picks a site by item id, then
 * picks that site's terms page or privacy page from the fragment's termsOfUse flag. The chosen
 * page opens through openStatePage, which uses the fragment's title.
 */
package app.support;

import app.data.SimpleListItem;
import app.payment.review.SimpleListAdapter;

public final class StateLinkClickListener implements SimpleListAdapter.OnItemClickListener {
    public final TermsOfUseFragment fragment;

    public StateLinkClickListener(TermsOfUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SimpleListItem item) {
        // Ids 1 to 5 are the Ohio, Maryland, Pennsylvania, Kentucky and Virginia rows, in the
        // order TermsOfUseFragment builds them. Each id maps to its own site.
        int i = item.id;
        if (i == 1) {
            TermsOfUseFragment termsOfUseFragment = this.fragment;
            // The flag is read at click time, so it reflects the arguments read in onViewCreated.
            if (termsOfUseFragment.termsOfUse) {
                TermsOfUseFragment.openStatePage(termsOfUseFragment, "https://www.utility-two.example/our-site/terms-of-use");
                return;
            } else {
                TermsOfUseFragment.openStatePage(termsOfUseFragment, "https://www.utility-two.example/our-site/privacy-statement");
                return;
            }
        } else if (i == 2) {
            TermsOfUseFragment termsOfUseFragment2 = this.fragment;
            if (termsOfUseFragment2.termsOfUse) {
                TermsOfUseFragment.openStatePage(termsOfUseFragment2, "https://www.utility-three.example/our-site/terms-of-use");
                return;
            } else {
                TermsOfUseFragment.openStatePage(termsOfUseFragment2, "https://www.utility-three.example/our-site/privacy-statement");
                return;
            }
        } else if (i == 3) {
            TermsOfUseFragment termsOfUseFragment3 = this.fragment;
            if (termsOfUseFragment3.termsOfUse) {
                TermsOfUseFragment.openStatePage(termsOfUseFragment3, "https://www.utility-four.example/our-site/terms-of-use");
                return;
            } else {
                TermsOfUseFragment.openStatePage(termsOfUseFragment3, "https://www.utility-four.example/our-site/privacy-statement");
                return;
            }
        } else if (i == 4) {
            TermsOfUseFragment termsOfUseFragment4 = this.fragment;
            if (termsOfUseFragment4.termsOfUse) {
                TermsOfUseFragment.openStatePage(termsOfUseFragment4, "https://www.utility-five.example/our-site/terms-of-use");
                return;
            } else {
                TermsOfUseFragment.openStatePage(termsOfUseFragment4, "https://www.utility-five.example/our-site/privacy-statement");
                return;
            }
        } else if (i != 5) {
            TermsOfUseFragment termsOfUseFragment5 = this.fragment;
            TermsOfUseFragment.openStatePage(termsOfUseFragment5, "https://www.utility-six.example/our-site/terms-of-use");
        } else {
            // Id 5 uses the same site as the fallback above, but honours the flag, opening the
            // privacy page when termsOfUse is false.
            TermsOfUseFragment termsOfUseFragment6 = this.fragment;
            if (termsOfUseFragment6.termsOfUse) {
                TermsOfUseFragment.openStatePage(termsOfUseFragment6, "https://www.utility-six.example/our-site/terms-of-use");
            } else {
                TermsOfUseFragment.openStatePage(termsOfUseFragment6, "https://www.utility-six.example/our-site/privacy-statement");
            }
        }
    }
}
