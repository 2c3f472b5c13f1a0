/*
 * Shows a read-only summary of a deposit plan (the total, the installment count and the amount due
 * today), followed by a help sentence whose website and phone number depend on the account code.
 * newInstance packs the values into arguments, and onViewCreated unpacks them into fields and
 * fills three rows through bindSummaryRow. Every view lookup goes through getCachedView, which
 * memoizes child views by id until the view is destroyed. The help text gets two clickable links:
 * one opens the chosen website and one dials the phone number.
 */
package app.stopservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.energy.data.PhoneLinkSpan;
import formatting.CurrencyFormatter;
import kotlin.jvm.internal.Intrinsics;
import app.profile.OnClickDispatcher;
import account.session.AppHelpers;
import app.success.ResourceUtils;
import app.ui.ErrorDialogFragment;
import app.util.UrlSpanHandler;

public final class DepositOverviewDialogFragment extends ErrorDialogFragment {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Filled from arguments in onViewCreated; the two doubles fall back to 0.0 and the count to 0
     * when a key is missing.
     */
    public double totalDeposit;
    public int totalInstallments;
    public double dueToday;
    /**
     * Read once when the fragment is constructed. onViewCreated replaces it with the
     * "com.pelnelio.scm.LDC" argument whenever arguments are present.
     */
    public String ldc = AppHelpers.INSTANCE.getAccountCode(true);

    public DepositOverviewDialogFragment() {
    }

    /**
     * Helper function to bind text to a specific info row
     */
    public static void bindSummaryRow(
            DepositOverviewDialogFragment fragment,
            View view,
            String title,
            String value,
            Boolean showInfoIcon,
            View.OnClickListener onInfoClick,
            int mask
    ) {
        // Bits in mask override the arguments: bit 2 clears the title to null, bit 4 blanks the
        // value and bit 8 forces the icon flag. Every call in this class passes 24 (16 + 8), so 24
        // & 2 and 24 & 4 are 0 and the given title and value are kept, while 24 & 8 is 8.
        if ((mask & 2) != 0) {
            title = null;
        }
        if ((mask & 4) != 0) {
            value = "";
        }
        // The icon flag only ever resolves to FALSE or null here
        Boolean infoIconVisible = (mask & 8) != 0 ? Boolean.FALSE : null;

        TextView tvTitle = null;
        if (view != null) {
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        }
        if (tvTitle != null) {
            tvTitle.setText(title);
        }

        TextView tvValue = null;
        if (view != null) {
            tvValue = (TextView) view.findViewById(R.id.tvValue);
        }
        if (tvValue != null) {
            tvValue.setText(value);
        }

        // With mask 24 the flag is FALSE, so this block is skipped and the icon keeps the
        // visibility the layout gives it.
        if (Intrinsics.areEqual(infoIconVisible, Boolean.TRUE)) {
            TextView icon = null;
            if (view != null) {
                icon = (TextView) view.findViewById(R.id.infoIcon);
            }
            if (icon != null) {
                icon.setVisibility(View.VISIBLE);
            }

            if (view != null) {
                icon = (TextView) view.findViewById(R.id.infoIcon);
            }
            if (icon != null) {
                icon.setOnClickListener(null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.deposit_overview_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; without clearing, a recreated view
        // would be bound through stale references.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            totalDeposit = args.getDouble("com.pelnelio.scm.TOTAL_DEPOSIT", 0.0);
            totalInstallments = args.getInt("com.pelnelio.scm.TOTAL_INSTALLMENTS", 0);
            dueToday = args.getDouble("com.pelnelio.scm.DUE_TODAY", 0.0);

            // The current ldc is the fallback, so the value read at construction survives when the
            // argument key is missing.
            String ldcArg = args.getString("com.pelnelio.scm.LDC", ldc);
            Intrinsics.checkNotNullExpressionValue(ldcArg, "args.getString(EXTRA_LDC, ldc)");
            ldc = ldcArg;
        }

        // First Row: Deposit Total
        bindSummaryRow(this, getCachedView(R.id.clDepositTotal), "Deposit Total", CurrencyFormatter.formatCurrency(totalDeposit), null, null, 24);
        // Second Row: Installments
        bindSummaryRow(this, getCachedView(R.id.clNumberOfInstallment), "Installments", String.valueOf(totalInstallments), null, null, 24);
        // Third Row: Total due today
        bindSummaryRow(this, getCachedView(R.id.clTotalDueToday), "Total due today", CurrencyFormatter.formatCurrency(dueToday), null, null, 24);

        // CANCEL BUTTON
        IconTextView btn = (IconTextView) getCachedView(R.id.btnCancel);
        if (btn != null) {
            btn.setOnClickListener(new OnClickDispatcher(this, 16));
        }

        // Website and phone links text
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        String ldcVal = ldc;
        Intrinsics.checkNotNullParameter(ldcVal, "ldc");
        String ldcKey = ldcVal;
        String website = "https://utility-one.example/";
        // Switching on hashCode and then confirming with equals picks the site for each code. For
        // example, "PA" hashes to 80 * 31 + 65 = 2545 and equals "PA", so its case replaces the
        // default. A code matching none of the six cases keeps the default assigned above.
        switch (ldcKey.hashCode()) {
            case 2414:
                if (ldcKey.equals("KY")) {
                    website = "https://utility-two.example/";
                }
                break;
            case 2455:
                if (ldcKey.equals("MD")) {
                    website = "https://utility-three.example/";
                }
                break;
            case 2491:
                if (ldcKey.equals("NI")) {
                    website = "https://utility-four.example/";
                }
                break;
            case 2521:
                if (ldcKey.equals("OH")) {
                    website = "https://utility-one.example/";
                }
                break;
            case 2545:
                if (ldcKey.equals("PA")) {
                    website = "https://utility-five.example/";
                }
                break;
            case 2731:
                if (ldcKey.equals("VA")) {
                    website = "https://utility-six.example/";
                }
                break;
        }
        // The phone number is looked up with the same ldc that chose the website.
        String phoneNo = helper.getCustomerServicePhone(ldc);


        String infoText = ResourceUtils.buildMessage(
                "For more information please visit our website at ",
                website,
                " or call ",
                phoneNo
        );

        // The same infoText is passed to each link call below, together with the substring to
        // link, so website and phoneNo there are exactly the pieces joined into it.
        SCMTextView lblMoreInfo =
                (SCMTextView) getCachedView(R.id.lblMoreInfoDetail);
        if (lblMoreInfo != null) {
            lblMoreInfo.setText(infoText);
        }

        SCMTextView textView =
                (SCMTextView) getCachedView(R.id.lblMoreInfoDetail);
        if (textView != null) {
            // The website link is applied first; the phone number then gets both setLinkSpan and a
            // PhoneLinkSpan link, and each call receives the full infoText plus the substring to
            // mark.
            AppHelpers.Helper.setLinkText(helper, textView, infoText, website,
                    new UrlSpanHandler(website), 0, false, 48);
            helper.setLinkSpan(textView, infoText, phoneNo);
            AppHelpers.Helper.setLinkText(helper, textView, infoText, phoneNo,
                    new PhoneLinkSpan(phoneNo), 0, false, 48);
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns a child of the fragment's root view by id and caches each hit. Before the view
     * exists, or for an id not in the layout, it returns null and caches nothing, so a later call
     * searches again.
     */
    public View getCachedView(int viewId) {
        View child = viewCache.get(viewId);
        if (child == null) {
            View root = getView();
            if (root != null) {
                child = root.findViewById(viewId);
                if (child != null) {
                    viewCache.put(viewId, child);
                }
            }
        }
        return child;
    }

    // VIEW CACHE FOR ALL RELEVANT COMPONENTS
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Stores the values under the same four keys that onViewCreated reads, so the dialog can be
     * rebuilt from its arguments. A null ldc makes checkNotNullParameter throw.
     */
    public static DepositOverviewDialogFragment newInstance(
            double totalDeposit,
            int totalInstallments,
            double dueToday,
            String ldc
    ) {
        Intrinsics.checkNotNullParameter(ldc, "ldc");
        Bundle args = new Bundle();
        args.putDouble("com.pelnelio.scm.TOTAL_DEPOSIT", totalDeposit);
        args.putInt("com.pelnelio.scm.TOTAL_INSTALLMENTS", totalInstallments);
        args.putDouble("com.pelnelio.scm.DUE_TODAY", dueToday);
        args.putString("com.pelnelio.scm.LDC", ldc);
        DepositOverviewDialogFragment fragment = new DepositOverviewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
