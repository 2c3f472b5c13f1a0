/*
 * Shows the contact and support screen: it inflates the layout, reads an optional title argument,
 * switches which pair of contact cards is visible, then fills a chain of region text rows and
 * their phone rows. createHeader reads the title field, which stays empty until onViewCreated
 * stores the argument. Every view is reached through findCachedViewById. Its map is emptied in
 * clearViewCache and onDestroyView, so views from a destroyed hierarchy are never handed out
 * again. The lookups go through getView, so they work only once the layout returned by
 * onCreateView exists.
 */
package app.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import common.Strings;

public final class ContactSupportFragment extends BaseFragment {
    /**
     * Title for the toolbar. It starts empty and onViewCreated replaces it with the title
     * argument, or with an empty string when the argument is absent.
     */
    public String title = "";
    /**
     * Maps a view id to the view found for it. It holds references into the current view
     * hierarchy, so it must be cleared whenever that hierarchy goes away.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        // Passes the title field as the header text and leaves every other argument at null or
        // false.
        return BaseFragment.buildHeaderWithBack$default(this, this.title, null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
    }

    // Views are looked up once by id and cached until the view is destroyed.
    public View findCachedViewById(int id) {
        // A cached entry wins. Otherwise the id is searched in the fragment's root view. Before a
        // view exists getView is null, and the method returns null without caching anything.
        View view;
        Map<Integer, View> map = this.viewCache;
        View view2 = map.get(Integer.valueOf(id));
        if (view2 == null) {
            View view3 = getView();
            if (view3 != null) {
                view = view3.findViewById(id);
                if (view == null) {
                    return null;
                }
                // Only views that were found are stored, so a missing id is searched again on
                // every call and the map never holds null.
                map.put(Integer.valueOf(id), view);
                return view;
            }
            view = null;
        }
        return view2;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is not attached to the container here; the fragment system adds the returned
        // view itself.
        return layoutInflater.inflate(R.layout.nisource_contact_and_support_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later onCreateView and onViewCreated will fill the cache again from the new hierarchy.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // A missing key yields the empty default. The expression gives null only when there is no
        // arguments bundle at all, and the next check turns that into an empty string too.
        String string = arguments != null ? arguments.getString("com.pelnelio.scm.TITLE", "") : null;
        if (string == null) {
            string = "";
        }
        this.title = string;

        // Two cards are hidden and the other two are shown, so only one pair of contact cards is
        // visible. The else branch swaps which pair that is.
        if ("utility-one".equals("utility-one")) {
            CardView card1 = (CardView) findCachedViewById(R.id.cvColumbia1);
            StringHelpersKt.hide(card1);

            CardView card2 = (CardView) findCachedViewById(R.id.cvColumbia2);
            StringHelpersKt.hide(card2);

            CardView card3 = (CardView) findCachedViewById(R.id.cvNipsco1);
            StringHelpersKt.show(card3);

            CardView card4 = (CardView) findCachedViewById(R.id.cvNipsco2);
            StringHelpersKt.show(card4);

        } else {
            CardView card1 = (CardView) findCachedViewById(R.id.cvColumbia1);
            StringHelpersKt.show(card1);

            CardView card2 = (CardView) findCachedViewById(R.id.cvColumbia2);
            StringHelpersKt.show(card2);

            CardView card3 = (CardView) findCachedViewById(R.id.cvNipsco1);
            StringHelpersKt.hide(card3);

            CardView card4 = (CardView) findCachedViewById(R.id.cvNipsco2);
            StringHelpersKt.hide(card4);
        }

        // Each statement passes a string resource, a view from the step before and a target row
        // id, and its result feeds the next statement. The chain must therefore stay in this
        // order.
        SCMTextView scmTextView1 = (SCMTextView) Strings.setTextAndFindView(this, R.string.cgkText,
                (SCMTextView) findCachedViewById(R.id.tvKyContactUs), R.id.tvKyContactUs);
        // Working from the inside out: findRowView takes the previous region's row and the id of
        // its phone-number row. The phone string goes with that row, then the next region's text
        // string goes with the next region's row id.
        SCMTextView scmTextView2 = (SCMTextView) Strings.setTextAndFindView(this, R.string.CgmText,
                (SCMTextView) Strings.setTextAndFindView(this, R.string.cgkPhone,
                (SCMTextView) ChooserUtils.findRowView(scmTextView1, "tvKyContactUs", scmTextView1, this,
                R.id.tvKyContactUsPhoneNumber), R.id.tvMdContactUs),
                R.id.tvMdContactUs);
        SCMTextView scmTextView3 = (SCMTextView) Strings.setTextAndFindView(this, R.string.CgOhioText,
                (SCMTextView) Strings.setTextAndFindView(this, R.string.CgmPhone,
                (SCMTextView) ChooserUtils.findRowView(scmTextView2, "tvMdContactUs", scmTextView2, this,
                R.id.tvMdContactUsPhoneNumber), R.id.tvOhioContactUs),
                R.id.tvOhioContactUs);
        SCMTextView scmTextView4 = (SCMTextView) Strings.setTextAndFindView(this, R.string.cgPaText,
                (SCMTextView) Strings.setTextAndFindView(this, R.string.cgOhioPhone,
                (SCMTextView) ChooserUtils.findRowView(scmTextView3, "tvOhioContactUs", scmTextView3, this,
                R.id.tvOhioContactUsPhoneNumber), R.id.tvPaContactUs),
                R.id.tvPaContactUs);
        SCMTextView scmTextView5 = (SCMTextView) Strings.setTextAndFindView(this, R.string.CgVaText,
                (SCMTextView) Strings.setTextAndFindView(this, R.string.cgPaPhone,
                (SCMTextView) ChooserUtils.findRowView(scmTextView4, "tvPaContactUs", scmTextView4, this,
                R.id.tvPaContactUsPhoneNumber), R.id.tvVaContactUs),
                R.id.tvVaContactUs);
        // The same pattern starts over at the first region for the rows whose ids end in Normal.
        // These rows get the phone strings whose names carry an N.
        SCMTextView scmTextView6 = (SCMTextView) Strings.setTextAndFindView(this, R.string.cgkText,
                (SCMTextView) Strings.setTextAndFindView(this, R.string.cgVaPhone,
                (SCMTextView) ChooserUtils.findRowView(scmTextView5, "tvVaContactUs", scmTextView5, this,
                R.id.tvVaContactUsPhoneNumber), R.id.tvKyContactUsNormal),
                R.id.tvKyContactUsNormal);
        SCMTextView scmTextView7 = (SCMTextView) Strings.setTextAndFindView(this, R.string.CgmText,
                (SCMTextView) Strings.setTextAndFindView(this, R.string.cgkNPhone,
                (SCMTextView) ChooserUtils.findRowView(scmTextView6, "tvKyContactUsNormal", scmTextView6, this,
                R.id.tvKyContactUsPhoneNumberNormal), R.id.tvMdContactUsNormal),
                R.id.tvMdContactUsNormal);
        SCMTextView scmTextView8 = (SCMTextView) Strings.setTextAndFindView(this, R.string.CgOhioText,
                (SCMTextView) Strings.setTextAndFindView(this, R.string.cgmNPhone,
                (SCMTextView) ChooserUtils.findRowView(scmTextView7, "tvMdContactUsNormal", scmTextView7, this,
                R.id.tvMdContactUsPhoneNumberNormal), R.id.tvOhioContactUsNormal),
                R.id.tvOhioContactUsNormal);
        SCMTextView scmTextView9 = (SCMTextView) Strings.setTextAndFindView(this, R.string.cgPaText,
                (SCMTextView) Strings.setTextAndFindView(this, R.string.cgOhioNPhone,
                (SCMTextView) ChooserUtils.findRowView(scmTextView8, "tvOhioContactUsNormal", scmTextView8, this,
                R.id.tvOhioContactUsPhoneNumberNormal), R.id.tvPaContactUsNormal),
                R.id.tvPaContactUsNormal);
        SCMTextView scmTextView10 = (SCMTextView) Strings.setTextAndFindView(this, R.string.CgVaText,
                (SCMTextView) Strings.setTextAndFindView(this, R.string.cgPaNPhone,
                (SCMTextView) ChooserUtils.findRowView(scmTextView9, "tvPaContactUsNormal", scmTextView9, this,
                R.id.tvPaContactUsPhoneNumberNormal), R.id.tvVaContactUsNormal),
                R.id.tvVaContactUsNormal);
        // The last step ends the chain at the delete-profile link row rather than at another
        // region row.
        TextView textView = (SCMTextView) Strings.setTextAndFindView(this, R.string.cgVaNPhone,
                (SCMTextView) ChooserUtils.findRowView(scmTextView10, "tvVaContactUsNormal", scmTextView10, this,
                R.id.tvVaContactUsPhoneNumberNormal), R.id.tvDeleteProfileLink);
        // The cast result may be null, so the link text is set only when a view actually came
        // back.
        if (textView != null) {
            textView.setText("utility-one".equals("utility-one") ? "https://www.utility-one.example/app-help/deactivate-your-account-login/" : "https://www.utility-two.example/apphelp/contact-us-form/");
        }
    }

    @Override
    public void initViewModel() {
    }
}
