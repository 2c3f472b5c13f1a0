/*
 * Shows a customer's saved payment methods in a RecyclerView and routes each row action to an
 * edit, set-as-default or delete flow. onViewCreated sets up the list and calls
 * fetchPaymentMethods. Results arrive through the LiveData observers registered in setObservers,
 * and setPaymentMethods then builds the adapter with the stored bank accounts placed ahead of the
 * given methods. A row action first stores the chosen method and action in fields.
 * confirmRemovePaymentMethod and the delete calls later read those fields, together with
 * bankProfile and autoPayConsent. The add and edit screens start with request code 1002, and a
 * successful return reloads the profiles.
 */
package app.paymentmethod.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.account3.LinkedAccount;
import app.actions.ActionClickListener;
import app.address.ChooserUtils;
import app.accountinfo.DefaultAccountObserver;
import app.billing.api.BillingApiClient;
import app.api2.BaseApi;
import app.directdebit.viewmodel.AutoPayViewModel;
import app.directdebit.viewmodel.PaymentViewModel2;
import app.payment.AutoPayStatus2;
import app.payment.BankPaymentMethod;
import app.payment.SavedCard;
import app.payment.ScheduledPaymentInfo;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.decoration.SpacingItemDecoration2;
import language.LanguageCache;
import listener.PaymentMethodClickListener;
import logging.ErrorLogger;
import userprofile.UserInfo;
import payment.viewmodel.PaymentMethodViewModel;
import prefs.PreferenceStore;
import app.payment2.TimedValue;
import session.AccountSession;
import tasks.LanguageLoadTask;
import ui.paymentmethod.PaymentMethodWithAddAdapter;

/**
 * Implements the adapter's selection listener, so the adapter reports every row action to
 * onPaymentMethodSelected with the row's method and an action string.
 */
public final class ManagePaymentMethodFragment extends BaseFragment
        implements PaymentMethodWithAddAdapter.PaymentMethodSelectListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Cleared both in onDestroyView and in clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Assigned in onViewCreated from the rcvPaymentMethod view and stays null until then, which is
     * why every use checks it for null.
     */
    public RecyclerView recyclerView;
    public PaymentViewModel2 manageViewModel;
    public PaymentMethodViewModel paymentViewModel;
    public AutoPayViewModel autoPayViewModel;
    /**
     * Action string from the last row selection. confirmRemovePaymentMethod acts only on
     * "PAYMENT_DELETE" or "PAYMENT_EDIT", so the initial empty string makes that method do
     * nothing.
     */
    public String pendingAction = "";
    /**
     * The method that the next dialog or form works on. When it is null, openPaymentMethodForm
     * starts the form with no arguments, and confirmRemovePaymentMethod skips its delete dialogs.
     */
    public AllPaymentMethodData selectedPaymentMethod;

    /**
     * Stored bank accounts. setPaymentMethods puts them at the top of the list, and
     * deleteBankAccount searches them. While this is null, no bank rows are shown and
     * deleteBankAccount sends nothing.
     */
    public ArrayList<BankPaymentMethod> bankAccounts;
    /**
     * Compared with the selected bank account by last four digits and routing number to find a
     * scheduled payment. Its paymentAmount also decides whether a bank edit is blocked.
     */
    public ScheduledPaymentInfo bankProfile;
    /**
     * Compared with the selected bank account in the same way as bankProfile, to tell whether
     * auto-pay uses the account being removed.
     */
    public AutoPayStatus2 autoPayConsent;


    /**
     * Set in setPaymentMethods from whether the incoming list had any entries before the bank rows
     * were added, then passed to the add-method screen.
     */
    public boolean hasPaymentusProfile = false;
    public boolean isFirstLoad = false;
    public boolean isRefreshing = false;
    public SavedCard profileState = new SavedCard();
    public int selectedPosition = -1;
    /**
     * Holds the same selection as selectedPaymentMethod. deleteCard reads its customer reference
     * number.
     */
    public AllPaymentMethodData currentPaymentMethod;
    // State the list observers keep: the card profiles, the auto-pay status shown above the
    // list, whether the last update was a default-method change, and what to do once a request
    // ends (1 reload the list, 3 close the screen).
    public ArrayList paymentProfiles = new ArrayList();
    public AutoPayStatus2 autoPayStatus;
    public boolean isDefaultPaymentUpdate;
    public int screenMode = 1;

    
    /**
     * Dispatches on a response code. "GET_ALL_PROFILE" reloads the card profiles and "IL-CX_049"
     * refetches the bank accounts. areEqual accepts null, so a null or unknown code does nothing.
     */
    public final void handleResponseCode(String responseCode) {
        if (Intrinsics.areEqual(responseCode, "GET_ALL_PROFILE")) {
            loadPaymentProfiles();
        } else if (Intrinsics.areEqual(responseCode, "IL-CX_049")) {
            fetchPaymentMethods();

        }

    }

    /**
     * The caller's list is changed in place: the bank rows are inserted at its front before it
     * goes to the adapter. The list must not be null, because isEmpty is called on it before
     * anything else.
     */
    public final void setPaymentMethods(final ArrayList<AllPaymentMethodData> paymentMethodList) {
        dismissDialog();
        // Computed before the bank rows are inserted, so it reflects only the methods passed in.
        // An empty list with two bank accounts still gives false.
        hasPaymentusProfile = !paymentMethodList.isEmpty();

        // Old decorations are removed before a new one is added, so that calling this again for a
        // refresh does not stack the spacing.
        if (recyclerView != null && recyclerView.getItemDecorationCount() > 0) {
            int itemDecorationCount = recyclerView.getItemDecorationCount();
            for (int i = 0; i < itemDecorationCount; i++) {
                if (recyclerView != null) {
                    recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(i));
                }
            }
        }
        // Spacing of 16dp from the dimension resource. The other two constructor arguments are
        // passed as given.
        SpacingItemDecoration2 decoration
                = new SpacingItemDecoration2((int) ResourceUtils.getDimension(R.dimen.margin_16dp), 0, 2);

        if (recyclerView != null) {
            recyclerView.addItemDecoration(decoration);
        }
        if (bankAccounts != null) {
            // collectionSizeOrDefault uses the collection's size as the initial capacity. The 10
            // is used only for iterables that are not collections.
            ArrayList<AllPaymentMethodData> bankMethodData =
                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bankAccounts, 10));
            for (BankPaymentMethod bankAccount : bankAccounts) {
                bankMethodData.add(bankAccount.toPaymentMethodData());
            }
            // Inserting at index 0 keeps the stored order of the bank accounts and places them all
            // before the incoming items. For example, two cards and one bank account end up in the
            // order bank, card, card.
            paymentMethodList.addAll(0, bankMethodData);
        }
        // The adapter gets this fragment for row actions and the anonymous listener for the
        // add-method entry.
        PaymentMethodWithAddAdapter adapter = new PaymentMethodWithAddAdapter(
                paymentMethodList,
                this,
                new PaymentMethodClickListener() {
                    @Override
                    public void onAddPaymentMethod() {
                        NewPaymentMethodActivity.Companion companion = NewPaymentMethodActivity.companion;
                        Context context = requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        ArrayList list = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                        Bundle bundle = new Bundle();
                        LinkedAccount match;
                        // If no account is current, the first starred linked account from the
                        // Paper "linkedAccounts" entry is picked. Failing that, the first linked
                        // account is picked. The choice is written back to
                        // AccountSession.currentLinkedAccount, so later screens see it too. With an
                        // empty list it stays null and the contract account below becomes an empty
                        // string.
                        if (AccountSession.currentLinkedAccount == null) {
                            Iterator iterator = list.iterator();
                            Object any;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    any = null;
                                    break;
                                }
                                Object next = iterator.next();
                                if (((LinkedAccount) next).starred) {
                                    any = next;
                                    break;
                                }
                            }
                            match = (LinkedAccount) any;
                            AccountSession.currentLinkedAccount = match;
                        }
                        // This runs only when no account was already set and no starred account
                        // was found, so an account that is already current is never replaced.
                        if (AccountSession.currentLinkedAccount == null) {
                            match = (LinkedAccount) CollectionsKt.firstOrNull(list);
                            AccountSession.currentLinkedAccount = match;
                        }
                        String contractAccount = StringHelpersKt.trimmedOrEmpty(AccountSession.currentLinkedAccount == null ? null : AccountSession.currentLinkedAccount.customerAccountId);
                        // These action, sub-action, visibility and module values are passed to the
                        // new-method screen as given.
                        bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", 1);
                        bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3);
                        bundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", 3);
                        bundle.putInt("com.pelnelio.scm.MODULE_FROM", 0);
                        bundle.putBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", hasPaymentusProfile);
                        bundle.putString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", contractAccount);
                        // Request code 1002 matches the check in onActivityResult, so a RESULT_OK
                        // return from this screen reloads the profiles.
                        startActivityForResult(
                                companion.createIntent(context, bundle),
                                1002
                        );
                    }
                }
        );
        // Setting the new adapter replaces any earlier one, so each call redraws the whole list
        // from the new data.
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public ToolbarData createHeader() {
        String title = ChooserUtils.getLocalizedString(R.string.ml_payment_methods, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        String stringValue = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        // Start loading the translated labels in the background when the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            // The load task is built with the stored language code and the value 3, which are
            // passed as given.
            LanguageLoadTask task = new LanguageLoadTask(stringValue, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            // shutdown after submit lets the single worker thread end once the task is done.
            // future.get reads the result only if the load has already finished.
            service.shutdown();
            try {
                if (future.isDone()) {
                    result = future.get();
                }
            } catch (InterruptedException e) {
                // Both failures are only logged. The header still builds and keeps the resource
                // title.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // The cache is keyed by the untranslated title. A missing or empty entry leaves the
        // resource string in place. For example, an empty cache keeps the default title.
        String localized = LanguageCache.labels.get(title);
        if (!StringHelpersKt.isNullOrEmpty(localized)) {
            Intrinsics.checkNotNull(localized);
            title = localized;
        }
        // Builds the toolbar with the resolved title. The remaining arguments are passed as given.
        return BaseFragment.buildToolbar(this, title, null, null, false, 14, null);

    }

    @Override
    public void setObservers() {
        paymentViewModel.getDeleteBankProfileData().observe(this, new PaymentMethodObserver(this, 0));
        paymentViewModel.getPaymentResult().observe(this, new DefaultPaymentObserver(this, 0));
        manageViewModel.pendingAchPayment.observe(this, new AutoPayProfileObserver(this, 0));
        paymentViewModel.getDeleteCardResult().observe(this, new PaymentMethodObserver(this, 1));
        manageViewModel.registeredBankAccounts.observe(this, new PaymentStateObserver(this, 1));
        paymentViewModel.allProfiles.observe(this, new DefaultPaymentObserver(this, 1));
        paymentViewModel.getCreditCardUpdate().observe(this, new AutoPayProfileObserver(this, 1));
        paymentViewModel.getAutopayList().observe(this, new PaymentMethodObserver(this, 2));
        paymentViewModel.getAuthToken().observe(this, new PaymentStateObserver(this, 2));
        autoPayViewModel.autoPayEnrollment.observe(this, new DefaultPaymentObserver(this, 2));
        // One instance serves both resultData streams, so results from both view models reach the
        // same handler.
        PaymentStateObserver responseObserver = new PaymentStateObserver(this, 0);
        manageViewModel.resultData.observe(this, responseObserver);
        paymentViewModel.getResultData().observe(this, responseObserver);

    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                loadPaymentProfiles();
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_manage_payment_method,
                container,
                false
        );
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onPaymentMethodSelected(final AllPaymentMethodData paymentMethodParam,
            final String actionType) {
        Intrinsics.checkNotNullParameter(paymentMethodParam, "paymentMethod");
        Intrinsics.checkNotNullParameter(actionType, "option");
        selectedPaymentMethod = paymentMethodParam;
        currentPaymentMethod = paymentMethodParam ;
        pendingAction = actionType;
        // Throws if the global application instance is not set, before any action is handled.
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        switch (actionType) {
            // A tap on a row opens the edit form for that method, using default arguments built
            // from the resolved contract account.
            case "PAYMENT_CARD_CLICK" -> {
                NewPaymentMethodActivity.Companion companion = NewPaymentMethodActivity.companion;
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                ArrayList linkedAccountList = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                LinkedAccount match;
                // This uses the same starred-then-first fallback as the add flow, and it also
                // updates AccountSession.currentLinkedAccount.
                if (AccountSession.currentLinkedAccount == null) {
                    Iterator iterator = linkedAccountList.iterator();
                    Object any;
                    while (true) {
                        if (!iterator.hasNext()) {
                            any = null;
                            break;
                        }
                        Object next = iterator.next();
                        if (((LinkedAccount) next).starred) {
                            any = next;
                            break;
                        }
                    }
                    match = (LinkedAccount) any;
                    AccountSession.currentLinkedAccount = match;
                }
                if (AccountSession.currentLinkedAccount == null) {
                    match = (LinkedAccount) CollectionsKt.firstOrNull(linkedAccountList);
                    AccountSession.currentLinkedAccount = match;
                }
                String contractAccount = StringHelpersKt.trimmedOrEmpty(AccountSession.currentLinkedAccount == null ? null : AccountSession.currentLinkedAccount.customerAccountId);
                startActivityForResult(
                        companion.createIntent(context, companion.createDefaultArguments(contractAccount, paymentMethodParam)),
                        1002
                );
            }
            case "PAYMENT_EDIT" -> {
                // Branches on the method type, which must not be null, because a switch on a null
                // String throws NullPointerException. Cards open the form at once. Bank accounts
                // first request the pending ACH payment. Alternate wallets show an error, and
                // other types do nothing.
                switch (paymentMethodParam.getPayyMethod()) {
                    case "CARD" -> {
                        NewPaymentMethodActivity.Companion companion = NewPaymentMethodActivity.companion;
                        Context context = requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        ArrayList linkedAccountList = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                        LinkedAccount match;
                        if (AccountSession.currentLinkedAccount == null) {
                            Iterator iterator = linkedAccountList.iterator();
                            Object any;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    any = null;
                                    break;
                                }
                                Object next = iterator.next();
                                if (((LinkedAccount) next).starred) {
                                    any = next;
                                    break;
                                }
                            }
                            match = (LinkedAccount) any;
                            AccountSession.currentLinkedAccount = match;
                        }
                        if (AccountSession.currentLinkedAccount == null) {
                            match = (LinkedAccount) CollectionsKt.firstOrNull(linkedAccountList);
                            AccountSession.currentLinkedAccount = match;
                        }
                        String contractAccount = StringHelpersKt.trimmedOrEmpty(AccountSession.currentLinkedAccount == null ? null : AccountSession.currentLinkedAccount.customerAccountId);
                        startActivityForResult(
                                companion.createIntent(context, companion.createDefaultArguments(contractAccount, paymentMethodParam)),
                                1002
                        );
                    }
                    case "BANK" -> {
                        dismissKeyboard();
                        // The bank edit does not open the form here. It asks manageViewModel for
                        // the pending ACH payment, and any result comes back through the LiveData
                        // that setObservers subscribes to.
                        manageViewModel.fetchPendingAchPayment();
                    }
                    case "AMAZON_PAY", "PAYPAL_CREDIT", "VENMO", "PAYPAL" -> showErrorToast(getLocalizedString(R.string.ML_Payment_CantEditAlternatemethodError));
                }
            }
            // Builds the confirmation text by replacing each case-sensitive "PAYMENTMETHOD" token
            // in the localized template. For paytype "1" the card type, a space and the card
            // number are passed to concatenate. Any other paytype uses the bank name and bank
            // account instead.
            case "PAYMENT_DEFAULT" -> {
                String message;
                String cardNumber = paymentMethodParam.getCardNumber();
                if (Intrinsics.areEqual(paymentMethodParam.getPaytypeId(), "1")) {
                    message = StringsKt.replace(
                            getLocalizedString(R.string.ML_Pay_Method),
                            "PAYMENTMETHOD",
                            DefaultAccountObserver.concatenate(paymentMethodParam.getCardType(), " ", cardNumber),
                            false
                    );
                } else {
                    message = StringsKt.replace(
                            getLocalizedString(R.string.ML_Pay_Method),
                            "PAYMENTMETHOD",
                            DefaultAccountObserver.concatenate(paymentMethodParam.getBankName(), " ", paymentMethodParam.getBankAccount()),
                            false
                    );
                }
                ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                String title = getLocalizedString(R.string.ML_Set_as_Default);
                FragmentActivity activity = requireActivity();
                String primaryText = getLocalizedString(R.string.ML_Set_as_Default);
                String secondaryText = getLocalizedString(R.string.ML_OTP_Btn_Cancel);
                // The primary button is handled by PaymentDefaultClickListener with index 2. The
                // cancel button gets no listener.
                PaymentDefaultClickListener listener = new PaymentDefaultClickListener(this, 2);
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // The trailing integer and the other unset arguments are passed to show2 as given.
                ScmAlertDialog.DialogFactory.show2(factory, message, activity, title,
                        false, primaryText, listener, secondaryText, null,
                        null, null, false, 0.0f, false, 0, false, 32648);
            }
            // Deleting a bank account goes through the same pending-ACH request as editing one.
            // Deleting any other type shows the remove confirmation, and only while the fragment
            // is attached to an activity.
            case "PAYMENT_DELETE" -> {
                if (Intrinsics.areEqual(paymentMethodParam.getPayyMethod(), "BANK")) {
                    dismissKeyboard();
                    manageViewModel.fetchPendingAchPayment();
                } else {
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity != null) {
                        ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                        String title = getLocalizedString(R.string.ML_PaymentMethod_CnfDelete);
                        String primaryText = getLocalizedString(R.string.ML_Kebab_Remove);
                        String secondaryText = getLocalizedString(R.string.ML_PaymentMethod_Remove);
                        // Index 1 selects what DialogClickListener does when the remove button is
                        // pressed.
                        DialogClickListener listener = new DialogClickListener(
                                this,
                                1
                        );
                        ScmAlertDialog.DialogFactory.show2(factory, title, fragmentActivity, null, false, primaryText,
                                listener, secondaryText, null, null, null, false,
                                0.0f, false, 0, false, 32652);
                    }
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void clearViewCache() {
        // Empties the same cache that onDestroyView clears.
        viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViewModel() {
        // Scoping the provider to this fragment keeps the three view models across configuration
        // changes and gives this fragment its own instances.
        ViewModelProvider provider = new ViewModelProvider(this);
        paymentViewModel   = provider.get(PaymentMethodViewModel.class);
        manageViewModel    = provider.get(PaymentViewModel2.class);
        autoPayViewModel   = provider.get(AutoPayViewModel.class);
    }


    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rcvPaymentMethod);
        // The field is assigned before the null check, so if the view is missing the field stays
        // null and later list updates skip it.
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        fetchPaymentMethods();
    }

    /**
     * Picks the delete or edit follow-up for the stored selection. It must run after
     * onPaymentMethodSelected has set pendingAction and selectedPaymentMethod, and it does nothing
     * if there is no activity or no selection.
     */
    public final void confirmRemovePaymentMethod() {
        FragmentActivity fragmentActivity;
        if (Intrinsics.areEqual(pendingAction, "PAYMENT_DELETE")) {
            AllPaymentMethodData allPaymentMethodData = selectedPaymentMethod;
            if (allPaymentMethodData != null) {
                // takeLast keeps the last four characters, or the whole string when it is shorter.
                // For example, "987654321" gives "4321".
                String last4Account = StringsKt.takeLast(allPaymentMethodData.getBankAccount(), 4);
                ScheduledPaymentInfo scheduledPaymentInfo = bankProfile;
                // A match needs the same last four digits and an equal routing number. For
                // example, an account ending in 4321 and a scheduled payment on 4321 with the same
                // routing number count as used. A different routing number does not.
                boolean usedByScheduledPayment = scheduledPaymentInfo != null
                        && Intrinsics.areEqual(last4Account, StringsKt.takeLast(scheduledPaymentInfo.last4Account, 4))
                        && Intrinsics.areEqual(allPaymentMethodData.getBankRoutingNumber(), scheduledPaymentInfo.routingNumber);
                AutoPayStatus2 autoPayStatus = autoPayConsent;
                // Auto-pay is matched the same way, by the last four digits of its account and by
                // its routing number.
                boolean usedByAutoPay = autoPayStatus != null && Intrinsics.areEqual(StringsKt.takeLast(autoPayStatus.last4Account, 4), last4Account) && Intrinsics.areEqual(autoPayStatus.routingNumber, allPaymentMethodData.getBankRoutingNumber());
                // The combined case is checked first. Otherwise the single-match branches below
                // would catch a method used by both, and the dialog would mention only one of
                // them.
                if (usedByScheduledPayment && usedByAutoPay) {
                    FragmentActivity fragmentActivity2 = getActivity();
                    if (fragmentActivity2 != null) {
                        ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                        String title = getLocalizedString(R.string.ML_PaymentMethod_RemoveConsentWithPaymentAndAutoPay);
                        String message = getLocalizedString(R.string.ML_AreYouSure);
                        String primaryText = getLocalizedString(R.string.ML_PaymentMethod_ManageAutoPay);
                        String secondaryText = getLocalizedString(R.string.ML_PaymentMethod_Cancel);
                        PaymentDefaultClickListener listener = new PaymentDefaultClickListener(this, 1);
                        ScmAlertDialog.DialogFactory.show2(factory, title, fragmentActivity2, message,
                                false, primaryText, listener, secondaryText, null, null, null, false, 0.0f,
                                false, R.layout.remove_payment_method_alert_dialog_with_text, false, 24456);
                    }
                } else if (usedByScheduledPayment) {
                    FragmentActivity fragmentActivity3 = getActivity();
                    if (fragmentActivity3 != null) {
                        ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                        String title = getLocalizedString(R.string.ML_PaymentMethod_RemoveConsentWithPayment);
                        String message = getLocalizedString(R.string.ML_AreYouSure);
                        String primaryText = getLocalizedString(R.string.ML_PaymentMethod_RemoveBankAccount);
                        String secondaryText = getLocalizedString(R.string.ML_PaymentMethod_Cancel);
                        // The scheduled-payment case lets the user remove the bank account anyway.
                        // The listener gets the method and index 25.
                        ActionClickListener confirmListener = new ActionClickListener(this, allPaymentMethodData, 25);
                        ScmAlertDialog.DialogFactory.show2(factory, title, fragmentActivity3, message, false,
                                primaryText, confirmListener, secondaryText, null, null, null, false, 0.0f,
                                false, R.layout.remove_payment_method_alert_dialog_with_text, false, 24456);
                    }
                } else if (usedByAutoPay) {
                    FragmentActivity fragmentActivity4 = getActivity();
                    if (fragmentActivity4 != null) {
                        ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                        String title = getLocalizedString(R.string.ML_PaymentMethod_ManageAutoPayConsent);
                        String message = getLocalizedString(R.string.ML_PaymentMethod_UnenrollFromApp);
                        String primaryText = getLocalizedString(R.string.ML_PaymentMethod_ManageAutoPay);
                        String secondaryText = getLocalizedString(R.string.ML_PaymentMethod_Cancel);
                        // In the auto-pay-only case the primary button leads to managing auto-pay
                        // rather than removing the account.
                        PaymentOptionClickListener enrollListener = new PaymentOptionClickListener(this, 2);
                        ScmAlertDialog.DialogFactory.show2(factory, title, fragmentActivity4, message, false,
                                primaryText, enrollListener, secondaryText, null, null, null, false, 0.0f,
                                false, R.layout.remove_payment_method_alert_dialog_with_text, false, 24456);
                    }
                } else {
                    FragmentActivity fragmentActivity5 = getActivity();
                    if (fragmentActivity5 != null) {
                        ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                        String title = getLocalizedString(R.string.ML_PaymentMethod_MethodRemoveConsent);
                        String message = getLocalizedString(R.string.ML_AreYouSure);
                        String primaryText = getLocalizedString(R.string.ML_PaymentMethod_RemoveBankAccount);
                        String secondaryText = getLocalizedString(R.string.ML_PaymentMethod_Cancel);
                        // With no scheduled payment and no auto-pay on the account, this is a
                        // plain removal confirmation. The listener gets the method and index 3.
                        MultiActionClickListener confirmListener = new MultiActionClickListener(this, allPaymentMethodData, 3);
                        ScmAlertDialog.DialogFactory.show2(factory, title, fragmentActivity5, message, false,
                                primaryText, confirmListener, secondaryText, null, null, null, false, 0.0f,
                                false, R.layout.remove_payment_method_alert_dialog_with_text, false, 24456);
                    }
                }
            }
        } else if (Intrinsics.areEqual(pendingAction, "PAYMENT_EDIT")) {
            // Edit path: if there is no pending ACH record, or its amount is not positive, the
            // form opens.
            ScheduledPaymentInfo achInfo = bankProfile;
            boolean handled = false;
            if (achInfo != null) {
                // A pending ACH payment blocks editing the bank account
                if (StringHelpersKt.toDoubleOrDefault(achInfo.paymentAmount, 0.0, 1) > 0.0) {
                    fragmentActivity = getActivity();
                    if (fragmentActivity != null) {
                        FragmentActivity ctx = fragmentActivity;
                        String message = getLocalizedString(R.string.ML_PendingACHDataLabel);
                        ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, message, ctx,
                                null, false, null, null, null, null, null,
                                null, false, 0.0f, false, 0, false, 32764);
                        handled = true;
                    }
                } else {
                    openPaymentMethodForm();
                    handled = true;
                }
            }
            // Reached when bankProfile is null, or when a blocking amount was found but no
            // activity could show the dialog.
            if (!handled)
                openPaymentMethodForm();
        }
    }

    /**
     * Deletes the stored bank account that matches the given method. The match needs an equal
     * account number and an equal routing number. The request goes through paymentViewModel's
     * repository.
     */
    public final void deleteBankAccount(AllPaymentMethodData activity) {
        BankPaymentMethod bankMethod = null;
        if (bankAccounts != null) {
            Iterator iterator = bankAccounts.iterator();
            while (true) {
                Object next;
                if (iterator.hasNext()) {
                    next = iterator.next();
                    final BankPaymentMethod bankAccount = (BankPaymentMethod) next;
                    // This looks for the first stored bank account whose full account number and
                    // routing number both equal the selected method's. If none matches, bankMethod stays
                    // null and no request is sent.
                    if (!(Intrinsics.areEqual(bankAccount.accountNumber, activity.getBankAccount())
                            && Intrinsics.areEqual(bankAccount.routingNumber, activity.getBankRoutingNumber()))) {
                        continue;
                    }
                } else {
                    next = null;
                }
                bankMethod = (BankPaymentMethod) next;
                break;
            }
        }
        if (bankMethod != null) {
            dismissKeyboard();
            if (Intrinsics.areEqual("utility", "utility")) {
                BillingApiClient repository = paymentViewModel.getRepository();
                // Resolves the current linked account with the same starred-then-first fallback
                // used elsewhere, and writes the result to AccountSession.currentLinkedAccount.
                ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                if (AccountSession.currentLinkedAccount == null) {
                    Iterator iterator2 = linkedAccounts.iterator();
                    Object next2;
                    while (true) {
                        if (!iterator2.hasNext()) {
                            next2 = null;
                            break;
                        }
                        next2 = iterator2.next();
                        if (((LinkedAccount) next2).starred) {
                            break;
                        }
                    }
                    AccountSession.currentLinkedAccount = (LinkedAccount) next2;
                }
                if (AccountSession.currentLinkedAccount == null) {
                    AccountSession.currentLinkedAccount = (LinkedAccount) CollectionsKt.firstOrNull(linkedAccounts);
                }
                String customerAccountId = StringHelpersKt.trimmedOrEmpty(
                        AccountSession.currentLinkedAccount == null
                                ? null : AccountSession.currentLinkedAccount.customerAccountId);
                String bankAccountNumber = bankMethod.accountNumber;
                Objects.requireNonNull(repository);
                Intrinsics.checkNotNullParameter(customerAccountId, "accountNumber");
                Intrinsics.checkNotNullParameter(bankAccountNumber, "last4BankAccount");
                // The form sends the contract account and the stored full account number. That
                // same number is sent as both bankAccountNumber and last4BankAccount.
                HashMap selectedAccount = new HashMap();
                selectedAccount.put("accountNumber", customerAccountId);
                selectedAccount.put("bankAccountNumber", bankAccountNumber);
                selectedAccount.put("last4BankAccount", bankAccountNumber);
                // Posted as a form tagged "DELETE_BANK_PROFILE". The trailing arguments are passed
                // to sendPostForm as given.
                BaseApi.sendPostForm(repository, "https://portal.utility.example/R1CISAPI/api/v1/DeleteCISBankAccount",
                        "DELETE_BANK_PROFILE", selectedAccount, null, null, false, false, 0,
                        null, false, 1016, null);
            } else {
                BillingApiClient repository2 = paymentViewModel.getRepository();
                String accountNumber = bankMethod.accountNumber;
                String routingNumber = bankMethod.routingNumber;
                String eftKey = bankMethod.eftKey;
                String accountTypeCode = StringsKt.take(bankMethod.accountType, 1);
                Objects.requireNonNull(repository2);
                Intrinsics.checkNotNullParameter(accountNumber, "last4BankAccount");
                Intrinsics.checkNotNullParameter(routingNumber, "routingNumber");
                Intrinsics.checkNotNullParameter(eftKey, "eftKey");
                HashMap deleteBankAccount = new HashMap();
                ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList)
                        Paper.book().read("linkedAccounts"));
                if (AccountSession.currentLinkedAccount == null) {
                    Iterator iterator3 = linkedAccounts.iterator();
                    Object next2;
                    while (true) {
                        if (!iterator3.hasNext()) {
                            next2 = null;
                            break;
                        }
                        next2 = iterator3.next();
                        if (((LinkedAccount) next2).starred) {
                            break;
                        }
                    }
                    AccountSession.currentLinkedAccount = (LinkedAccount) next2;
                }
                if (AccountSession.currentLinkedAccount == null) {
                    AccountSession.currentLinkedAccount = (LinkedAccount) CollectionsKt.firstOrNull(linkedAccounts);
                }
                deleteBankAccount.put("selectedAccount", StringHelpersKt.trimmedOrEmpty(AccountSession.currentLinkedAccount == null ? null : AccountSession.currentLinkedAccount.customerAccountId));
                deleteBankAccount.put("accountNumber", accountNumber);
                deleteBankAccount.put("routingNumber", routingNumber);
                deleteBankAccount.put("eftKey", eftKey);
                deleteBankAccount.put("actionCode", "D");
                deleteBankAccount.put("accountType", accountTypeCode);
                BaseApi.sendPostForm(repository2, "https://portal.utility.example/R1CISAPI/api/v1/DeleteDISBankAccount",
                        "DELETE_BANK_PROFILE", deleteBankAccount, null, null, false, false, 0,
                        null, false, 1016, null);
            }
        }
    }

    /**
     * Sends a PUT to the profile path built from the selected method's customer reference number
     * and the login id. Both values are trimmed, and a missing value becomes an empty segment.
     */
    public final void deleteCard() {
        PaymentMethodViewModel viewModel = this.paymentViewModel;
        dismissKeyboard();
        // Read from currentPaymentMethod, so a row must have been selected. Otherwise the
        // reference is an empty string.
        String customerRefNumber = StringHelpersKt.trimmedOrEmpty(currentPaymentMethod == null ? null : currentPaymentMethod.getCustomerRefNum());
        TimedValue profileData = SessionManager.profileData;
        String paymentToken = StringHelpersKt.trimmedOrEmpty(profileData == null ? null : profileData.value);
        Intrinsics.checkNotNullParameter(customerRefNumber, "customerRefNumber");
        Intrinsics.checkNotNullParameter(paymentToken, "paymentToken");
        BillingApiClient repository = viewModel.getRepository();
        Objects.requireNonNull(repository);
        HashMap hashMap = new HashMap();
        HashMap headers = new HashMap();
        UserInfo loginData = SessionManager.loginData;
        // The body and header maps are empty. The path ends in Profile/ followed by the reference,
        // a slash and the login id. For example, "ABC" and "42" give Profile/ABC/42.
        BaseApi.sendPut(repository,
                ResourceUtils.concat("https://portal.utility.example/R1PaymentAPI/api/Profile/", customerRefNumber, "/",
                        StringHelpersKt.trimmedOrEmpty(loginData == null ? null : loginData.id)),
                "DELETE_CARD",
                hashMap,
                null,
                null, false, false, 0,
                headers,
                false,
                760,
                null
        );
    }

    public final void fetchPaymentMethods() {
        // Hides the keyboard and asks manageViewModel for the registered bank accounts. Any result
        // is delivered through the LiveData that setObservers subscribes to.
        dismissKeyboard();
        manageViewModel.fetchRegisteredBankAccounts();
    }

    public final void loadPaymentProfiles() {
        // Requests all card profiles for the trimmed login id and profile token. Missing session
        // data gives empty strings. This is called for "GET_ALL_PROFILE" and after a successful
        // return from the form.
        dismissKeyboard();
        PaymentMethodViewModel viewModel = paymentViewModel;
        UserInfo loginData = SessionManager.loginData;
        String loginNumber = StringHelpersKt.trimmedOrEmpty(loginData == null ? null : loginData.id);
        TimedValue profileData = SessionManager.profileData;
        String profileToken = StringHelpersKt.trimmedOrEmpty(profileData == null ? null : profileData.value);
        viewModel.fetchAllProfiles(loginNumber, profileToken);
    }

    public final void reloadPaymentMethods() {
        // Refetches the bank accounts.
        fetchPaymentMethods();
    }

    public final void showPaymentProfiles(ArrayList list) {
        // Passes the list on without copying it, so setPaymentMethods inserts the bank rows into
        // the caller's list.
        setPaymentMethods(list);
    }

    /**
     * Opens the form for a new payment method (nothing selected).
     */
    public final void openAddPaymentMethod() {
        // With the selection cleared, openPaymentMethodForm passes a null argument bundle to
        // createIntent.
        selectedPaymentMethod = null;
        openPaymentMethodForm();
    }

    public final void closeScreen() {
        // Leaves the screen through goBack.
        goBack();
    }

    /**
     * Shows the auto-pay line above the list: its label while auto-pay is on, hidden otherwise.
     */
    public final void showAutoPayStatus() {
        // Returns early when there is no view yet, or no longer one, or the layout has no
        // tvAutoPayStatus.
        View view = getView();
        TextView statusView = view != null ? (TextView) view.findViewById(R.id.tvAutoPayStatus) : null;
        if (statusView == null) {
            return;
        }
        AutoPayStatus2 status = this.autoPayStatus;
        if (status != null && status.enrolled) {
            // Shows the localized label, a space and the last four digits. For example, a label
            // "AutoPay on" and "1234" give "AutoPay on 1234".
            statusView.setText(getLocalizedString(R.string.ML_AutoPay_Enrolled) + " " + status.last4Account);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    public final void openPaymentMethodForm() {
        // Starts the form with request code 1002. Only when a method is selected does it resolve
        // the linked account and build default arguments for that method. Otherwise it passes null
        // arguments and leaves AccountSession unchanged.
        NewPaymentMethodActivity.Companion companion = NewPaymentMethodActivity.companion;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Bundle arguments = null;
        AllPaymentMethodData allPaymentMethodData = selectedPaymentMethod;
        if (allPaymentMethodData != null) {
            ArrayList linkedAccounts =
                    StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));

            if (AccountSession.currentLinkedAccount == null) {
                Iterator iterator = linkedAccounts.iterator();
                Object next;

                while (true) {
                    if (!iterator.hasNext()) {
                        next = null;
                        break;
                    }
                    next = iterator.next();
                    if (((LinkedAccount) next).starred) break;

                }
                // Stores the first starred account, or null when none is starred. The next check
                // then falls back to the first account.
                AccountSession.currentLinkedAccount = ((LinkedAccount) next);
            }

            if (AccountSession.currentLinkedAccount == null) {

                AccountSession.currentLinkedAccount = ((LinkedAccount) CollectionsKt.firstOrNull(linkedAccounts));
            }

            // The contract account is trimmed, and becomes an empty string when no linked account
            // exists.
            String   contractAccount = StringHelpersKt.trimmedOrEmpty(
                    AccountSession.currentLinkedAccount == null
                            ? null : AccountSession.currentLinkedAccount.customerAccountId
            );
            arguments = companion.createDefaultArguments(contractAccount, allPaymentMethodData);
        }
        startActivityForResult(companion.createIntent(context, arguments),
                1002
        );
    }

}
