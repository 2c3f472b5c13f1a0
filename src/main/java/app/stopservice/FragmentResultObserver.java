/*
 * Delivers LiveData results to one of twelve fragment handlers, chosen by an integer fixed at
 * construction. Each case casts the stored target to its fragment type and the emitted value to
 * the type that branch expects, so an id paired with the wrong fragment fails with a
 * ClassCastException. Most branches first dismiss the fragment's progress dialog and then show an
 * alert, snackbar, toast or success dialog, or update stored state. Cases 7 and 10 rewrite the
 * linkedAccounts list kept in Paper storage. Cases 2, 8 and 9 run tasks on single-thread executors
 * and wait on their futures.
 */
package app.stopservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;

import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;
import session.AccountSession;
import app.account.Device;
import app.account.DeviceList;
import app.account.model2.Address;
import app.account2.AccountInfo;
import app.account3.LinkedAccount;
import app.account3.PremiseInfo;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.billing4.DropdownClickListener;
import app.legal2.AppSettingsFragment;
import app.legal2.PaperlessBillClickListener;
import app.linkedaccounts2.DialogDismissListener;
import app.linkedaccounts2.FinishCallback;
import app.linkedaccounts2.LinkedAccountDetailFragment;
import app.linkedaccounts2.PaperlessAlertDialogFragment;
import app.linkedaccounts2.PaperlessEnrollFragment;
import app.linkedaccounts2.ServiceAccountFragment;
import app.linkedaccounts2.ServiceAddressFragment;
import app.query.QueryTask;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import app.thermostat2.AddThermostatFragment;
import app.thermostat2.ArcToggleClickListener;
import app.thermostat2.SmartHomeFragment;
import app.thermostat2.ThermostatSelectionFragment;
import app.thermostat3.ThermostatViewModel;
import app.ui.BaseFragment;
import app.usage2.DelegatingClickListener;
import app.usage2.UsageClearCallback;
import app.usage2.UsageFragment;
import checks.ErrorChecks;
import app.form.InputFieldController;
import io.paperdb.Paper;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import permissions.ActivityPermissions;
import prefs.PreferenceStore;
import service.ServiceRequestTask;
import app.text.StringUtils;
import thermostat.ThermostatRequestHandler;
import userprofile.UserInfo;
import userprofile.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FragmentResultObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 to 10 each have their own case, and any other value
     * reaches the default UsageFragment handling.
     */
    public final int caseId;
    /**
     * Held as Object because each case casts it to a different fragment class; the caseId given
     * with it must match that class.
     */
    public final Object target;

    /**
     * The fragment and id are stored as given; nothing is checked until the first value arrives.
     */
    public FragmentResultObserver(Fragment fragment, int i) {
        this.caseId = i;
        this.target = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int caseId = this.caseId;
        Object target = this.target;
        switch (caseId) {
            case 0: {
                // A picked address closes the search (goBack) before the listener hears of it, and
                // the search state is reset last, even when no listener is set.
                PlaceSearchDialogFragment placeSearchDialogFragment = (PlaceSearchDialogFragment) target;
                Address address = (Address) obj;
                Intrinsics.checkNotNullParameter(placeSearchDialogFragment, "this$0");
                placeSearchDialogFragment.goBack();
                PlaceSearchDialogFragment.PlaceSelectedListener placeSelectedListener = placeSearchDialogFragment.placeSelectedListener;
                // With no listener the address is dropped, but the reset below still runs.
                if (placeSelectedListener != null) {
                    String searchText = placeSearchDialogFragment.searchText;
                    Intrinsics.checkNotNullExpressionValue(address, "it");
                    // The listener gets the text that produced the result, the address and the
                    // dialog itself.
                    placeSelectedListener.onPlaceSelected(searchText, address, placeSearchDialogFragment);
                }
                placeSearchDialogFragment.resetSearchState();
                return;
            }
            case 1: {
                // Error handling for the transfer flow; which UI appears depends on the numeric
                // code first and then on the category string.
                TransferServiceFragment transferServiceFragment = (TransferServiceFragment) target;
                ApiError apiError = (ApiError) obj;
                Intrinsics.checkNotNullParameter(transferServiceFragment, "this$0");
                transferServiceFragment.dismissDialog();
                int errorCode = apiError.code;
                // Codes 102 and 103 give a retry snackbar, 105 gives the no-connection dialog, and
                // every other code goes through handleApiError and the category checks below.
                if (errorCode != 102 && errorCode != 103) {
                    if (errorCode != 105) {
                        String accountNumber = transferServiceFragment.getAccountNumber();
                        String serviceAddress = transferServiceFragment.getServiceAddressForStep();
                        // retryCount + 1 is only passed on, not stored, so retryCount itself is
                        // unchanged here.
                        transferServiceFragment.handleApiError(apiError, transferServiceFragment.retryCount + 1, accountNumber, serviceAddress);
                        String category = apiError.category;
                        if (category != null) {
                            // The hash compare is a quick pre-check; equals decides. A category
                            // whose hash matches but whose text differs, or any other category,
                            // falls through to proceedToStep below.
                            int hashCode = category.hashCode();
                            if (hashCode != -500296871) {
                                if (hashCode != -500296847) {
                                    if (hashCode == 1154386045 && category.equals("GET_ACCOUNT_TYPE_AND_NAME")) {
                                        // For this category only code 409 advances the flow; with
                                        // any other code the branch returns after handleApiError,
                                        // without proceedToStep.
                                        if (apiError.code == 409) {
                                            transferServiceFragment.advanceStep();
                                        }
                                        return;
                                    }
                                } else if (category.equals("IL-CX_012")) {
                                    // A retryable error code just shows its message as a toast;
                                    // any other code restarts verification.
                                    if (ErrorChecks.isRetryable(apiError.errorCode)) {
                                        transferServiceFragment.showErrorToast(apiError.message);
                                        return;
                                    }
                                    transferServiceFragment.retryVerification();
                                    return;
                                }
                            } else if (category.equals("IL-CX_009")) {
                                String message;
                                // The counter is raised before the compare. Starting from 0, the
                                // first and second mismatches (1, 2) get the generic text, and the
                                // third (3) and every later one get the text with the phone
                                // number.
                                if (++transferServiceFragment.attemptCount <= 2) {
                                    message = "The information entered does not match our records. Please confirm the account number and the primary account holder information then try again.";
                                } else {
                                    AppHelpers.Helper helper = AppHelpers.INSTANCE;
                                    message = "The information entered does not match our records. Please contact us at "
                                            + helper.getCustomerServicePhone(helper.getAccountCode(true)) + " and we will be happy to assist you further.";
                                }
                                // The title is the fragment's apology title and the text is the
                                // message chosen above.
                                BaseFragment.showErrorDialog$default(transferServiceFragment, transferServiceFragment.getSorryTitle(), message, false, 4, null);
                                return;
                            }
                        }
                        // Reached when the category is null or none of the three branches
                        // returned; the current step is proceeded to again with false.
                        transferServiceFragment.proceedToStep(transferServiceFragment.getCurrentStep(), false);
                    } else {
                        transferServiceFragment.showNoConnectionDialog(new ActivityPermissions());
                    }
                } else {
                    // The retry snackbar needs an activity; when the fragment is detached
                    // (activity null) nothing is shown.
                    FragmentActivity activity = transferServiceFragment.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.companion;
                        String message = apiError.message;
                        String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Intrinsics.checkNotNullExpressionValue(retry, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                        // The snackbar stays until dismissed (LENGTH_INDEFINITE) and carries a
                        // localized retry action.
                        SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, Snackbar.LENGTH_INDEFINITE, retry, DropdownClickListener.OPEN_ITEM_X, null, null, 0, 224);
                    }
                }
                return;
            }
            case 2: {
                // Reports the outcome of a paperless billing change as an alert carrying the given
                // message.
                AppSettingsFragment appSettingsFragment = (AppSettingsFragment) target;
                String message = (String) obj;
                Intrinsics.checkNotNullParameter(appSettingsFragment, "this$0");
                appSettingsFragment.dismissDialog();
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                Intrinsics.checkNotNullExpressionValue(message, "it");
                FragmentActivity activity1;
                Intrinsics.checkNotNull(activity1 = appSettingsFragment.getActivity());
                // Built once as a Runnable so both paths show the same dialog. The activity is
                // captured now, and checkNotNull throws at this point if the fragment is detached.
                Runnable showDialog = () -> ScmAlertDialog.DialogFactory.show2(dialogFactory, message, activity1, null, false, null, new PaperlessBillClickListener(appSettingsFragment, 1), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                // The billing flag is sent only while modeOn is set; the dialog is shown either way,
                // after the flag is sent. The flag's loads wait on a worker thread, and the dialog
                // is then shown from the main thread, so this change does not block.
                if (appSettingsFragment.modeOn) {
                    // A new executor per change; the whole send runs on it, so the waits on the
                    // nested futures below do not happen on the main thread.
                    ExecutorService worker = Executors.newSingleThreadExecutor();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    worker.execute(() -> {
                        String flag = "1";
                        String utilityAccountNumber = "";
                        OptionItem optionItem = appSettingsFragment.billingOption;
                        // The flag stays "1" only when the chosen billing option's title matches
                        // the localized monthly billing label, ignoring case. A missing option
                        // compares as null and gives "0".
                        if (!StringUtils.matchesIgnoreCase(optionItem != null ? optionItem.getTitle() : null, appSettingsFragment.getLocalizedString(R.string.ML_MONTHLY_BILLING), false, 2)) {
                            flag = "0";
                        }
                        SessionManager sessionManager = SessionManager.INSTANCE;
                        // Accounts are loaded only while no account is selected; the choice is
                        // stored in AccountSession, so later changes skip this query.
                        if (AccountSession.selectedAccountInfo == null) {
                            QueryTask queryTask = QueryTask.serviceTask;
                            // Starts as an empty list, so if the query fails or is interrupted the
                            // loop finds nothing and the selection stays null.
                            Object result = new ArrayList();
                            ExecutorService executorService = Executors.newSingleThreadExecutor();
                            // The query runs on its own executor and this worker waits on it;
                            // shutdown only stops new submissions and lets the task finish.
                            Future future = executorService.submit(queryTask);
                            executorService.shutdown();
                            try {
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                            ArrayList arrayList = (ArrayList) result;
                            AccountInfo accountInfo = null;
                            int size = arrayList.size();
                            int i5 = 0;
                            // Prefer the default account, otherwise fall back to the first one
                            while (true) {
                                if (i5 < size) {
                                    if (!((AccountInfo) arrayList.get(i5)).isDefaultAccount()) {
                                        i5++;
                                        continue;
                                    }
                                    accountInfo = (AccountInfo) arrayList.get(i5);
                                } else if (arrayList.size() > 0) {
                                    accountInfo = (AccountInfo) arrayList.get(0);
                                }
                                AccountSession.selectedAccountInfo = accountInfo;
                                break;
                            }
                        }
                        AccountInfo accountInfo2 = AccountSession.selectedAccountInfo;
                        if (accountInfo2 != null) {
                            // The request uses the selected account's utility number, or "" when
                            // there is no account or no number.
                            String str10 = accountInfo2.getUtilityAccountNumber();
                            if (str10 != null) {
                                utilityAccountNumber = str10;
                            }
                        }
                        // Sends the billing flag for that account; the trailing 1 is passed as
                        // given.
                        ServiceRequestTask serviceRequestTask = new ServiceRequestTask(utilityAccountNumber, flag, 1);
                        ExecutorService executorService2 = Executors.newSingleThreadExecutor();
                        Future future2 = executorService2.submit(serviceRequestTask);
                        executorService2.shutdown();
                        // Stays true unless waiting on the request fails, so an interrupted or
                        // failed send leaves the stored paymentConfig as it was.
                        boolean saved = true;
                        try {
                            // The result is not inspected; the flag is written to the login data
                            // below only if the request completed.
                            future2.get();
                        } catch (InterruptedException e) {
                            saved = false;
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            saved = false;
                            ErrorLogger.log(e);
                        }
                        // The flag is written both to the object returned by getLoginData() and to
                        // SessionManager.loginData, keeping the two in step when they differ.
                        UserInfo userInfo = sessionManager.getLoginData();
                        if (saved && userInfo != null) {
                            userInfo.paymentConfig = flag;
                        }
                        UserInfo loginData = SessionManager.loginData;
                        if (saved && loginData != null) {
                            loginData.paymentConfig = flag;
                        }
                        // UI work must run on the main thread, so the dialog is posted there once
                        // the request has ended, whether or not it succeeded.
                        mainHandler.post(showDialog);
                    });
                    // Stops the executor from taking new tasks; the task already queued still
                    // runs, and the thread ends after it.
                    worker.shutdown();
                } else {
                    showDialog.run();
                }
                return;
            }
            case 3: {
                // Shows the given text in an alert whose button is handled by an
                // ArcToggleClickListener on this fragment.
                AddThermostatFragment addThermostatFragment = (AddThermostatFragment) target;
                String message = (String) obj;
                Intrinsics.checkNotNullParameter(addThermostatFragment, "this$0");
                addThermostatFragment.dismissDialog();
                ScmAlertDialog.DialogFactory dialogFactory2 = ScmAlertDialog.factory;
                String text = message.toString();
                FragmentActivity activity2;
                Intrinsics.checkNotNull(activity2 = addThermostatFragment.getActivity());
                ScmAlertDialog.DialogFactory.show2(dialogFactory2, text, activity2, null, false, null, new ArcToggleClickListener(addThermostatFragment, 1), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                return;
            }
            case 4: {
                ThermostatSelectionFragment thermostatSelectionFragment = (ThermostatSelectionFragment) target;
                // The value is the JSON token response from the thermostat sign-in.
                String response = (String) obj;
                Intrinsics.checkNotNullParameter(thermostatSelectionFragment, "this$0");
                JSONObject jsonObject = new JSONObject(response);
                // optString with a "" default, so a missing token is sent as an empty string
                // rather than failing.
                String string4 = jsonObject.optString("access_token", "");
                Intrinsics.checkNotNullExpressionValue(string4, "arr.optString(\"access_token\")");
                String string5 = jsonObject.optString("refresh_token", "");
                Intrinsics.checkNotNullExpressionValue(string5, "arr.optString(\"refresh_token\")");
                ThermostatViewModel thermostatViewModel = thermostatSelectionFragment.viewModel;
                // Without a view model nothing is sent and the tokens are not kept.
                if (thermostatViewModel != null) {
                    ThermostatRequestHandler apiClient = thermostatViewModel.getApiClient();
                    // Throws a NullPointerException if the view model has no API client.
                    Objects.requireNonNull(apiClient);
                    HashMap hashMap2 = new HashMap();
                    AppHelpers.Helper helper = AppHelpers.INSTANCE;
                    AccountInfo selectedAccount = helper.getSelectedAccount();
                    String userId;
                    // UserId is "" when no account is selected or it has no user id.
                    hashMap2.put("UserId", (selectedAccount == null || (userId = selectedAccount.getUserId()) == null) ? "" : userId);
                    AccountInfo selectedAccount2 = helper.getSelectedAccount();
                    // The account number is trimmed, and "" when it is absent.
                    hashMap2.put("AccountNumber", StringHelpersKt.trimmedOrEmpty(selectedAccount2 != null ? selectedAccount2.getAccountNumber() : null));
                    hashMap2.put("RefreshToken", string5);
                    hashMap2.put("AccessToken", string4);
                    // The stored login token goes with the tokens so the request is tied to the
                    // signed-in session.
                    hashMap2.put("LoginToken", PreferenceStore.getString("com.pelnelio.scm.login_token"));
                    // Posts the form to the save-refresh-token endpoint under its request tag; the
                    // remaining arguments are passed as given.
                    BaseApi.sendPostForm$default(apiClient, "HoneyWell/SaveRefreshToken", "HONEYWELL_SAVE_REFRESH_TOKEN", hashMap2, null, null, false, false, 0, null, false, 1016, null);
                }
                return;
            }
            case 5: {
                SmartHomeFragment smartHomeFragment = (SmartHomeFragment) target;
                // A fresh device list from the server replaces the fragment's previous one.
                DeviceList deviceList = (DeviceList) obj;
                Intrinsics.checkNotNullParameter(smartHomeFragment, "this$0");
                smartHomeFragment.dismissDialog();
                // Stored before the loop because the loop reads each device back through
                // deviceInfo, not through the local list.
                smartHomeFragment.deviceInfo = deviceList;
                // Cleared first so the list mirrors only the latest response and a repeat delivery
                // does not duplicate entries.
                smartHomeFragment.thermostats.clear();
                int size2 = deviceList.devices.size();
                for (int i10 = 0; i10 < size2; i10++) {
                    DeviceList deviceList2 = smartHomeFragment.deviceInfo;
                    List<Device> list;
                    Device device = (deviceList2 == null || (list = deviceList2.devices) == null) ? null : list.get(i10);
                    if (device != null) {
                        // Each device starts inactive; none is marked as selected after a reload.
                        device.isActive = false;
                    }
                    ArrayList<Device> arrayList3 = smartHomeFragment.thermostats;
                    DeviceList deviceList3 = smartHomeFragment.deviceInfo;
                    List<Device> list2;
                    Device device2 = (deviceList3 == null || (list2 = deviceList3.devices) == null) ? null : list2.get(i10);
                    // Throws if the list holds a null entry; non-null devices are appended in
                    // server order.
                    Intrinsics.checkNotNull(device2);
                    arrayList3.add(device2);
                }
                smartHomeFragment.updateDeviceList();
                ThermostatViewModel thermostatViewModel2 = smartHomeFragment.viewModel;
                if (thermostatViewModel2 != null) {
                    // After the list is shown, stored thermostats are looked up again with the
                    // argument "1".
                    thermostatViewModel2.fetchThermostatInDb("1");
                }
                return;
            }
            case 6: {
                ServiceAddressFragment serviceAddressFragment = (ServiceAddressFragment) target;
                // A service-address request failed; only its message is shown.
                ApiError apiError5 = (ApiError) obj;
                Intrinsics.checkNotNullParameter(serviceAddressFragment, "this$0");
                serviceAddressFragment.dismissDialog();
                ScmAlertDialog.DialogFactory dialogFactory3 = ScmAlertDialog.factory;
                String str14 = apiError5.message;
                FragmentActivity activity3;
                Intrinsics.checkNotNull(activity3 = serviceAddressFragment.getActivity());
                // A plain alert with no button listener, so closing it only dismisses it.
                ScmAlertDialog.DialogFactory.show2(dialogFactory3, str14, activity3, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                return;
            }
            case 7: {
                // Runs after an update to a linked account succeeds: the change is applied
                // locally, then copied into the stored list.
                LinkedAccountDetailFragment linkedAccountDetailFragment = (LinkedAccountDetailFragment) target;
                Intrinsics.checkNotNullParameter(linkedAccountDetailFragment, "this$0");
                linkedAccountDetailFragment.dismissDialog();
                DialogFragment dialogFragment = linkedAccountDetailFragment.parentFragment;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                // Page 1 edited the favorite flag and page 2 the nickname; on any other page
                // nothing changes locally, but the storage sync below still runs.
                int currentPage = linkedAccountDetailFragment.currentPage;
                if (currentPage == 1) {
                    LinkedAccount linkedAccount = linkedAccountDetailFragment.accountData;
                    if (linkedAccount != null) {
                        // Flips the current flag: a starred account becomes unstarred and the
                        // reverse, with isTrue treating the stored value as a boolean.
                        linkedAccount.setStarred(!StringHelpersKt.isTrue(linkedAccount.starred));
                    }
                    linkedAccountDetailFragment.bindFavoriteRow();
                    linkedAccountDetailFragment.updateRemoveButton();
                } else if (currentPage == 2) {
                    LinkedAccount linkedAccount2 = linkedAccountDetailFragment.accountData;
                    if (linkedAccount2 != null) {
                        // The nickname is taken from the selectedAccountNumber field.
                        linkedAccount2.setNickname(linkedAccountDetailFragment.selectedAccountNumber);
                    }
                    linkedAccountDetailFragment.bindNickNameRow();
                    linkedAccountDetailFragment.showHeader();
                }
                LinkedAccount linkedAccount3 = linkedAccountDetailFragment.accountData;
                // The stored list is read fresh here, and the entries changed below are written
                // back as that same list.
                Iterable linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                if (linkedAccount3 != null) {
                    // When the account is unstarred, only its own stored entry is updated and all
                    // others are left as they were.
                    if (!linkedAccount3.starred) {
                        Object found = null;
                        for (Object next : linkedAccounts) {
                            // Matches on customerAccountId; only the first match is updated.
                            if (Intrinsics.areEqual(((LinkedAccount) next).customerAccountId, linkedAccount3.customerAccountId)) {
                                found = next;
                                break;
                            }
                        }
                        LinkedAccount linkedAccount5 = (LinkedAccount) found;
                        if (linkedAccount5 != null) {
                            linkedAccount5.setStarred(linkedAccount3.starred);
                            linkedAccount5.setNickname(linkedAccount3.nickname);
                        }
                    } else {
                        // Only the current account stays starred
                        for (LinkedAccount linkedAccount6 : (Iterable<LinkedAccount>) linkedAccounts) {
                            if (Intrinsics.areEqual(linkedAccount6.customerAccountId, linkedAccount3.customerAccountId)) {
                                linkedAccount6.setStarred(true);
                                linkedAccount6.setNickname(linkedAccount3.nickname);
                                continue;
                            }
                            linkedAccount6.setStarred(false);
                        }
                    }
                }
                // Written back in every case, unchanged when accountData is null.
                Paper.book().write("linkedAccounts", linkedAccounts);
                return;
            }
            case 8: {
                PaperlessEnrollFragment paperlessEnrollFragment = (PaperlessEnrollFragment) target;
                // True means enrollment succeeded; on false the progress dialog is closed and
                // nothing else is shown.
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(paperlessEnrollFragment, "this$0");
                paperlessEnrollFragment.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(bool2, "it");
                if (bool2.booleanValue()) {
                    SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                    String string = GlobalAccess.getAppContext().getString(R.string.ML_Msg_Sucess);
                    Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    // The language code comes from preferences and is "EN" when none is stored.
                    String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                    // With an empty label cache, the language is loaded first and this thread
                    // waits for it before the lookup.
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList(1);
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        Future future = executorService.submit(languageLoadTask);
                        executorService.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // The resource text is the lookup key; a missing or empty entry keeps the
                    // resource text. Either way "!" is appended below, giving for example
                    // "<label>!".
                    String cachedValue = LanguageCache.labels.get(string);
                    if (!StringHelpersKt.isNullOrEmpty(cachedValue)) {
                        Intrinsics.checkNotNull(cachedValue);
                        string = cachedValue;
                    }
                    successArgsBuilder.setStatusLabel(string + "!");
                    String string6 = paperlessEnrollFragment.getString(R.string.ML_Service_PaperlessSuccess);
                    Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.ML_Service_PaperlessSuccess)");
                    successArgsBuilder.setTransactionId(string6);
                    // The confirmation names the address typed in the edit field when already
                    // enrolled, otherwise the one in the add field.
                    InputFieldController addEmailField = paperlessEnrollFragment.enrolled ? paperlessEnrollFragment.editEmailField : paperlessEnrollFragment.addEmailField;
                    SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder,
                            "A confirmation has been sent to:\n" + String.valueOf(addEmailField != null ? addEmailField.getText() : null), 0, 2);
                    successArgsBuilder.actionLabel = paperlessEnrollFragment.getLocalizedString(R.string.ML_Common_ReturnHome);
                    Bundle args3 = successArgsBuilder.build();
                    // Shown through the child fragment manager, with FinishCallback handling its
                    // close.
                    SuccessDialogFragment.Companion.show(paperlessEnrollFragment.getChildFragmentManager(), args3, new FinishCallback(paperlessEnrollFragment), null);
                }
                return;
            }
            case 9: {
                PaperlessAlertDialogFragment paperlessAlertDialogFragment = (PaperlessAlertDialogFragment) target;
                // True means the paperless change was saved; on false only the shared dialog is
                // dismissed.
                Boolean bool3 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(paperlessAlertDialogFragment, "this$0");
                paperlessAlertDialogFragment.dismissSharedDialog();
                Intrinsics.checkNotNullExpressionValue(bool3, "it");
                if (bool3.booleanValue()) {
                    SuccessArgsBuilder successArgsBuilder2 = new SuccessArgsBuilder();
                    String string2 = GlobalAccess.getAppContext().getString(R.string.ML_Msg_Sucess);
                    Intrinsics.checkNotNullExpressionValue(string2, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode2 = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Same label lookup as case 8: load the language first when the cache is
                    // empty, then prefer a non-empty cached label.
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask2 = new LanguageLoadTask(languageCode2, 3);
                        Object result2 = new ArrayList(1);
                        ExecutorService executorService2 = Executors.newSingleThreadExecutor();
                        Future future2 = executorService2.submit(languageLoadTask2);
                        executorService2.shutdown();
                        try {
                            result2 = future2.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String cachedValue2 = LanguageCache.labels.get(string2);
                    if (!StringHelpersKt.isNullOrEmpty(cachedValue2)) {
                        Intrinsics.checkNotNull(cachedValue2);
                        string2 = cachedValue2;
                    }
                    successArgsBuilder2.setStatusLabel(string2 + "!");
                    // The transaction line reports the account removal rather than an enrollment.
                    successArgsBuilder2.setTransactionId(paperlessAlertDialogFragment.getLocalizedString(R.string.ML_Service_AccountRemoved));
                    UserProfile userProfile = SessionManager.niSourceLoginData;
                    SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder2,
                            "A confirmation has been sent to:\n" + StringHelpersKt.trimmedOrEmpty(userProfile != null ? userProfile.email : null), 0, 2);
                    successArgsBuilder2.actionLabel = paperlessAlertDialogFragment.getLocalizedString(R.string.ML_Common_ReturnHome);
                    Bundle args5 = successArgsBuilder2.build();
                    SuccessDialogFragment.Companion.show(paperlessAlertDialogFragment.getChildFragmentManager(), args5, new DialogDismissListener(paperlessAlertDialogFragment), null);
                    // The account is removed too (DialogCallback.onClose), which shows its own Success!, so this dialog goes.
                    paperlessAlertDialogFragment.linkedAccount.onClose();
                    paperlessAlertDialogFragment.dismiss();
                }
                return;
            }
            case 10: {
                ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) target;
                // The value is the premise list for the user's accounts; null clears every
                // account's addresses.
                ArrayList arrayList5 = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(serviceAccountFragment, "this$0");
                serviceAccountFragment.dismissDialog();
                Iterable linkedAccounts2 = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                for (LinkedAccount linkedAccount7 : (Iterable<LinkedAccount>) linkedAccounts2) {
                    ArrayList arrayList6;
                    // Keeps only premises whose premiseId is in this account's premiseIds, in the
                    // order they arrived.
                    if (arrayList5 != null) {
                        arrayList6 = new ArrayList();
                        for (Object obj6 : arrayList5) {
                            PremiseInfo premiseInfo = (PremiseInfo) obj6;
                            if (linkedAccount7.premiseIds.contains(premiseInfo.premiseId)) {
                                arrayList6.add(obj6);
                            }
                        }
                    } else {
                        arrayList6 = new ArrayList(0);
                    }
                    // The addresses are replaced, not merged, so premises that no longer belong to
                    // the account disappear.
                    linkedAccount7.serviceAddresses.clear();
                    linkedAccount7.serviceAddresses.addAll(arrayList6);
                    // The account's source JSON gets its serviceAddress array rebuilt from the
                    // same premises, so the stored form matches the objects.
                    JSONArray jsonArray = new JSONArray();
                    Iterator<PremiseInfo> it3 = linkedAccount7.serviceAddresses.iterator();
                    while (it3.hasNext()) {
                        JSONObject sourceJson = it3.next().sourceJson;
                        jsonArray.put(sourceJson);
                    }
                    JSONObject jsonObject2 = linkedAccount7.jsonSource;
                    if (jsonObject2 != null) {
                        jsonObject2.put("serviceAddress", jsonArray);
                    }
                    LinkedAccount linkedAccount8 = AccountSession.selectedLinkedAccount;
                    // If this is the account held in the session, the session is pointed at this
                    // updated object so both show the same addresses.
                    if (Intrinsics.areEqual(linkedAccount8 != null ? linkedAccount8.customerAccountId : null, linkedAccount7.customerAccountId)) {
                        AccountSession.selectedLinkedAccount = linkedAccount7;
                    }
                }
                // Saved before the adapter is rebuilt so the list shown reflects what was just
                // stored.
                Paper.book().write("linkedAccounts", linkedAccounts2);
                serviceAccountFragment.setupAdapter();
                return;
            }
            default: {
                // Reached by any caseId other than 0 to 10; handles usage request errors.
                UsageFragment usageFragment = (UsageFragment) target;
                ApiError apiError6 = (ApiError) obj;
                Intrinsics.checkNotNullParameter(usageFragment, "this$0");
                usageFragment.dismissDialog();
                int i17 = apiError6.code;
                // Same split as case 1: 102 and 103 give a retry snackbar, 105 the no-connection
                // dialog, and any other code only a toast.
                if (i17 != 102 && i17 != 103) {
                    if (i17 != 105) {
                        usageFragment.showErrorToast(apiError6.message);
                    } else {
                        // The dialog's callback gets both the fragment and the error to act on.
                        usageFragment.showNoConnectionDialog(new UsageClearCallback(usageFragment, apiError6));
                    }
                } else {
                    FragmentActivity activity4 = usageFragment.getActivity();
                    if (activity4 != null) {
                        SnackbarHelper.Companion companion4 = SnackbarHelper.companion;
                        String str15 = apiError6.message;
                        String string7 = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Intrinsics.checkNotNullExpressionValue(string7, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                        // The retry action is a DelegatingClickListener holding the fragment and
                        // the failed error; no snackbar is shown when the fragment is detached.
                        SnackbarHelper.Companion.showOnActivity$default(companion4, activity4, str15, Snackbar.LENGTH_INDEFINITE, string7, new DelegatingClickListener(usageFragment, apiError6, 0), null, null, 0, 224);
                    }
                }
                return;
            }
        }
    }
}
