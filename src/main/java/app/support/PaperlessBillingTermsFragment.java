/*
 * Shows billing terms text built from a localized template by replacing #URL and #PHONENUMBER with
 * the EXTRA_URL and EXTRA_PHONE_NUMBER arguments. When the title argument equals the localized
 * AutoPay terms title, an AutoPay template replaces that text. The url and phone number inside the
 * final text are then made tappable. LinkClickListener opens the url in the in-app browser and
 * PhoneDialListener dials the number, both reading the fields set here.
 */
package app.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import account.session.AppHelpers;
import kotlin.text.StringsKt;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaperlessBillingTermsFragment extends BaseFragment {
    public Map<Integer, View> cachedViews = new LinkedHashMap();
    /**
     * True when the title matches the localized AutoPay terms string; it selects which template is
     * shown.
     */
    public boolean isAutoPay;
    /**
     * Read by PhoneDialListener at tap time.
     */
    public String phoneNumber;
    public String termsText;
    public String title;
    /**
     * Read by LinkClickListener at tap time.
     */
    public String url;

    public PaperlessBillingTermsFragment() {
        // Fields start empty so any read before onViewCreated gets an empty string rather than
        // null.
        String str = "";
        this.title = str;
        this.url = str;
        this.phoneNumber = str;
        this.termsText = str;
    }

    /**
     * The title is stored first, and the extra bundle is copied over it, so a com.pelnelio.scm.TITLE
     * entry in that bundle replaces the given title.
     */
    public static final PaperlessBillingTermsFragment newInstance(String title, Bundle bundle) {
        PaperlessBillingTermsFragment paperlessBillingTermsFragment = new PaperlessBillingTermsFragment();
        Bundle args = ResourceUtils.createBundle("com.pelnelio.scm.TITLE", title);
        if (bundle != null) {
            args.putAll(bundle);
        }
        paperlessBillingTermsFragment.setArguments(args);
        return paperlessBillingTermsFragment;
    }

    @Override // app.ui.BaseFragment
    public ToolbarData createHeader() {
        String title;
        // Only a top-level fragment gets a back header titled from the arguments; a nested one
        // returns null.
        if (getParentFragment() == null) {
            Bundle arguments = getArguments();
            if (arguments == null || (title = arguments.getString("com.pelnelio.scm.TITLE", "")) == null) {
                title = "";
            }
            return BaseFragment.buildHeaderWithBack$default(this, title, null, null, false, 14, null);
        }
        return null;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_paperless_billing_terms, viewGroup, false);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.cachedViews.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        String str2 = "";
        Bundle arguments = getArguments();
        String str3 = str2;
        if (arguments != null) {
            str3 = arguments.getString("com.pelnelio.scm.TITLE", "");
        }
        // A null stored under the key falls back to empty, same as a missing bundle.
        if (str3 == null) {
            str3 = "";
        }
        this.title = str3;
        Bundle arguments2 = getArguments();
        String str4 = str2;
        if (arguments2 != null) {
            str4 = arguments2.getString("EXTRA_URL", "");
        }
        if (str4 == null) {
            str4 = "";
        }
        this.url = str4;
        Bundle arguments3 = getArguments();
        String str5 = str2;
        if (arguments3 != null) {
            str5 = arguments3.getString("EXTRA_PHONE_NUMBER", "");
        }
        if (str5 != null) {
            str2 = str5;
        }
        this.phoneNumber = str2;
        // For instance, newInstance called with the localized AutoPay terms title selects the
        // AutoPay text.
        this.isAutoPay = Intrinsics.areEqual(this.title, getLocalizedString(R.string.ML_AutoPayTerms));
        String localizedString = getLocalizedString(R.string.ML_paperless_billing_terms);
        // Case-sensitive replacement: the template "see #URL or call #PHONENUMBER" with url u and
        // number 555 gives "see u or call 555".
        this.termsText = StringsKt.replace(StringsKt.replace(localizedString, "#URL", this.url, false), "#PHONENUMBER", this.phoneNumber, false);
        SCMTextView sCMTextView = (SCMTextView) _$_findCachedViewById(R.id.tvPaperlessTermsNConditions);
        if (sCMTextView != null) {
            sCMTextView.setText(this.termsText);
        }
        // The general text is shown first and replaced here for AutoPay.
        if (this.isAutoPay) {
            String localizedString2 = getLocalizedString(R.string.ML_Billing_btn_AutoPay_Terms);
            // The AutoPay template gets a brand name swap and the phone number but no #URL
            // replacement, so this.url may not appear in it.
            this.termsText = StringsKt.replace(StringsKt.replace(localizedString2, "Contoso Energy", "ACMEUTILITY", false), "#PHONENUMBER", this.phoneNumber, false);
            SCMTextView sCMTextView2 = (SCMTextView) _$_findCachedViewById(R.id.tvPaperlessTermsNConditions);
            if (sCMTextView2 != null) {
                sCMTextView2.setText(this.termsText);
            }
        }
        AppHelpers.Helper helper = AppHelpers.Companion;
        SCMTextView tvPaperlessTermsNConditions = (SCMTextView) _$_findCachedViewById(R.id.tvPaperlessTermsNConditions);
        Intrinsics.checkNotNullExpressionValue(tvPaperlessTermsNConditions, "tvPaperlessTermsNConditions");
        // Taken after any AutoPay swap, so both link passes use the final text.
        String termsText = this.termsText;
        // Marks this.url within the text as a span that LinkClickListener handles.
        AppHelpers.Helper.setLinkText$default(helper, tvPaperlessTermsNConditions, termsText, this.url, new LinkClickListener(this), 0, false, 48);
        SCMTextView tvContractAgreement = (SCMTextView) _$_findCachedViewById(R.id.tvPaperlessTermsNConditions);
        Intrinsics.checkNotNullExpressionValue(tvContractAgreement, "tvPaperlessTermsNConditions");
        // Same text view and same text; this pass marks the phone number for PhoneDialListener.
        AppHelpers.Helper.setLinkText$default(helper, tvContractAgreement, termsText, this.phoneNumber, new PhoneDialListener(this), 0, false, 48);
    }

    @Override // app.ui.BaseFragment
    public void clearViewCache() {
        this.cachedViews.clear();
    }

    @Override // app.ui.BaseFragment
    public void initViewModel() {
    }

    /**
     * Returns a cached view, else finds and caches it; returns null, uncached, when there is no
     * view or no match.
     */
    public View _$_findCachedViewById(int i) {
        View view = this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // app.ui.BaseFragment
    public void setObservers() {
    }
}
