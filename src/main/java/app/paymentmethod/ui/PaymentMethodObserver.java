/*
 * A lifecycle observer for the manage-payment-method screen that reacts in one of three ways,
 * chosen by the constructor's kind. Kind 0 shows an emitted message string as an alert. Kind 1
 * shows the removal confirmation when the emitted number is 0. Any other kind takes a saved-card
 * list and builds the yes/no removal prompt. That third path reads and sets shared fragment state
 * (profileState, isFirstLoad, isRefreshing) before composing its message. It may also block on a
 * background load of language labels to localize the dialog title.
 */
package app.paymentmethod.ui;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.payment.SavedCard;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentMethodObserver implements Observer {
    /**
     * Selects the branch in onChanged. The emitted object must match it (String for 0, Integer for
     * 1, ArrayList otherwise), or the cast throws ClassCastException.
     */
    public final int kind;
    public final ManagePaymentMethodFragment fragment;

    public PaymentMethodObserver(ManagePaymentMethodFragment managePaymentMethodFragment, int kind) {
        this.kind = kind;
        this.fragment = managePaymentMethodFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool;
        String message;
        switch (this.kind) {
            case 0: {
                ManagePaymentMethodFragment managePaymentMethodFragment = this.fragment;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(managePaymentMethodFragment, "this$0");
                // Any progress dialog is dismissed before the alert appears. The alert's button
                // listener is a PaymentOptionClickListener built with code 0.
                managePaymentMethodFragment.dismissDialog();
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                Intrinsics.checkNotNullExpressionValue(str, "it");
                FragmentActivity requireActivity = managePaymentMethodFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                ScmAlertDialog.DialogFactory.showAlert(dialogFactory, str, requireActivity, null, false, null, new PaymentOptionClickListener(managePaymentMethodFragment, 0), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                return;
            }
            case 1: {
                ManagePaymentMethodFragment managePaymentMethodFragment = this.fragment;
                Integer num = (Integer) obj;
                Intrinsics.checkNotNullParameter(managePaymentMethodFragment, "this$0");
                // Only a value of exactly 0 shows the removal alert. Null or any other number does
                // nothing, and a fragment with no activity also shows nothing.
                if (num != null && num.intValue() == 0) {
                    FragmentActivity activity = managePaymentMethodFragment.getActivity();
                    if (activity != null) {
                        ScmAlertDialog.DialogFactory.showAlert(ScmAlertDialog.factory, managePaymentMethodFragment.getLocalizedString(R.string.ML_PaymentMethodRemoved), activity, null, false, null, new PaymentMethodClickListener(managePaymentMethodFragment, 0), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                    }
                }
                return;
            }
            default: {
                ManagePaymentMethodFragment managePaymentMethodFragment = this.fragment;
                ArrayList arrayList = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(managePaymentMethodFragment, "this$0");
                managePaymentMethodFragment.dismissDialog();
                // An empty list leaves profileState unchanged, so the comparison below may use a
                // card from an earlier emission, or null.
                if (arrayList.size() != 0) {
                    managePaymentMethodFragment.profileState = (SavedCard) arrayList.get(0);
                }
                AllPaymentMethodData currentMethod = managePaymentMethodFragment.currentPaymentMethod;
                if (currentMethod != null) {
                    bool = currentMethod.hasBankAccount();
                } else {
                    bool = null;
                }
                // currentPaymentMethod must be set here. A null method makes bool null, and
                // checkNotNull throws.
                Intrinsics.checkNotNull(bool);
                // The first saved card's id is matched against the bank account id for bank
                // methods, or the credit card id otherwise. A match sets isFirstLoad, which is
                // never cleared in this observer, so it stays true for later emissions too.
                if (bool.booleanValue()) {
                    SavedCard savedCard = managePaymentMethodFragment.profileState;
                    String cardId = savedCard != null ? savedCard.cardId : null;
                    AllPaymentMethodData paymentMethod = managePaymentMethodFragment.currentPaymentMethod;
                    if (Intrinsics.areEqual(cardId, paymentMethod != null ? paymentMethod.getBankAccountID() : null)) {
                        managePaymentMethodFragment.isFirstLoad = true;
                    }
                } else {
                    SavedCard savedCard = managePaymentMethodFragment.profileState;
                    String cardId = savedCard != null ? savedCard.cardId : null;
                    AllPaymentMethodData paymentMethod = managePaymentMethodFragment.currentPaymentMethod;
                    if (Intrinsics.areEqual(cardId, paymentMethod != null ? paymentMethod.getCreditCardId() : null)) {
                        managePaymentMethodFragment.isFirstLoad = true;
                    }
                }
                // With isFirstLoad set, the message is the auto-pay text. Otherwise it is one of
                // four removal texts, chosen by the default flag and the pay type. For example, a
                // default card (pay type "1") with no id match picks ML_Remove_Pay_Def_Card and
                // replaces "PAYMENT METHOD" with the card number.
                if (managePaymentMethodFragment.isFirstLoad) {
                    AllPaymentMethodData defaultData = managePaymentMethodFragment.currentPaymentMethod;
                    if (defaultData != null) {
                        bool = defaultData.isDefaultPayment();
                    } else {
                        bool = null;
                    }
                    Intrinsics.checkNotNull(bool);
                    // A default method sets isRefreshing in both branches, but only the
                    // non-first-load branch also uses the default flag to pick its message.
                    if (bool.booleanValue()) {
                        managePaymentMethodFragment.isRefreshing = true;
                    }
                    AllPaymentMethodData typeData = managePaymentMethodFragment.currentPaymentMethod;
                    // Pay type "1" is treated as a card and any other value as a bank account. The
                    // placeholder replacement is case-sensitive, and a null number is inserted as
                    // the text "null".
                    if (Intrinsics.areEqual(typeData != null ? typeData.getPaytypeId() : null, "1")) {
                        String template = managePaymentMethodFragment.getLocalizedString(R.string.ML_Auto_pay_card);
                        AllPaymentMethodData numberData = managePaymentMethodFragment.currentPaymentMethod;
                        message = StringsKt.replace(template, "CardNumber", String.valueOf(numberData != null ? numberData.getCardNumber() : null), false);
                    } else {
                        String template = managePaymentMethodFragment.getLocalizedString(R.string.ML_Auto_Pay_Bank);
                        AllPaymentMethodData numberData = managePaymentMethodFragment.currentPaymentMethod;
                        message = StringsKt.replace(template, "BankAccount", String.valueOf(numberData != null ? numberData.getBankAccount() : null), false);
                    }
                } else {
                    AllPaymentMethodData defaultData = managePaymentMethodFragment.currentPaymentMethod;
                    if (defaultData != null) {
                        bool = defaultData.isDefaultPayment();
                    } else {
                        bool = null;
                    }
                    Intrinsics.checkNotNull(bool);
                    if (bool.booleanValue()) {
                        managePaymentMethodFragment.isRefreshing = true;
                        AllPaymentMethodData typeData = managePaymentMethodFragment.currentPaymentMethod;
                        if (Intrinsics.areEqual(typeData != null ? typeData.getPaytypeId() : null, "1")) {
                            String template = managePaymentMethodFragment.getLocalizedString(R.string.ML_Remove_Pay_Def_Card);
                            AllPaymentMethodData numberData = managePaymentMethodFragment.currentPaymentMethod;
                            message = StringsKt.replace(template, "PAYMENT METHOD", String.valueOf(numberData != null ? numberData.getCardNumber() : null), false);
                        } else {
                            String template = managePaymentMethodFragment.getLocalizedString(R.string.ML_Remove_Pay_Def_Bank);
                            AllPaymentMethodData numberData = managePaymentMethodFragment.currentPaymentMethod;
                            message = StringsKt.replace(template, "PAYMENT METHOD", String.valueOf(numberData != null ? numberData.getBankAccount() : null), false);
                        }
                    } else {
                        AllPaymentMethodData typeData = managePaymentMethodFragment.currentPaymentMethod;
                        if (Intrinsics.areEqual(typeData != null ? typeData.getPaytypeId() : null, "1")) {
                            String template = managePaymentMethodFragment.getLocalizedString(R.string.ML_Remove_Pay_Card);
                            AllPaymentMethodData numberData = managePaymentMethodFragment.currentPaymentMethod;
                            message = StringsKt.replace(template, "PAYMENT METHOD", String.valueOf(numberData != null ? numberData.getCardNumber() : null), false);
                        } else {
                            String template = managePaymentMethodFragment.getLocalizedString(R.string.ML_Remove_Pay_Bank_Account);
                            AllPaymentMethodData numberData = managePaymentMethodFragment.currentPaymentMethod;
                            message = StringsKt.replace(template, "PAYMENT METHOD", String.valueOf(numberData != null ? numberData.getBankAccount() : null), false);
                        }
                    }
                }
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                // The title starts as the app-context string, which is then used as a key into the
                // cached labels. It is replaced only when a non-empty label exists for that key.
                String title = GlobalAccess.getAppContext().getString(R.string.ML_Common_spn_Message);
                Intrinsics.checkNotNullExpressionValue(title, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The language code comes from preferences with "EN" as the default. It only
                // matters when the label cache has to be loaded.
                String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                // When no labels are cached yet, load them on a background thread and wait for the result
                if (LanguageCache.labels.isEmpty()) {
                    // The task runs on a fresh single-thread executor. Calling shutdown right
                    // after submit still lets that task finish, while future.get() blocks the
                    // calling thread until it does. Interruption or a failure inside the task is
                    // only logged, and if the cache is still empty the title keeps its unlocalized
                    // text.
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(loadTask);
                    executor.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String label = LanguageCache.labels.get(title);
                if (!StringHelpersKt.isNullOrEmpty(label)) {
                    Intrinsics.checkNotNull(label);
                    title = label;
                }
                FragmentActivity requireActivity = managePaymentMethodFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // The yes button is wired to a DialogClickListener with code 1. No listener is
                // passed for the no button.
                ScmAlertDialog.DialogFactory.showAlert(dialogFactory, message, requireActivity, title, false, managePaymentMethodFragment.getLocalizedString(R.string.ML_EFFICIENCY_Yes), new DialogClickListener(managePaymentMethodFragment, 1), managePaymentMethodFragment.getLocalizedString(R.string.ML_Efficiency_No), null, null, null, false, 0.0f, false, 0, false, 32648);
                return;
            }
        }
    }
}
