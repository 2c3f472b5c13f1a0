package app.stopservice;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;

import account.session.AppHelpers;
import account.session.SessionManager;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;
import app.account.model.FormField;
import app.account.model2.AccountInfo;
import app.account3.PremiseInfo;
import app.account3.ServiceInfo;
import app.apierror.ApiError;
import app.ui.ActionClickListener;
import app.ui.BaseFragment;
import app.ui.SuccessPopup;
import navigation.SessionExpiredAction;
import collections.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One observer serves two streams, chosen by type. Type 0 receives the list of service accounts.
 * Any other type receives an ApiError. The value is cast without checks, so type must match the
 * stream being observed.
 */
public final class AccountValidationObserver implements Observer<Object> {
    public final int type;
    public final StopServiceFragment owner;

    public AccountValidationObserver(StopServiceFragment stopServiceFragment, int type) {
        this.type = type;
        this.owner = stopServiceFragment;
    }

    @Override
    public final void onChanged(Object value) {
        int type = this.type;
        String premiseAddress = null;
        Object matchedOption = null;
        switch (type) {
            case 0:
                {
                    StopServiceFragment fragment = this.owner;
                    // A null value fails at addAll below, because the list is cast without a
                    // check.
                    ArrayList list = (ArrayList) value;
                    int defaultState = StopServiceFragment.DEFAULT_STATE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.hideLoader();
                    // The new list replaces the old one. When it is empty, only this list is
                    // reset; optionItems, selectedOption and selectedService keep their earlier
                    // values.
                    fragment.serviceAccounts.clear();
                    fragment.serviceAccounts.addAll(list);
                    if (!fragment.serviceAccounts.isEmpty()) {
                        fragment.optionItems.clear();
                        fragment.selectedOption = null;
                        fragment.selectedService = null;
                        // One option per account. Its id is the account number and its label is
                        // the first premise's text, or empty when the account has no premises.
                        for (ServiceInfo serviceInfo : fragment.serviceAccounts) {
                            PremiseInfo premise;
                            fragment.optionItems.add(new OptionItemImpl(serviceInfo.accountNumber,
                                    StringHelpersKt.orEmpty((premise = ListUtils.firstOrNull(serviceInfo.premises)) != null ? premise.toString() : null), null, false, 12));
                        }
                        // The service that matches the entered account number, or null.
                        Iterator<ServiceInfo> iterator = fragment.serviceAccounts.iterator();
                        Object next;
                        String accountNumber;
                        AccountInfo accountInfo;
                        do {
                            if (!iterator.hasNext()) {
                                next = null;
                                break;
                            }
                            next = iterator.next();
                            accountNumber = ((ServiceInfo) next).accountNumber;
                            accountInfo = fragment.accountInfo;
                        } while (!kotlin.jvm.internal.Intrinsics.areEqual(accountNumber, StringHelpersKt.orEmpty(accountInfo != null ? accountInfo.accountNumber : null)));
                        // Null when no account passes the test, which leaves no service selected.
                        fragment.selectedService = (ServiceInfo) next;
                        // The same test is applied to the option ids, which are the account
                        // numbers; the result is null when none pass.
                        Iterator<OptionItem> optionIterator = fragment.optionItems.iterator();
                        while (optionIterator.hasNext()) {
                            Object option = optionIterator.next();
                            String optionId = ((OptionItem) option).getId();
                            AccountInfo currentAccount = fragment.accountInfo;
                            if (kotlin.jvm.internal.Intrinsics.areEqual(optionId, StringHelpersKt.orEmpty(currentAccount != null ? currentAccount.accountNumber : null))) {
                                matchedOption = option;
                                break;
                            }
                        }
                        fragment.selectedOption = (OptionItem) matchedOption;
                        // Meter choices from a previously selected account are emptied before the
                        // next step.
                        FormField electricField = fragment.findField("stopElectricMeter");
                        if (electricField != null) {
                            electricField.options.clear();
                        }
                        FormField gasField = fragment.findField("stopGasMeter");
                        if (gasField != null) {
                            gasField.options.clear();
                        }
                        // Logged-in users go on to load service details and see no popup. Others
                        // get the "Account Validated!" popup and advance directly.
                        if (SessionManager.INSTANCE.isLoggedIn()) {
                            fragment.loadServiceDetails();
                            return;
                        }
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            SuccessPopup.Companion.show(SuccessPopup.INSTANCE, activity, "Account Validated!", false, 4);
                        }
                        fragment.showNextStep();
                        return;
                    }
                    // An empty list means no account was found for the address. The message names
                    // the company for the fragment's state code.
                    String message = "The address provided is not currently serviced by " + AppHelpers.INSTANCE.getCompanyName(fragment.stateCode)
                            + ". Please consult your realtor, property owner, or local officials for names of the utility companies servicing your area. Thank you.";
                    BaseFragment.showMessageDialog(fragment, fragment.dialogTitle, message, false, 4, null);
                    return;
                }
            default:
                {
                    StopServiceFragment fragment = this.owner;
                    ApiError apiError = (ApiError) value;
                    int defaultState = StopServiceFragment.DEFAULT_STATE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.hideLoader();
                    // Types 102 and 103 only show a snackbar with the retry label. Type 105 sends
                    // the session-expired action. Every other type is logged and then handled by
                    // category.
                    int errorType = apiError.errorType;
                    if (errorType != 102 && errorType != 103) {
                        if (errorType != 105) {
                            // This attempt number is only passed to the log; retryCount itself is
                            // not changed here.
                            int attempt = fragment.retryCount + 1;
                            AccountInfo accountInfo = fragment.accountInfo;
                            String customerNumber = StringHelpersKt.orEmpty(accountInfo != null ? accountInfo.customerNumber : null);
                            ServiceInfo selectedService = fragment.selectedService;
                            if (selectedService != null) {
                                ArrayList<PremiseInfo> premises = selectedService.premises;
                                if (premises != null) {
                                    PremiseInfo premise = ListUtils.firstOrNull(premises);
                                    if (premise != null) {
                                        premiseAddress = premise.toString();
                                    }
                                }
                            }
                            fragment.logValidationFailure(apiError, attempt, customerNumber, StringHelpersKt.orEmpty(premiseAddress));
                            String category = apiError.category;
                            if (kotlin.jvm.internal.Intrinsics.areEqual(category, "IL-CX_009")) {
                                String errorMessage;
                                // failedAttempts counts only this category and is incremented
                                // before the test. Failures 1 and 2 ask the user to recheck;
                                // failure 3 onward shows the customer service phone.
                                if (++fragment.failedAttempts <= 2) {
                                    errorMessage = "The information entered does not match our records. Please confirm the account number and the primary account holder information then try again.";
                                } else {
                                    AppHelpers.Helper helper = AppHelpers.INSTANCE;
                                    errorMessage = "The information entered does not match our records. Please contact us at "
                                            + helper.getCustomerServicePhone(helper.getAccountCode(true)) + " and we will be happy to assist you further.";
                                }
                                BaseFragment.showMessageDialog(fragment, fragment.dialogTitle, errorMessage, false, 4, null);
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(category, "IL-CX_011")) {
                                fragment.showAccountNotFound();
                            } else {
                                // Any other category falls back to the LDC error for the state
                                // code.
                                fragment.showLdcError(fragment.stateCode, false);
                            }
                        } else {
                            fragment.handleSessionTimeout(new SessionExpiredAction());
                        }
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.INSTANCE;
                            String message = apiError.message;
                            String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            SnackbarHelper.Companion.showSnackbar(companion, activity, message, -2, string, ActionClickListener.NONE, null, null, 0, 224);
                        }
                    }
                    return;
                }
        }
    }
}
