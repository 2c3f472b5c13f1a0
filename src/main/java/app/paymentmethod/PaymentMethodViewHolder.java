/*
 * Binds one payment method into a RecyclerView row whose layout depends on the payment type. bind
 * first hides the expiry warning and applies the themed background, then branches on the type.
 * CARD shows the account number, holder name, a localized expiry label and a brand icon. BANK
 * shows the account, the bank name with the ACH type and a bank icon, and every other type shows a
 * wallet icon and profile label. Finally bind wires the three-dot action button and the row click,
 * and the selectable flag decides which of the two is active.
 */
package app.paymentmethod;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import runtime.Lazy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;

import app.actions.ActionClickListener;

import app.address.ChooserUtils;

import app.payment2.PaymentProfile;

import kotlin.jvm.internal.Intrinsics;

import ui.paymentmethod.PaymentMethodWithAddAdapter;

import prefs.PreferenceStore;

import logging.ErrorLogger;

import runtime.LazyKt;

/**
 * Child views are looked up by id on every bind rather than cached in the holder.
 */
public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    /**
     * Themed drawable from ItemBackgroundProvider, built from the item view's context and applied
     * to the item view on every bind.
     */
    public final Lazy background;

    public PaymentMethodViewHolder(View view, Context context) {
        super(view);
        Lazy lazyBackground;
        lazyBackground = LazyKt.lazy(new ItemBackgroundProvider(view));
        this.background = lazyBackground;
    }

    /**
     * Each branch shows or hides the expiry view and sets the icon and both text views itself, so
     * a recycled row carries nothing over from its previous payment type.
     */
    public final void bind(AllPaymentMethodData paymentMethod, PaymentMethodWithAddAdapter.PaymentMethodSelectListener paymentMethodSelectListener, boolean selectable) {
        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
        // Every lookup is null-checked, so a layout lacking any of these views still binds without
        // error.
        TextView textView = (TextView) this.itemView.findViewById(R.id.ivExpiryWarning);
        if (textView != null) {
            StringHelpersKt.hide(textView);
        }
        TextView textView2 = (TextView) this.itemView.findViewById(R.id.iv_threedot);
        this.itemView.setBackground((Drawable) this.background.getValue());
        // getPayyMethod chooses the branch; any value other than CARD or BANK takes the last
        // branch.
        if (Intrinsics.areEqual(paymentMethod.getPayyMethod(), "CARD")) {
            TextView textView3 = (TextView) this.itemView.findViewById(R.id.tvexpiry_date);
            if (textView3 != null) {
                StringHelpersKt.show(textView3);
            }
            TextView textView4 = (TextView) this.itemView.findViewById(R.id.tvbankname);
            if (textView4 != null) {
                // For cards, the bank-name view shows the card account number and the title shows
                // the customer name.
                textView4.setText(paymentMethod.getCcAccountNumber());
            }
            TextView textView5 = (TextView) this.itemView.findViewById(R.id.tvTitle);
            if (textView5 != null) {
                textView5.setText(paymentMethod.getCustomerName());
            }
            TextView textView6 = (TextView) this.itemView.findViewById(R.id.tvexpiry_date);
            if (textView6 != null) {
                // stringById starts as the resource label and is replaced below by its
                // LanguageCache translation when that translation exists and is not blank.
                String stringById = ChooserUtils.getString(R.string.ml_expirydate, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languagePreference = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Translations not loaded yet: load them on a worker thread, which waits for them
                // and then sets the translated label on the main thread if the row still shows
                // the resource label, so the bind does not block
                if (LanguageCache.translations.isEmpty()) {
                    // The single-thread executor runs tasks in order, so the lambda queued next
                    // starts only after this load has finished and its get() returns at once;
                    // shutdown afterwards still lets both queued tasks complete.
                    LanguageLoadTask languageLoadTask = new LanguageLoadTask(languagePreference, 3);
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                    // shown matches the text set below while no translation is cached, so the
                    // later update replaces it only if nothing has rewritten the view since, such
                    // as a rebind to another card.
                    String key = stringById;
                    String shown = key + ": " + paymentMethod.getFormattedExpiry();
                    newSingleThreadExecutor.execute(() -> {
                        List arrayList = new ArrayList(1);
                        try {
                            arrayList = (List) submit.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        String label = LanguageCache.translations.get(key);
                        // The view is changed only on the UI thread, so the update is posted to
                        // it.
                        textView6.post(() -> {
                            // Example: with no translation cached the view shows label L and
                            // expiry E as "L: E"; if the load adds translation T for L, the text
                            // becomes "T: E", while a blank T or changed text leaves it alone.
                            if (textView6.getText().toString().equals(shown) && !StringHelpersKt.isBlank(label)) {
                                textView6.setText(label + ": " + paymentMethod.getFormattedExpiry());
                            }
                        });
                    });
                    newSingleThreadExecutor.shutdown();
                }
                String str = LanguageCache.translations.get(stringById);
                if (!StringHelpersKt.isBlank(str)) {
                    Intrinsics.checkNotNull(str);
                    stringById = str;
                }
                textView6.setText(stringById + ": " + paymentMethod.getFormattedExpiry());
            }
            AppCompatImageView appCompatImageView = (AppCompatImageView) this.itemView.findViewById(R.id.ivIcon);
            if (appCompatImageView != null) {
                // Brand names must match exactly in upper case, and an unlisted brand gets the
                // dark Mastercard icon; the name must be non-null, since switching on a null
                // String throws.
                String cardTypeName = paymentMethod.getCardTypeName();
                int iconRes;
                switch (cardTypeName) {
                    case "MASTERCARD":
                        iconRes = R.drawable.mastercard_light_new;
                        break;
                    case "AMERICAN EXPRESS":
                        iconRes = R.drawable.american_express_dark_new;
                        break;
                    case "VISA":
                        iconRes = R.drawable.visa_dark_new;
                        break;
                    case "DISCOVER":
                        iconRes = R.drawable.discover_dark_new;
                        break;
                    default:
                        iconRes = R.drawable.mastercard_dark_new;
                        break;
                }
                appCompatImageView.setImageResource(iconRes);
            }
            int year = Calendar.getInstance().get(1) % 100;
            Calendar.getInstance().get(2);
        } else if (Intrinsics.areEqual(paymentMethod.getPayyMethod(), "BANK")) {
            // Bank accounts hide the expiry and show the account in the bank-name view, with "bank
            // name - ACH type" as the title.
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) this.itemView.findViewById(R.id.ivIcon);
            if (appCompatImageView2 != null) {
                appCompatImageView2.setImageResource(R.drawable.bank_acc_icon);
            }
            TextView textView7 = (TextView) this.itemView.findViewById(R.id.tvexpiry_date);
            if (textView7 != null) {
                StringHelpersKt.hide(textView7);
            }
            TextView textView8 = (TextView) this.itemView.findViewById(R.id.tvbankname);
            if (textView8 != null) {
                textView8.setText(paymentMethod.getBankAccount());
            }
            TextView textView9 = (TextView) this.itemView.findViewById(R.id.tvTitle);
            if (textView9 != null) {
                textView9.setText(paymentMethod.getBankName() + " - " + paymentMethod.getAchTypeDesc());
            }
        } else {
            AppCompatImageView appCompatImageView3 = (AppCompatImageView) this.itemView.findViewById(R.id.ivIcon);
            if (appCompatImageView3 != null) {
                // Wallet types pick an icon by exact name, with a generic card icon for anything
                // else; as with the card switch, a null value throws here.
                String payyMethod = paymentMethod.getPayyMethod();
                int iconRes;
                switch (payyMethod) {
                    case "PAYPAL":
                        iconRes = R.drawable.ic_paypal;
                        break;
                    case "VENMO":
                        iconRes = R.drawable.ic_venmo;
                        break;
                    case "AMAZON_PAY":
                        iconRes = R.drawable.ic_amazon_pay;
                        break;
                    case "PAYPAL_CREDIT":
                        iconRes = R.drawable.ic_paypal_credit;
                        break;
                    default:
                        iconRes = R.drawable.ic_action_credit_card;
                        break;
                }
                appCompatImageView3.setImageResource(iconRes);
            }
            TextView textView10 = (TextView) this.itemView.findViewById(R.id.tvexpiry_date);
            if (textView10 != null) {
                StringHelpersKt.hide(textView10);
            }
            TextView textView11 = (TextView) this.itemView.findViewById(R.id.tvbankname);
            if (textView11 != null) {
                // Customer name and profile label go through trimmedOrEmpty, and a missing payment
                // profile passes null to it for the title.
                textView11.setText(StringHelpersKt.trimmedOrEmpty(paymentMethod.getCustomerName()));
            }
            TextView textView12 = (TextView) this.itemView.findViewById(R.id.tvTitle);
            if (textView12 != null) {
                PaymentProfile paymentProfileData = paymentMethod.getPaymentProfileData();
                textView12.setText(StringHelpersKt.trimmedOrEmpty(paymentProfileData != null ? paymentProfileData.getPaymentLabel() : null));
            }
        }
        Intrinsics.areEqual(paymentMethod.getPayyMethod(), "BANK");
        if (textView2 != null) {
            // The three-dot button gets an ActionClickListener for this payment method on every
            // bind, even when the button is hidden just below.
            textView2.setOnClickListener(new ActionClickListener(paymentMethod, paymentMethodSelectListener, 23));
        }
        // A selectable row hides the action button and lets row clicks through
        // PaymentCardClickListener; otherwise the button is shown and row clicks are ignored.
        if (selectable) {
            if (textView2 != null) {
                StringHelpersKt.hide(textView2);
            }
        } else if (textView2 != null) {
            StringHelpersKt.show(textView2);
        }
        // A new click listener replaces the previous one on each bind, so a recycled row never
        // reports the old payment method.
        this.itemView.setOnClickListener(new PaymentCardClickListener(selectable, paymentMethodSelectListener, paymentMethod));
    }
}
