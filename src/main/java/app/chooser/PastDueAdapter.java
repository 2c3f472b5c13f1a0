/*
 * Renders the past-due and account-notice item in a RecyclerView. isForViewType claims list
 * entries of PastDueModuleData, createViewHolder inflates item_bill_due, and bindViewHolder parses
 * the account status code, then fills a header and a label with fixed text and turns phrases into
 * clickable links. Most link listeners are built with the constructor's OnPastDueSpanClickListener
 * and the bound item; the phone link gets the TextView instead. All holders share one lazily
 * created PastDueViewState, so each bind first points it at that holder's views.
 */
package app.chooser;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import account.session.AppHelpers;
import account.session.StringHelpersKt;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import app.accountinfo.DefaultAccountObserver;

import app.billing2.BillingAccount;
import app.billing2.CheckPaymentInfo;
import app.billing2.DatedAmount;
import app.billing2.Payment;
import app.billing2.PaymentAccount;

import app.helper.AppHelper;

import app.mediapicker.CommonHelpers;

import app.payment.PaymentAction;

import formatting.CurrencyFormatter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import common.Strings;

public final class PastDueAdapter extends AdapterDelegate {
    public final Activity activity;
    /**
     * Created on the first getValue() by ViewStateFactory and returned by every later call, so
     * every holder from this adapter shares one PastDueViewState.
     */
    public final Lazy<PastDueViewState> viewState$delegate;

    /**
     * Receives the link clicks of every bound item; the constructor checks it is non-null.
     */
    public final OnPastDueSpanClickListener spanClickListener;

    /**
     * Receives the chosen PaymentAction together with the BillingAccount of the item whose link
     * was tapped.
     */
    public interface OnPastDueSpanClickListener {
        void onPastDueSpanClick(PaymentAction paymentAction, BillingAccount dashboard);
    }

    /**
     * Holds the header and label views that bindViewHolder writes to. The fields are reassigned on
     * every bind because one instance is shared by all holders.
     */
    public static final class PastDueViewState extends android.support.v4.media.BaseModule {
        public TextView labelsView;
        public TextView headerView;

        /**
         * List entry that marks a position as the past-due item; equality and hashing go by
         * dashboardData alone.
         */
        public static final class PastDueModuleData implements ListItem {
            public BillingAccount dashboardData;

            public PastDueModuleData(BillingAccount dashboardData) {
                this.dashboardData = dashboardData;
            }

            @Override
            public boolean equals(Object other) {
                // The same reference is equal at once. Otherwise only another PastDueModuleData
                // counts, and only if its dashboardData is equal by areEqual, which also treats
                // two nulls as equal.
                if (this != other) {
                    if (!(other instanceof PastDueModuleData)) {
                        return false;
                    }
                    PastDueModuleData moduleData = (PastDueModuleData) other;
                    if (!Intrinsics.areEqual(this.dashboardData, moduleData.dashboardData)) {
                        return false;
                    }
                }

                return true;
            }

            @Override
            public int hashCode() {
                // Delegates to dashboardData so that equal items hash alike, as equals requires.
                return this.dashboardData.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(dashboardData=" + this.dashboardData + ")";
            }
        }
    }

    /**
     * Keeps the shared view state alongside the inflated item view.
     */
    public static final class PastDueViewHolder extends BaseViewHolder {
        public final PastDueViewState module;

        public PastDueViewHolder(View itemView, PastDueViewState module) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }


    @Override
    public boolean isForViewType(Object items, int position) {
        // Assumes items is a List, otherwise the cast throws ClassCastException; position must be
        // in range.
        Intrinsics.checkNotNullParameter((List) items, "items");
        return ((List) items).get(position) instanceof PastDueViewState.PastDueModuleData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        CommonHelpers.checkNotNullParameters((List) items, "items", viewHolder, "holder", payloads, "payloads");
        // createViewHolder in this class returns PastDueViewHolder, and isForViewType accepts only
        // PastDueModuleData positions; the casts here rely on both.
        PastDueViewHolder viewHolderCasted = (PastDueViewHolder) viewHolder;
        PastDueViewState.PastDueModuleData moduleData = (PastDueViewState.PastDueModuleData) ((List) items).get(position);
        Activity activity = this.activity;
        OnPastDueSpanClickListener onSpanClickListener = this.spanClickListener;
        Intrinsics.checkNotNullParameter(moduleData, "data");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The constructor does not check the activity, so a null activity first fails here.
        Intrinsics.checkNotNullParameter(onSpanClickListener, "onPastDueSpanClickListener");
        PastDueViewState module = viewHolderCasted.module;
        View view = viewHolderCasted.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        // Rebinds the shared view state to this holder's views before any write. Without this,
        // text would land on whichever holder was bound last.
        module.labelsView = view.findViewById(R.id.tvPastDueLabels);
        module.headerView = view.findViewById(R.id.tvPastDueHeader);
        TextView textView = module.headerView;
        // The header starts hidden on every bind; only codes 104, 119 and 120 to 122 show it
        // again.
        if (textView != null) {
            StringHelpersKt.hide(textView);
        }
        // The account may be null; each case below that reads it checks for null itself.
        PaymentAccount paymentAccount = moduleData.dashboardData.account;
        int statusCode = StringHelpersKt.parseIntOrDefault(paymentAccount == null ? null : paymentAccount.statusCode, 0, 1);
        // Codes not listed below reach default, which sets no label text and leaves the header
        // hidden.
        switch (statusCode) {
            // Closed-account text: the same sentence gets two links. "calling us" reports
            // CONTACT_US through PastDueSpanClickListener, and "add a new account" goes through
            // LinkAccountSpanListener.
            case 101:
            case 102:
            case 103:
            case 117:
                TextView textView2 = module.labelsView;
                if (textView2 != null) {
                    textView2.setText("Your account is closed You can turn service back on for this account by calling us. Or you can add a new account to your profile.");
                }
                TextView textView3 = module.labelsView;
                if (textView3 != null) {
                    AppHelpers.Helper.setLinkText$default(AppHelpers.INSTANCE, textView3, "Your account is closed You can turn service back on for this account by calling us. Or you can add a new account to your profile.", "calling us", new PastDueSpanClickListener(onSpanClickListener, moduleData), textView3.getTextColors().getDefaultColor(), false, 32);
                    AppHelpers.Helper.setLinkText$default(AppHelpers.INSTANCE, textView3, "Your account is closed You can turn service back on for this account by calling us. Or you can add a new account to your profile.", "add a new account", new LinkAccountSpanListener(onSpanClickListener, moduleData), textView3.getTextColors().getDefaultColor(), false, 32);
                    return;
                }
                return;
            // Past-due payment text with a visible "Make a payment" header; only "Report a
            // payment" is linked, through makeLinks rather than setLinkText.
            case 104:
                TextView textView4 = module.labelsView;
                if (textView4 != null) {
                    textView4.setText("Your payment is past due.\nAlready made a payment? Report a payment.");
                }
                TextView textView5 = module.headerView;
                if (textView5 != null) {
                    textView5.setText("Make a payment");
                }
                TextView textView6 = module.headerView;
                if (textView6 != null) {
                    StringHelpersKt.show(textView6);
                }
                TextView textView7 = module.labelsView;
                if (textView7 != null) {
                    ReportPaymentSpanListener listener1 = new ReportPaymentSpanListener(onSpanClickListener, moduleData);
                    int defaultColor1 = textView7.getTextColors().getDefaultColor();
                    AppHelper.fourth.makeLinks(textView7, "Your payment is past due.\nAlready made a payment? Report a payment.", "Report a payment", listener1, defaultColor1, true);
                    return;
                }
                return;
            // Shutoff-date text: the date string is trimmed and reformatted from the pattern
            // yyyy-MM-dd'T'hh:mm:ss to the helper's date format, and two phrases become links.
            case 105:
            case 106:
            case 118:
                String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(paymentAccount == null ? null : paymentAccount.shutoffDate);
                AppHelpers.Helper helper = AppHelpers.INSTANCE;
                // concatenate puts the formatted date between two fixed parts, so "report a
                // payment" and "enroll in a payment plan" are present in the result however the
                // date renders.
                String concatenate = DefaultAccountObserver.concatenate("Your account is scheduled to be shut off on or after ", StringHelpersKt.formatOrEmpty(trimmedOrEmpty, "yyyy-MM-dd'T'hh:mm:ss", helper.getDateFormat()), ". To avoid shut off, you can make a payment, report a payment or enroll in a payment plan.");
                TextView textView8 = module.labelsView;
                if (textView8 != null) {
                    textView8.setText(concatenate);
                }
                TextView textView9 = module.labelsView;
                if (textView9 != null) {
                    AppHelpers.Helper.setLinkText$default(helper, textView9, concatenate, "report a payment", new ReportPaymentSpanListenerAlt(onSpanClickListener, moduleData), textView9.getTextColors().getDefaultColor(), false, 32);
                    AppHelpers.Helper.setLinkText$default(helper, textView9, concatenate, "enroll in a payment plan", new EnrollPaymentPlanSpanListener(onSpanClickListener, moduleData), textView9.getTextColors().getDefaultColor(), false, 32);
                    return;
                }
                return;
            // Past-due balance text; "report a payment" is the only link.
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
                TextView textView10 = module.labelsView;
                if (textView10 != null) {
                    textView10.setText("Your balance is past due. You can make a payment or report a payment to pay down your past due balance.");
                }
                TextView textView11 = module.labelsView;
                if (textView11 != null) {
                    // Reads back the text set just above, so the lower-case phrase "report a
                    // payment" is present exactly as searched.
                    String labelText = textView11.getText().toString();
                    ReportPaymentSpanListenerB listener = new ReportPaymentSpanListenerB(onSpanClickListener, moduleData);
                    int defaultColor = textView11.getTextColors().getDefaultColor();
                    Intrinsics.checkNotNullParameter(labelText, "data");
                    AppHelper.fourth.makeLinks(textView11, labelText, "report a payment", listener, defaultColor, true);
                    return;
                }
                return;
            // Paperless billing invitation; the last sentence is the link.
            case 112:
                TextView textView12 = module.labelsView;
                if (textView12 != null) {
                    textView12.setText("Cut the paper clutter. Instead of a monthly paper bill, you'll get an email when your bill is ready. Enroll in Paperless Billing.");
                }
                TextView textView13 = module.labelsView;
                if (textView13 != null) {
                    EnrollPaperlessSpanListener listener2 = new EnrollPaperlessSpanListener(onSpanClickListener, moduleData);
                    int defaultColor2 = textView13.getTextColors().getDefaultColor();
                    AppHelper.fourth.makeLinks(textView13, "Cut the paper clutter. Instead of a monthly paper bill, you'll get an email when your bill is ready. Enroll in Paperless Billing.", "Enroll in Paperless Billing", listener2, defaultColor2, true);
                    return;
                }
                return;
            // Initial-payment notice with no link.
            case 113:
                TextView textView14 = module.labelsView;
                if (textView14 == null) {
                    return;
                }
                textView14.setText("We need your initial payment. You need to make an initial payment to complete your payment plan enrollment.");
                return;
            case 114:
                // First pending payment of type "Automatic", or null if there is none
                Iterator<Payment> iterator = moduleData.dashboardData.pendingPayments.iterator();
                Payment payment;
                // With an empty pendingPayments list, the first hasNext check already leaves
                // payment null.
                do {
                    if (!iterator.hasNext()) {
                        payment = null;
                        break;
                    }
                    payment = iterator.next();
                } while (!Intrinsics.areEqual(payment.type, "Automatic"));
                TextView textView15 = module.labelsView;
                if (textView15 == null) {
                    return;
                }
                // The account number stays null when no Automatic payment or no check payment info
                // is found, and the null goes through trimmedOrEmpty like a real number.
                String accountNumber = null;
                if (payment != null) {
                    CheckPaymentInfo checkPayment = payment.checkPayment;
                    if (checkPayment != null) {
                        accountNumber = checkPayment.accountNumber;
                    }
                }
                textView15.setText("You're on AutoPay. We will withdraw your payment(s) from " + StringHelpersKt.trimmedOrEmpty(accountNumber) + ".");
                return;
            // AutoPay invitation; "Enroll now" is the link.
            case 115:
                TextView textView16 = module.labelsView;
                if (textView16 != null) {
                    textView16.setText("Enroll in AutoPay. AutoPay allows us to withdraw your payment from your checking or savings account each month. Enroll now.");
                }
                TextView textView17 = module.labelsView;
                if (textView17 != null) {
                    EnrollAutopaySpanListener listener3 = new EnrollAutopaySpanListener(onSpanClickListener, moduleData);
                    int defaultColor3 = textView17.getTextColors().getDefaultColor();
                    AppHelper.fourth.makeLinks(textView17, "Enroll in AutoPay. AutoPay allows us to withdraw your payment from your checking or savings account each month. Enroll now.", "Enroll now", listener3, defaultColor3, true);
                    return;
                }
                return;
            // Shutoff-call notice: the trimmed account phone goes through getCustomerServicePhone.
            // The resulting string is both inserted in the text and used as the link phrase, so
            // the two always match.
            case 116:
                String phone = AppHelpers.INSTANCE.getCustomerServicePhone(StringHelpersKt.trimmedOrEmpty(paymentAccount != null ? paymentAccount.phoneNumber : null));
                String concatenate2 = DefaultAccountObserver.concatenate("Your account is scheduled to be shut off. Call us at ", phone, " to discuss your payment options.");
                TextView textView18 = module.labelsView;
                if (textView18 != null) {
                    textView18.setText(concatenate2);
                }
                TextView textView19 = module.labelsView;
                if (textView19 != null) {
                    // DialPhoneSpanListener is given the TextView rather than onSpanClickListener
                    // and moduleData.
                    AppHelpers.Helper.setLinkText$default(AppHelpers.INSTANCE, textView19, concatenate2, phone, new DialPhoneSpanListener(textView19), textView19.getTextColors().getDefaultColor(), false, 32);
                    return;
                }
                return;
            // Budget plan invitation with a visible header; "Budget Plan" in the label is the
            // link.
            case 119:
                TextView textView20 = module.headerView;
                if (textView20 != null) {
                    textView20.setText("Enroll in a Budget Plan");
                }
                TextView textView21 = module.headerView;
                if (textView21 != null) {
                    StringHelpersKt.show(textView21);
                }
                TextView textView22 = module.labelsView;
                if (textView22 != null) {
                    textView22.setText("Pay about the same each month when you enroll in our Budget Plan program.");
                }
                TextView textView23 = module.labelsView;
                if (textView23 != null) {
                    EnrollElneLioSpanListener listener4 = new EnrollElneLioSpanListener(onSpanClickListener, moduleData);
                    int defaultColor4 = textView23.getTextColors().getDefaultColor();
                    AppHelper.fourth.makeLinks(textView23, "Pay about the same each month when you enroll in our Budget Plan program.", "Budget Plan", listener4, defaultColor4, true);
                    return;
                }
                return;
            // Payment-plan options: the plan amount comes from account.paymentPlan.label parsed as
            // a double, and the past-due amount from account.pastDueAmount. CurrencyFormatter
            // formats both.
            case 120:
            case 121:
            case 122:
                PaymentAccount paymentAccount2 = moduleData.dashboardData.account;
                DatedAmount paymentPlan;
                String planAmount;
                if (paymentAccount2 != null && (paymentPlan = paymentAccount2.paymentPlan) != null) {
                    planAmount = paymentPlan.label;
                } else {
                    planAmount = null;
                }
                String formatCurrency = CurrencyFormatter.format(StringHelpersKt.parseDoubleOrDefault(planAmount, 0.0, 1));
                PaymentAccount paymentAccount3 = moduleData.dashboardData.account;
                String formatCurrency2 = CurrencyFormatter.format(StringHelpersKt.doubleValueOrZero(paymentAccount3 == null ? null : Double.valueOf(paymentAccount3.pastDueAmount)));
                TextView textView24 = module.headerView;
                if (textView24 != null) {
                    StringHelpersKt.show(textView24);
                }
                TextView textView25 = module.headerView;
                if (textView25 != null) {
                    textView25.setText("You have options available.");
                }
                String message = "You can enroll in a payment plan and spread your past due balance over time. Payment plan\n\nAlready made a payment? Report a payment.";
                // Picks the wording by code: 120 quotes both amounts, 121 only the past-due
                // amount, and 122 keeps the base message. For example, 121 gives "You can pay " +
                // formatCurrency2 + " to be enrolled in a payment plan ...".
                if (statusCode != 120) {
                    if (statusCode == 121) {
                        message = DefaultAccountObserver.concatenate("You can pay ", formatCurrency2, " to be enrolled in a payment plan and spread your past due balance over time. Payment plan\n\nAlready made a payment? Report a payment.");
                    }
                } else {
                    message = Strings.concat("You can pay ", formatCurrency, " to avoid shutoff/disconnection or pay ", formatCurrency2, " to be enrolled in a payment plan and spread your past due balance over time. Payment plan\n\nAlready made a payment? Report a payment.");
                }
                TextView textView26 = module.labelsView;
                if (textView26 != null) {
                    textView26.setText(message);
                }
                TextView textView27 = module.labelsView;
                if (textView27 == null) {
                    return;
                }
                AppHelpers.Helper helper2 = AppHelpers.INSTANCE;
                // Both phrases are searched in the view's current text, and every variant of
                // message contains them.
                AppHelpers.Helper.setLinkText$default(helper2, textView27, textView27.getText().toString(), "Report a payment", new ReportPaymentSpanListenerC(onSpanClickListener, moduleData), textView27.getTextColors().getDefaultColor(), false, 32);
                // The "Payment plan" link reports through MakePaymentSpanListener.
                helper2.setLinkText(textView27, textView27.getText().toString(), "Payment plan", new MakePaymentSpanListener(onSpanClickListener, moduleData), textView27.getTextColors().getDefaultColor(), false);
                return;
            default:
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        PastDueViewState viewState = this.viewState$delegate.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(viewState);
        // Inflates item_bill_due without attaching it, since RecyclerView adds item views itself.
        // The view state is filled only in bindViewHolder, not here.
        View inflate = inflater.inflate(R.layout.item_bill_due, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(\n\u2026      false\n            )");

        return new PastDueViewHolder(inflate, this.viewState$delegate.getValue());
    }

    public PastDueAdapter(Activity activity, OnPastDueSpanClickListener spanClickListener) {
        // Only the listener is checked here; activity may stay null until bindViewHolder, which
        // rejects it.
        Intrinsics.checkNotNullParameter(spanClickListener, "onPastDueSpanClickListener");
        this.activity = activity;
        this.spanClickListener = spanClickListener;
        // The view state is not built until createViewHolder first asks for it.
        this.viewState$delegate = LazyKt.lazy(ViewStateFactory.INSTANCE);
    }
}
