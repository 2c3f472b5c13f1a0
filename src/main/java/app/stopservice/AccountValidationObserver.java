/*
 * Acts as an androidx lifecycle Observer for the stop-service fragment and picks its branch by the
 * type given at construction. Type 0 receives the list of premises found for the customer's
 * account, and any other type receives an ApiError. A premise list rebuilds the fragment's
 * premises, optionItems, selectedPremise and selectedOption, and clears saved meter answers. It
 * then either redraws the current step or shows a popup and advances. An error is routed by code
 * and category to a retry snackbar, the session-timeout handler or a dialog, and failed matches
 * are counted in the fragment's failedAttempts.
 */
package app.stopservice;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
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

public final class AccountValidationObserver implements Observer<Object> {
    /**
     * Picks the branch in onChanged: 0 for the premise list and any other value for an error. One
     * instance observes one stream, so the runtime class of each value must agree with this
     * number.
     */
    public final int type;
    /**
     * The fragment whose state both branches read and write; every result is applied to it.
     */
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
        // Each branch casts the value according to type and not according to the value itself, so
        // a type-0 observer must only ever see lists and any other type only ApiError values.
        switch (type) {
            case 0:
                {
                    StopServiceFragment fragment = this.owner;
                    // The premises of the customer's accounts (premiseDetailsResult). A null value
                    // fails at addAll below, because the list is cast without a check.
                    ArrayList<PremiseInfo> list = (ArrayList<PremiseInfo>) value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The loader is hidden first in each branch, so it is already gone when the
                    // popup, dialog or snackbar appears.
                    fragment.hideLoader();
                    // The new list replaces the old one. When it is empty, only this list is
                    // reset; optionItems, selectedOption and selectedPremise keep their earlier
                    // values.
                    fragment.premises.clear();
                    fragment.premises.addAll(list);
                    if (!fragment.premises.isEmpty()) {
                        fragment.optionItems.clear();
                        fragment.selectedOption = null;
                        fragment.selectedPremise = null;
                        // One option per premise. Its id is the premise id and its label is the
                        // first service's address, or empty when the premise has no services.
                        for (PremiseInfo premise : fragment.premises) {
                            // Only the first service gives the premise its label; later services
                            // on the same premise are ignored.
                            ServiceInfo service = ListUtils.firstOrNull(premise.services);
                            fragment.optionItems.add(new OptionItemImpl(premise.premiseId,
                                    StringHelpersKt.orEmpty(service != null ? service.toString() : null), null, false, 12));
                        }
                        // The premise of the selected account, or null; the option with its id
                        // is selected with it.
                        AccountInfo accountInfo = fragment.selectedAccount;
                        String premiseId = StringHelpersKt.orEmpty(accountInfo != null ? accountInfo.premiseId : null);
                        for (PremiseInfo premise : fragment.premises) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(premise.premiseId, premiseId)) {
                                fragment.selectedPremise = premise;
                                break;
                            }
                        }
                        // Options are matched by the same premise id, since each option's id was
                        // set from its premise above; with no match selectedOption stays null.
                        for (OptionItem option : fragment.optionItems) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(option.getOptionId(), premiseId)) {
                                matchedOption = option;
                                break;
                            }
                        }
                        fragment.selectedOption = (OptionItem) matchedOption;
                        // Meter answers from a previously selected premise are emptied before the
                        // next step.
                        FormField electricField = fragment.findField("stopElectricMeter");
                        if (electricField != null) {
                            electricField.savedResponses.clear();
                        }
                        FormField gasField = fragment.findField("stopGasMeter");
                        if (gasField != null) {
                            gasField.savedResponses.clear();
                        }
                        // Logged-in users see the premise step rebuilt and no popup. Others get
                        // the "Account Validated!" popup and advance directly.
                        if (SessionManager.INSTANCE.isLoggedIn()) {
                            fragment.showCurrentStep();
                            return;
                        }
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            SuccessPopup.Launcher.show(SuccessPopup.launcher, activity, "Account Validated!", false, 4);
                        }
                        fragment.advanceStep();
                        return;
                    }
                    // An empty list means no premise was found for the account. The message names
                    // the company for the fragment's state code.
                    String message = "The address provided is not currently serviced by " + AppHelpers.INSTANCE.getCompanyName(fragment.getStateCode())
                            + ". Please consult your realtor, property owner, or local officials for names of the utility companies servicing your area. Thank you.";
                    BaseFragment.showMessageDialog$default(fragment, fragment.getSorryTitle(), message, false, 4, null);
                    return;
                }
            default:
                {
                    StopServiceFragment fragment = this.owner;
                    // A value of any other class throws ClassCastException here.
                    ApiError apiError = (ApiError) value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.hideLoader();
                    int errorType = apiError.code;
                    // Codes 102 and 103 go to the retry snackbar, 105 goes to the session-timeout
                    // handler, and every other code goes to handleApiError followed by a dialog
                    // chosen by category.
                    if (errorType != 102 && errorType != 103) {
                        if (errorType != 105) {
                            // The attempt passed on is one more than retryCount, but retryCount
                            // itself is not changed here, so repeated errors report the same
                            // number unless other code raises it.
                            int attempt = fragment.retryCount + 1;
                            AccountInfo accountInfo = fragment.selectedAccount;
                            // The customer number and the first service address of the selected
                            // premise are gathered only for handleApiError; each goes through
                            // orEmpty when the account, premise, service list or first service is
                            // missing.
                            String customerNumber = StringHelpersKt.orEmpty(accountInfo != null ? accountInfo.customerNumber : null);
                            PremiseInfo selectedPremise = fragment.selectedPremise;
                            if (selectedPremise != null) {
                                ArrayList<ServiceInfo> services = selectedPremise.services;
                                if (services != null) {
                                    ServiceInfo service = ListUtils.firstOrNull(services);
                                    if (service != null) {
                                        premiseAddress = service.toString();
                                    }
                                }
                            }
                            fragment.handleApiError(apiError, attempt, customerNumber, StringHelpersKt.orEmpty(premiseAddress));
                            String category = apiError.category;
                            // The category picks the follow-up after handleApiError: one category
                            // shows a mismatch dialog, another shows the account-not-found screen,
                            // and any other, null included, shows the LDC error for the state
                            // code.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(category, "IL-CX_009")) {
                                String errorMessage;
                                // failedAttempts is raised before the comparison, so the first and
                                // second mismatch (counts 1 and 2) ask the user to try again, and
                                // the third and later (count 3 or more) give the customer service
                                // phone for the account code.
                                if (++fragment.failedAttempts <= 2) {
                                    errorMessage = "The information entered does not match our records. Please confirm the account number and the primary account holder information then try again.";
                                } else {
                                    AppHelpers.Helper helper = AppHelpers.INSTANCE;
                                    errorMessage = "The information entered does not match our records. Please contact us at "
                                            + helper.getCustomerServicePhone(helper.getAccountCode(true)) + " and we will be happy to assist you further.";
                                }
                                BaseFragment.showMessageDialog$default(fragment, fragment.getSorryTitle(), errorMessage, false, 4, null);
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(category, "IL-CX_011")) {
                                fragment.showAccountNotFound();
                            } else {
                                fragment.showLdcError(fragment.getStateCode(), false);
                            }
                        } else {
                            // A new SessionExpiredAction is built for each timeout and handed to
                            // the fragment.
                            fragment.handleSessionTimeout(new SessionExpiredAction());
                        }
                    } else {
                        // When the fragment is detached, no snackbar is shown and the error gives
                        // no other feedback.
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String message = apiError.message;
                            // The action label is read through the app context's resources, so it
                            // does not depend on the fragment's own context.
                            String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            // LENGTH_INDEFINITE keeps the message on screen until it is dismissed
                            // or its action is tapped; ActionClickListener.INSTANCE is the shared
                            // handler for that tap.
                            SnackbarHelper.Companion.showSnackbar(companion, activity, message, Snackbar.LENGTH_INDEFINITE, string, ActionClickListener.INSTANCE, null, null, 0, 224);
                        }
                    }
                    return;
                }
        }
    }
}
