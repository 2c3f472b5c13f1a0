/*
 * Builds a deposit and eligibility snapshot from a JSON object through fromJson. It reads the
 * customer number and deposit amounts, turns the depositInstallment and service arrays into lists,
 * then derives installmentCount and eligibilityFlags from those lists, so the derived values
 * always match the stored lists. allServicesEligible reads the parsed services afterwards; a fresh
 * instance has an empty list and answers false. Missing arrays become empty lists rather than
 * null.
 */
package app.account.model2;

import account.session.StringHelpersKt;
import common.Strings;
import app.mediapicker.CommonHelpers;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;
import util.ServiceUtils;

/**
 * Represents account-level deposit and eligibility details for a customer.
 */
public final class CustomerAccount {
    public String customerNumber;
    /**
     * Parsed from text in fromJson, with 0.0 handed to parseDoubleOrDefault as the fallback.
     */
    public double depositDueImmediately;
    public double totalDepositAmount;
    /**
     * Counts only installments whose amount is above zero, so it can be smaller than
     * installments.size().
     */
    public int installmentCount;
    /**
     * Encodes which of the service types EL and GA appear in services; only fromJson sets it, so a
     * new instance keeps 0.
     */
    public int eligibilityFlags;
    /**
     * Keeps every parsed installment, including ones with zero or negative amounts that
     * installmentCount leaves out.
     */
    public List<Installment> installments;
    public List<ServiceEligibility> services;

    public CustomerAccount() {
        this.customerNumber = "";
        this.installments = new ArrayList();
        this.services = new ArrayList();
    }

    public static final class Installment {
        public double installmentAmount;
        public int installmentNumber;

    }

    public static final class ServiceEligibility {
        public String eligibleForWebProcessFlag;
        public String serviceType;

        public ServiceEligibility() {
            this.eligibleForWebProcessFlag = "";
            this.serviceType = "";
        }

    }

    /**
     * Reads the scalar fields first, then the two arrays, and computes the derived fields only
     * after each list is stored. An absent key, or one holding something other than an array,
     * gives an empty list, installmentCount 0 and eligibilityFlags 0.
     */
    public static final CustomerAccount fromJson(JSONObject jsonObject) {
        CustomerAccount customerAccount = new CustomerAccount();
        String custNum = Strings.getStringField(jsonObject, "customerNumber", "", "<set-?>");
        customerAccount.customerNumber = custNum;
        String depDue = jsonObject.optString("depositDueImmediately", "");
        // Amounts arrive as text: the string is trimmed, then parsed, with 0.0 passed as the
        // fallback value.
        customerAccount.depositDueImmediately = StringHelpersKt.parseDoubleOrDefault(StringHelpersKt.trimmedOrEmpty(depDue), 0.0d, 1);
        Intrinsics.checkNotNullParameter(CommonHelpers.resolveChecked(jsonObject, "errorMessage", "", "<set-?>", "returnCode", ""), "<set-?>");
        String totDep = jsonObject.optString("totalDepositAmount", "");
        customerAccount.totalDepositAmount = StringHelpersKt.parseDoubleOrDefault(StringHelpersKt.trimmedOrEmpty(totDep), 0.0d, 1);
        JSONArray jsonArray = jsonObject.optJSONArray("depositInstallment");
        JSONArray installmentsJson = jsonArray != null ? jsonArray : new JSONArray();
        // Sized from the JSON length and filled index by index, so the list order matches the JSON
        // order.
        Installment[] installments = new Installment[installmentsJson.length()];
        int size = installments.length;
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject2 = installmentsJson.optJSONObject(i);
            // An element that is not a JSON object makes optJSONObject return null, and this check
            // then throws, aborting the whole parse.
            Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonArray.optJSONObject(index)");
            Installment installment = new Installment();
            String instAmt = jsonObject2.optString("installmentAmount", "");
            installment.installmentAmount = StringHelpersKt.parseDoubleOrDefault(StringHelpersKt.trimmedOrEmpty(instAmt), 0.0d, 1);
            String instNum = jsonObject2.optString("installmentNumber", "");
            installment.installmentNumber = StringHelpersKt.parseIntOrDefault(StringHelpersKt.trimmedOrEmpty(instNum), 0, 1);
            installments[i] = installment;
        }
        List<Installment> installments2 = ServiceUtils.toList(installments);
        customerAccount.installments = installments2;
        List filtered = new ArrayList();
        for (Object element : (Iterable) installments2) {
            // Example: amounts 50, 0 and 25 keep three entries in installments but give
            // installmentCount 2; a negative amount is excluded as well.
            if ((((Installment) element).installmentAmount > 0.0 ? 1 : 0) != 0) {
                filtered.add(element);
            }
        }
        customerAccount.installmentCount = filtered.size();
        JSONArray sJsonArray = jsonObject.optJSONArray("service");
        JSONArray servicesJson = sJsonArray != null ? sJsonArray : new JSONArray();
        ServiceEligibility[] services = new ServiceEligibility[servicesJson.length()];
        int size2 = services.length;
        for (int i = 0; i < size2; i++) {
            JSONObject jsonObject3 = servicesJson.optJSONObject(i);
            Intrinsics.checkNotNullExpressionValue(jsonObject3, "jsonArray.optJSONObject(index)");
            ServiceEligibility serviceEligibility = new ServiceEligibility();
            serviceEligibility.eligibleForWebProcessFlag = Strings.getStringField(jsonObject3, "eligibleForWebProcessFlag", "", "<set-?>");
            // The serviceType stored from this call is what the GA and EL searches below compare
            // against.
            String serviceType = CommonHelpers.resolveChecked(jsonObject3, "reasonForIneligibility", "", "<set-?>", "serviceType", "");
            Intrinsics.checkNotNullParameter(serviceType, "<set-?>");
            serviceEligibility.serviceType = serviceType;
            services[i] = serviceEligibility;
        }
        List<ServiceEligibility> services2 = ServiceUtils.toList(services);
        customerAccount.services = services2;
        // Each search stops at the first match; only presence matters, so duplicate GA or EL
        // entries do not change the flags.
        Iterator it = ((Iterable) services2).iterator();
        Object gaMatch = null;
        while (it.hasNext()) {
            Object next2 = it.next();
            // The comparison is exact and case-sensitive, so a type of "ga" or " GA" does not
            // count.
            if (Intrinsics.areEqual(((ServiceEligibility) next2).serviceType, "GA")) {
                gaMatch = next2;
                break;
            }
        }
        boolean hasGa = gaMatch != null;
        Iterator it2 = customerAccount.services.iterator();
        Object elMatch = null;
        while (it2.hasNext()) {
            Object next3 = it2.next();
            if (Intrinsics.areEqual(((ServiceEligibility) next3).serviceType, "EL")) {
                elMatch = next3;
                break;
            }
        }
        boolean hasEl = elMatch != null;
        // 3 when both EL and GA services exist, 2 for EL only, 1 for GA only, 0 otherwise
        if (hasEl && hasGa) {
            customerAccount.eligibilityFlags = 3;
        } else if (hasEl) {
            customerAccount.eligibilityFlags = 2;
        } else if (hasGa) {
            customerAccount.eligibilityFlags = 1;
        } else {
            customerAccount.eligibilityFlags = 0;
        }
        return customerAccount;
    }

    /**
     * True only when the list is non-empty and every entry's eligibleForWebProcessFlag is exactly
     * "Y"; the loop stops at the first other value. Example: flags Y, Y give true; Y, N give
     * false; an empty list gives false rather than a vacuous true.
     */
    public final boolean allServicesEligible() {
        List<ServiceEligibility> services = this.services;
        if (services.isEmpty()) {
            return false;
        }
        Iterator<ServiceEligibility> it = services.iterator();
        Object element = null;
        while (it.hasNext()) {
            Object next = it.next();
            if (!Intrinsics.areEqual(((ServiceEligibility) next).eligibleForWebProcessFlag, "Y")) {
                element = next;
                break;
            }
        }
        if (element == null) {
            return true;
        }
        return false;
    }

}
