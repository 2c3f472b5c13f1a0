/*
 * Turns a passed form validation into an outage report request and hands it to the fragment's
 * outageReportCallback. It picks an account id from the session's linked accounts, or from the
 * anonymous lookup data when no XSRF token is held. It adds the optional contact details and then
 * the ids and titles of the three chosen options.
 */
package app.outage.report;

import android.widget.CheckBox;

import app.form.InputFieldController;
import app.account3.LinkedAccount;
import app.outage.OutageReportRequest;
import session.AccountSession;

import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.module.outage.model.AccountToReportOutageAnonymousData;
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData;

import account.session.SessionManager;
import account.session.StringHelpersKt;

import form.validation.FormValidator;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import collections.ListUtils;

public final class ReportSubmitCallback implements FormValidator.ValidationListener {
    public final ReportOutageServiceAddressFragment fragment;

    public ReportSubmitCallback(ReportOutageServiceAddressFragment fragment2) {
        this.fragment = fragment2;
    }

    /**
     * Validation errors trigger nothing here; the form shows them itself.
     */
    @Override // form.validation.FormValidator.ValidationListener
    public void onValidationErrors(List<String> list) {
    }

    @Override // form.validation.FormValidator.ValidationListener
    public void onValidationSuccess(List<String> list) {
        ReportOutageServiceAddressFragment reportOutageServiceAddressFragment = this.fragment;
        ReportOutageServiceAddressFragment.SetOutageReportInterface setOutageReportInterface = reportOutageServiceAddressFragment.outageReportCallback;
        // Without a callback on the fragment, a passed validation sends nothing.
        if (setOutageReportInterface != null) {
            // Linked accounts are read from the Paper book under "linkedAccounts"; the result is
            // then handled as a list that may be empty.
            ArrayList orEmptyList = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            // AccountSession.selectedLinkedAccount is static, so an account chosen on an earlier
            // submit is kept and not chosen again.
            if (AccountSession.selectedLinkedAccount == null) {
                // Prefer the first starred linked account.
                Object starredAccount = null;
                Iterator it = orEmptyList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (((LinkedAccount) next).starred) {
                            starredAccount = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                AccountSession.selectedLinkedAccount = (LinkedAccount) starredAccount;
            }
            // If nothing is starred, the first account is used. For example, [A, B starred] gives
            // B, [A, B] gives A, and an empty list leaves the selection null.
            if (AccountSession.selectedLinkedAccount == null) {
                AccountSession.selectedLinkedAccount = (LinkedAccount) ListUtils.firstItemOrNull(orEmptyList);
            }
            LinkedAccount linkedAccount = AccountSession.selectedLinkedAccount;
            // This is the default account id. It is replaced below only for anonymous users whose
            // lookup data has a service address.
            String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null);
            CheckBox checkBox = reportOutageServiceAddressFragment.promiseCheckBox;
            String contactPhone;
            String contactName;
            // When the promise checkbox is missing or unchecked, both contact fields are sent as
            // empty strings.
            if (checkBox == null || !checkBox.isChecked()) {
                contactPhone = "";
                contactName = "";
            } else {
                InputFieldController inputFieldController = reportOutageServiceAddressFragment.contactPhoneChooser;
                // If the controller is null, String.valueOf turns the null into the text "null".
                contactPhone = String.valueOf(inputFieldController != null ? inputFieldController.getMaskedText() : null);
                InputFieldController inputFieldController2 = reportOutageServiceAddressFragment.contactNameChooser;
                contactName = String.valueOf(inputFieldController2 != null ? inputFieldController2.getMaskedText() : null);
            }
            // Without a signed-in session the account id comes from the anonymous lookup data.
            if (!SessionManager.INSTANCE.hasXsrfToken()) {
                AccountToReportOutageAnonymousData accountToReportOutageAnonymousData = reportOutageServiceAddressFragment.anonymousAccountData;
                Collection serviceAccountCollection;
                // The anonymous path needs at least one service account in the lookup data.
                // Otherwise the linked-account id above is kept.
                if (accountToReportOutageAnonymousData != null && (serviceAccountCollection = accountToReportOutageAnonymousData.getServiceAccounts()) != null && !serviceAccountCollection.isEmpty()) {
                    boolean hasServiceAddress = false;
                    AccountToReportOutageAnonymousData accountToReportOutageAnonymousData2 = reportOutageServiceAddressFragment.anonymousAccountData;
                    if (accountToReportOutageAnonymousData2 != null) {
                        List<AccountToReportOutageAnonymousData.ServiceAccounts> serviceAccountList = accountToReportOutageAnonymousData2.getServiceAccounts();
                        if (serviceAccountList != null) {
                            AccountToReportOutageAnonymousData.ServiceAccounts serviceAccounts = ListUtils.firstOrNull(serviceAccountList);
                            if (serviceAccounts != null) {
                                Collection serviceAddresses = serviceAccounts.getServiceAddresses();
                                // Only the first service account's addresses are checked; later
                                // service accounts are ignored.
                                if (serviceAddresses != null && !serviceAddresses.isEmpty()) {
                                    hasServiceAddress = true;
                                }
                            }
                        }
                    }
                    if (hasServiceAddress) {
                        AccountToReportOutageAnonymousData accountToReportOutageAnonymousData3 = reportOutageServiceAddressFragment.anonymousAccountData;
                        List<AccountToReportOutageAnonymousData.ServiceAccounts> serviceAccountList2;
                        AccountToReportOutageAnonymousData.ServiceAccounts firstServiceAccount;
                        List<AccountToReportOutageAnonymousData.ServiceAddresses> serviceAddressList;
                        AccountToReportOutageAnonymousData.ServiceAddresses serviceAddresses2;
                        AccountToReportOutageData.CustomerAccountId customerAccountId;
                        String identifier = null;
                        // Takes the path first service account, then first service address, then
                        // customer account id, then identifier.
                        if (accountToReportOutageAnonymousData3 != null && (serviceAccountList2 = accountToReportOutageAnonymousData3.getServiceAccounts()) != null && (firstServiceAccount = ListUtils.firstOrNull(serviceAccountList2)) != null
                                && (serviceAddressList = firstServiceAccount.getServiceAddresses()) != null && (serviceAddresses2 = ListUtils.firstOrNull(serviceAddressList)) != null
                                && (customerAccountId = serviceAddresses2.getCustomerAccountId()) != null) {
                            identifier = customerAccountId.getIdentifier();
                        }
                        // Once a service address exists, a missing identifier throws a
                        // NullPointerException and does not fall back to the linked-account id.
                        Objects.requireNonNull(identifier);
                        trimmedOrEmpty = identifier;
                    }
                }
            }
            CheckBox checkBox2 = reportOutageServiceAddressFragment.promiseCheckBox;
            Boolean valueOf = checkBox2 != null ? Boolean.valueOf(checkBox2.isChecked()) : null;
            // This check throws when the checkbox is null, although the contact branch above
            // treats a null checkbox as unchecked.
            Objects.requireNonNull(valueOf);
            boolean booleanValue = valueOf.booleanValue();
            OptionItem optionItem = reportOutageServiceAddressFragment.severityOption;
            // The request carries the option ids and, separately, the option titles of the same
            // three selections; a missing option gives its trimmed-or-empty value.
            String trimmedOrEmpty2 = StringHelpersKt.trimmedOrEmpty(optionItem != null ? optionItem.getOptionId() : null);
            OptionItem optionItem2 = reportOutageServiceAddressFragment.affectedServiceOption;
            String trimmedOrEmpty3 = StringHelpersKt.trimmedOrEmpty(optionItem2 != null ? optionItem2.getOptionId() : null);
            OptionItem optionItem3 = reportOutageServiceAddressFragment.myLightsOption;
            String trimmedOrEmpty4 = StringHelpersKt.trimmedOrEmpty(optionItem3 != null ? optionItem3.getOptionId() : null);
            OptionItem optionItem4 = reportOutageServiceAddressFragment.affectedServiceOption;
            String trimmedOrEmpty5 = StringHelpersKt.trimmedOrEmpty(optionItem4 != null ? optionItem4.getTitle() : null);
            OptionItem optionItem5 = reportOutageServiceAddressFragment.severityOption;
            String trimmedOrEmpty6 = StringHelpersKt.trimmedOrEmpty(optionItem5 != null ? optionItem5.getTitle() : null);
            OptionItem optionItem6 = reportOutageServiceAddressFragment.myLightsOption;
            // The arguments, in order, are: account id, promise flag, phone, a fixed empty string,
            // name, the ids for severity, affected service and my lights, a constant true, then
            // the titles for affected service, severity and my lights.
            setOutageReportInterface.onPreferenceSet(new OutageReportRequest(trimmedOrEmpty, booleanValue, contactPhone, "", contactName, trimmedOrEmpty2, trimmedOrEmpty3, trimmedOrEmpty4, true, trimmedOrEmpty5, trimmedOrEmpty6, StringHelpersKt.trimmedOrEmpty(optionItem6 != null ? optionItem6.getTitle() : null)));
        }
    }
}
