/*
 * Full-screen, non-cancelable dialog that reports the outcome of a start-service request.
 * Arguments supply email, LDC code, confirmation and transaction numbers, and a deposit flag.
 * onViewCreated turns these into a success or failure status (icon colour, icon, title) and an
 * HTML message chosen from four cases. Sessions that are not stale also get Login and registration
 * link spans. The method then wires a Done button and builds a list of review rows. Views are
 * looked up through findCachedView, which keeps findViewById results in viewCache124 until
 * onDestroyView clears them.
 */
package app.stopservice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import account.session.AppHelpers;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.address.ChooserUtils;
import app.data.OnConfirmListener;
import app.payment.review.PayBillReviewAdapter;
import app.success.ResourceUtils;
import app.ui.ErrorDialogFragment;
import androidx.core.content.ContextCompat;
import drawables.DrawableConfig;
import drawables.ShapeDrawableBuilder;
import review.ReviewItem;
import kotlin.jvm.internal.Intrinsics;
import strings.TextJoin;
import common.Strings;

public final class ServiceResultFragment extends ErrorDialogFragment {

    public static final int COMPANION;
    public String email;
    /**
     * These defaults describe success; onViewCreated swaps colour, icon and title for the failure
     * look when arguments exist but lack the numbers that the deposit flag requires.
     */
    public int statusColor = GlobalAccess.getAppContext().getColor(R.color.icon_color_green);
    public String statusIcon = ChooserUtils.getLocalizedString(R.string.scm_check, "GlobalAccess.getGlobalAp…tring(R.string.scm_check)");
    public String statusTitle = "SUCCESS!";
    public String confirmationNumber;
    public String transactionNumber;
    public String selectedLDC;
    /**
     * When true, success needs both a confirmation and a transaction number; when false, the
     * confirmation number alone is enough.
     */
    public boolean depositRequired;
    public String homeButtonText;
    /**
     * Rebuilt on each onViewCreated; it holds at most one row, for the confirmation number.
     */
    public ArrayList<ReviewItem> reviewItems;
    public OnConfirmListener finishCallback;
    /**
     * Maps view ids to views already found, so repeated lookups skip findViewById; entries are
     * only valid for the current view hierarchy.
     */
    public Map<Integer, View> viewCache124;

    static {
        COMPANION = 0;
    }

    /**
     * selectedLDC starts as the account code from AppHelpers and the three texts start empty. The
     * status is only re-evaluated when arguments exist, so without arguments the success defaults
     * stay while the message falls to the last, apology case.
     */
    public ServiceResultFragment() {
        this.viewCache124 = new LinkedHashMap<>();
        this.homeButtonText = AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_Common_ReturnHome);
        this.reviewItems = new ArrayList<>();
        this.selectedLDC = AppHelpers.INSTANCE.getAccountCode(true);
        this.email = "";
        this.confirmationNumber = "";
        this.transactionNumber = "";
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment's normal style; combined with the app theme, the dialog is
        // drawn like a regular screen.
        this.setStyle(0, R.style.AppTheme);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_nis_service_success, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here stops it holding views of a destroyed hierarchy, so a later
        // onViewCreated looks up fresh ones.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache124.clear();
    }

    /**
     * Returns the cached view for id n, otherwise searches the fragment's root view and caches
     * only non-null hits. With no root view or no match it returns null and caches nothing, so a
     * later call searches again.
     */
    public View findCachedView(final int n) {
        final Map<Integer, View> viewCache124 = this.viewCache124;
        View viewById = viewCache124.get(n);
        if (viewById == null) {
            final View view = this.getView();
            if (view != null) {
                viewById = view.findViewById(n);
                if (viewById != null) {
                    viewCache124.put(n, viewById);
                    return viewById;
                }
            }
            viewById = null;
        }
        return viewById;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Neither Back nor an outside touch closes the dialog, so the user leaves through Done or
        // a link. The window is set to match parent (-1) in both directions so it fills the
        // screen.
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle arguments) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, arguments);
        // Becomes true only for the thank-you messages shown to a session that is not stale; only
        // then are the Login and registration click spans attached.
        boolean showAccountLinks = false;
        final Bundle arguments2 = this.getArguments();
        boolean b = false;
        if (arguments2 != null) {
            final Bundle bundle = arguments2;
            // Each lookup falls back to the current field value, or to empty text, when the key is
            // absent or holds null.
            final String string = bundle.getString("email", this.email);
            Intrinsics.checkNotNullExpressionValue(string, "bundle.getString(KEY_EMAIL, email)");
            this.email = string;
            final String string2 = bundle.getString("ldc", this.selectedLDC);
            Intrinsics.checkNotNullExpressionValue(string2, "bundle.getString(KEY_LDC, selectedLDC)");
            this.selectedLDC = string2;
            final String confirmation = bundle.getString("confirmationNumber", "");
            Intrinsics.checkNotNullExpressionValue(confirmation, "bundle.getString(KEY_CONFIRMATION_NUMBER, \"\")");
            this.confirmationNumber = confirmation;
            final String transaction = bundle.getString("transactionNumberNumber", "");
            Intrinsics.checkNotNullExpressionValue(transaction, "bundle.getString(KEY_TRANSACTION_NUMBER, \"\")");
            this.transactionNumber = transaction;
            final boolean depositRequired = bundle.getBoolean("depositRequired", false);
            this.depositRequired = depositRequired;
            // Example: with a deposit, confirmation "A1" and a blank transaction number give b
            // false, so the screen shows the red cross and "We're Sorry". Without a deposit, "A1"
            // alone keeps the success look.
            if (depositRequired) {
                b = (StringHelpersKt.isNotBlank(this.confirmationNumber) && StringHelpersKt.isNotBlank(this.transactionNumber));
            }
            else {
                b = StringHelpersKt.isNotBlank(this.confirmationNumber);
            }
            if (!b) {
                this.statusTitle = "We're Sorry";
                final Context appContext = GlobalAccess.getAppContext();
                this.statusColor = ContextCompat.getColor(appContext, R.color.red);
                final String string3 = this.getString(R.string.scm_cross_icon);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.scm_cross_icon)");
                this.statusIcon = string3;
            }
        }
        // Cleared first because onViewCreated can run again on the same instance, which would
        // otherwise duplicate the row.
        this.reviewItems.clear();
        if (StringHelpersKt.isNotBlank(this.confirmationNumber)) {
            // The row is added only for a non-blank number, so a failure without a confirmation
            // number shows an empty list.
            this.reviewItems.add(new ReviewItem("", "Order Confirmation Number", this.confirmationNumber, false, false, 0, null, 120));
        }
        final AppHelpers.Helper companion = AppHelpers.INSTANCE;
        // The customer service phone depends on the LDC code; the vendor phone and vendor link
        // below are each chosen by whether the code equals "NI".
        final String customerServicePhone = companion.getCustomerServicePhone(this.selectedLDC);
        String s;
        if (Intrinsics.areEqual(this.selectedLDC, "NI")) {
            s = "1-877-370-8668";
        }
        else {
            s = "1-855-741-7183";
        }
        String s2;
        if (Intrinsics.areEqual(this.selectedLDC, "NI")) {
            s2 = "https://www.allconnect.com/move/nipsco/notoken";
        }
        else {
            s2 = "https://www.allconnect.com/move/columbiagas/notoken";
        }
        // Four message cases. A deposit with both numbers gets thanks and the payment confirmation
        // number. A deposit missing either number gets a delay notice that gives the service phone
        // twice. No deposit but a confirmation number gets thanks. No confirmation number gets a
        // delay notice. Only the two thank-you cases can add the account-control paragraph, and
        // only when SessionManager reports the session is not stale.
        String string4;
        if (this.depositRequired) {
            if (StringHelpersKt.isNotBlank(this.transactionNumber) && StringHelpersKt.isNotBlank(this.confirmationNumber)) {
                final String concatStrings = ChooserUtils.concatStrings(TextJoin.concat("<b><h4>Thank you!</h4></b>Your deposit has been received.<br/>Your upcoming service request has been confirmed.<br/><h4><center><b>Payment Confirmation #", this.transactionNumber, "</b></center></h4>"), "<b><h4>What next?</h4></b>");
                String concatStrings2;
                if (!SessionManager.INSTANCE.isSessionStale()) {
                    concatStrings2 = ChooserUtils.concatStrings(concatStrings, "Take control of your account.<br/>When you register your account, you can adjust your account settings to meet your needs. Login to your account or begin registration.<br/><br/>");
                    showAccountLinks = true;
                }
                else {
                    concatStrings2 = concatStrings;
                }
                // The helpers join the pieces in order: the opening text, the vendor phone and
                // link, then the closing text with the customer service phone.
                string4 = ChooserUtils.appendThree(Strings.concatToBuilder(concatStrings2, "For assistance setting up your new cable, internet, phone and other services at no charge, please contact our 3rd party vendor, AllConnect at <b>", s, "</b> or <a href=\"", s2), "\">www.allconnect.com</a>.<br/><br/>Please check your email for a confirmation from us regarding your upcoming service request and review for accuracy. Call us at <b>", customerServicePhone, "</b> if changes are needed or you do not receive an email.");
            }
            else {
                string4 = Strings.concatToString("We apologize for the inconvenience. Our systems are taking longer than normal to process your upcoming service request.<br/><br/><b><h4>What next?</h4></b>Please check your email for a payment receipt from our payment services provider, Paymentus. <br/><br/>Please check your email for a confirmation from us regarding your upcoming service request. <br/><br/>Review the confirmation for accuracy, and if changes are needed please contact us at <b>", customerServicePhone, "</b>.<br><br/>If you do not receive email confirmation of your service request within 24 hrs please call us at <b>", customerServicePhone, "</b>.<br/>");
            }
        }
        else if (StringHelpersKt.isNotBlank(this.confirmationNumber)) {
            String concatStrings3;
            if (!SessionManager.INSTANCE.isSessionStale()) {
                concatStrings3 = "<b><h4>Thank you!</h4></b>Your upcoming service request has been confirmed.<br/><b><h4>What next?</h4></b>Take control of your account.<br/>When you register your account, you can adjust your account settings to meet your needs. Login to your account or begin registration.<br/><br/>";
                showAccountLinks = true;
            }
            else {
                showAccountLinks = false;
                concatStrings3 = "<b><h4>Thank you!</h4></b>Your upcoming service request has been confirmed.<br/><b><h4>What next?</h4></b>";
            }
            // Same vendor and closing text as the deposit success case, but with no payment
            // confirmation number.
            string4 = ChooserUtils.appendThree(Strings.concatToBuilder(concatStrings3, "For assistance setting up your new cable, internet, phone and other services at no charge, please contact our 3rd party vendor, AllConnect at <b>", s, "</b> or <a href=\"", s2), "\">www.allconnect.com</a>.<br/><br/>Please check your email for a confirmation from us regarding your upcoming service request and review for accuracy. Call us at <b>", customerServicePhone, "</b> if changes are needed or you do not receive an email.");
        }
        else {
            string4 = TextJoin.concat("We apologize for the inconvenience. Our systems are taking longer than normal to process your upcoming service request.<b><h4>What next?</h4></b>Please check your email for a confirmation from us regarding your upcoming service request and review for accuracy. Call us at <b>", customerServicePhone, "</b> if changes are needed or you do not receive an email.");
        }
        // The builder's config gets shape 1 and the status colour as its fill; the built drawable
        // becomes the background behind the status icon.
        final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
        final DrawableConfig config = shapeDrawableBuilder.config;
        config.shape = 1;
        config.solidColor = this.statusColor;
        final Drawable build = shapeDrawableBuilder.build();
        final IconTextView icStatus = (IconTextView)this.findCachedView(R.id.icStatus);
        if (icStatus != null) {
            icStatus.setBackground(build);
        }
        final IconTextView icStatus2 = (IconTextView)this.findCachedView(R.id.icStatus);
        if (icStatus2 != null) {
            icStatus2.setText(this.statusIcon);
        }
        final SCMTextView tvStatus = (SCMTextView)this.findCachedView(R.id.tvStatus);
        if (tvStatus != null) {
            tvStatus.setText(this.statusTitle);
        }
        final SCMTextView tvMessage = (SCMTextView)this.findCachedView(R.id.tvMessage);
        if (tvMessage != null) {
            // fromHtml converts the message's markup (bold, headings, line breaks, the vendor
            // anchor) into styled text for the view.
            tvMessage.setText(companion.fromHtml(string4));
        }
        final SCMTextView tvMessage2 = (SCMTextView)this.findCachedView(R.id.tvMessage);
        if (tvMessage2 != null) {
            StringHelpersKt.linkifyPhoneNumbers(tvMessage2);
        }
        // The phrases "Login" and "begin registration" appear in the account-control paragraph,
        // which is only added when this flag is true. Each phrase gets its own click listener
        // bound to this fragment.
        if (showAccountLinks) {
            final SCMTextView tvMessage3 = (SCMTextView)this.findCachedView(R.id.tvMessage);
            if (tvMessage3 != null) {
                AppHelpers.Helper.setLinkText$default(companion, tvMessage3, tvMessage3.getText().toString(), "Login", new LoginLinkClickListener(this), 0, false, 48);
                AppHelpers.Helper.setLinkText$default(companion, tvMessage3, tvMessage3.getText().toString(), "begin registration", new RegistrationLinkClickListener(this), 0, false, 48);
            }
        }
        final SCMButton btnDone = (SCMButton)this.findCachedView(R.id.btnDone);
        if (btnDone != null) {
            btnDone.setText(this.homeButtonText);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        final RecyclerView rcvReviewItems = (RecyclerView)this.findCachedView(R.id.rcvReviewItems);
        if (rcvReviewItems != null) {
            rcvReviewItems.setLayoutManager(layoutManager);
        }
        final SCMButton btnDone2 = (SCMButton)this.findCachedView(R.id.btnDone);
        if (btnDone2 != null) {
            // ClickDispatcher receives this fragment and case 1; RegistrationLinkClickListener
            // triggers this same handler through performClick.
            btnDone2.setOnClickListener(new ClickDispatcher(this, 1));
        }
        // ResourceUtils turns each ReviewItem into list rows, and view type 1 is registered to
        // PayBillReviewAdapter, which the DelegateAdapter uses to draw those rows.
        final ArrayList<ListItem> list = new ArrayList<>();
        final Iterator<ReviewItem> iterator = this.reviewItems.iterator();
        while (iterator.hasNext()) {
            ResourceUtils.addReviewItem(iterator.next(), list);
        }
        final ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
        viewTypeRegistry.register(1, new PayBillReviewAdapter());
        final DelegateAdapter adapter = new DelegateAdapter(list, viewTypeRegistry);
        final RecyclerView rcvReviewItems2 = (RecyclerView)this.findCachedView(R.id.rcvReviewItems);
        if (rcvReviewItems2 != null) {
            rcvReviewItems2.setAdapter(adapter);
        }
    }
}
