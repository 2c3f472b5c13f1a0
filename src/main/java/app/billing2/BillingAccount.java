/*
 * Turns one billing JSON response into a BillingAccount and derives from it whether a payment
 * should be offered. fromJson reads the account and its balance, the customer, contact points,
 * phone numbers, transactions, pending payments and an optional budget enrollment, and uses an
 * empty object or array wherever a section is missing or has the wrong type. It builds one
 * PaymentAccount holding a DatedAmount balance and a separate DatedAmount for the amount due, plus
 * a PaymentResult, a list of pending Payments and, when present, a PaymentPlan. The final
 * eligibility step reads these back through billingAccount.account and pendingPayments, so both
 * must be assigned before it runs. hasPastDue and hasDashboardMessage later read the same stored
 * account.
 */
package app.billing2;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.address.ChooserUtils;
import app.payment.PlanEligibility;
import app.helper.AppHelper;
import app.mediapicker.CommonHelpers;
import org.json.JSONArray;
import org.json.JSONObject;
import collections.ListUtils;
import phone.PhoneNumber;
import session.AccountSession;
import common.Strings;
import account.session.DateUtils2;
import account.session.StringHelpersKt;

public final class BillingAccount {
    /**
     * Built and filled by fromJson. The balance, due amount, promo flags and payment plan
     * eligibility all live on this object.
     */
    public PaymentAccount account;
    public PlanEligibility dashboard;
    public boolean enabled;
    // The dashboard shows the gas account variant; the dashboard screen resets it.
    public Boolean isGasAccount;
    /**
     * The very JSONObject passed to fromJson, kept by reference, so later changes to it show here.
     */
    public JSONObject jsonSource;
    /**
     * Starts empty so a BillingAccount made with the constructor alone has a non-null list.
     * fromJson replaces it with the parsed list, keeping the array's order.
     */
    public ArrayList<Payment> pendingPayments = new ArrayList<>(0);
    /**
     * Set only when the top-level budgetEnrollment value is a JSON object. Otherwise it stays
     * null.
     */
    public PaymentPlan paymentPlan;
    public PaymentResult customer;
    /**
     * Computed once, at the end of fromJson, from the amounts and enrollment flags stored by then.
     * Nothing here updates it when those fields change later.
     */
    public boolean paymentEligible;

    public BillingAccount() {
        new ArrayList<>(0);
    }

    /**
     * The two budget enrollment amounts. Each is read from a JSON string, not a JSON number, and
     * passed through parseDoubleOrDefault.
     */
    public static final class PaymentPlan {
        public double paymentPlanAmount;
        public double settleUpAmount;
    }

    /**
     * Requires a non-null jsonObject: the optString call below would throw NullPointerException on
     * null. Every nested section is optional, because a missing or wrongly typed object or array
     * is replaced by an empty one and each field then takes its opt default.
     */
    public static final BillingAccount fromJson(final JSONObject jsonObject) {
        BillingAccount billingAccount = new BillingAccount();
        billingAccount.jsonSource = jsonObject;
        jsonObject.optString("linkedAccountNickname", "");

        JSONObject accountJson = jsonObject.optJSONObject("account");
        // optJSONObject returns null both when the key is absent and when the value is not an
        // object. Either way the empty object makes every later read fall back to its default.
        if (accountJson == null) {
            accountJson = new JSONObject();
        }

        PaymentAccount paymentAccount =
                new PaymentAccount();

        String accountId;
        accountId = accountJson.optString("customerAccountId", "");
        paymentAccount.customerAccountId = accountId;
        // The same number under the names the dashboard's bill and pay actions read it by.
        paymentAccount.accountId = accountId;
        paymentAccount.accountNumber = accountId;

        String messageCode;
        messageCode = accountJson.optString("sewDashboardMessageCode", "");
        paymentAccount.sewDashboardMessageCode = messageCode;

        paymentAccount.accountType =
                CommonHelpers.resolveValidated(
                        Strings.optStringChained(
                                accountJson,
                                "accountClosedDate",
                                "",
                                "jsonObject.optString(\"accountClosedDate\")",
                                "accountName",
                                ""),
                        "jsonObject.optString(\"accountName\")",
                        accountJson,
                        "accountType",
                        "",
                        "jsonObject.optString(\"accountType\")");

        Strings.optStringChained(
                accountJson,
                "billGroup",
                "",
                "jsonObject.optString(\"billGroup\")",
                "customerAgreements",
                "");

        JSONObject balanceJson;
        balanceJson = accountJson.optJSONObject("customerAccountBalance");
        // A missing balance section still yields a DatedAmount: its doubles become NaN and its
        // strings empty.
        if (balanceJson == null) {
            balanceJson = new JSONObject();
        }

        DatedAmount datedAmount;
        datedAmount = new DatedAmount();

        // NaN rather than 0.0 as the default keeps "no balance given" apart from a zero balance.
        // Any comparison with NaN, such as > 0.0, is false, so a missing amount acts as no amount.
        datedAmount.balanceAmount = balanceJson.optDouble("balanceAmount", Double.NaN);
        String dateText;

        dateText = Strings.optStringChained(
                balanceJson,
                "balanceType",
                "",
                "jsonObject.optString(\"balanceType\")",
                "dueDate", "");

        datedAmount.dateText = dateText;
        // A NaN here makes hasPastDue false and makes the pastDueAmount > 0.0 test in the
        // eligibility step false.
        datedAmount.pastDueAmount = balanceJson.optDouble("pastDueAmount", Double.NaN);

        // The avoid-shutoff amount is kept as text in label. The eligibility step parses it back
        // to a number through parseDoubleOrDefault.
        datedAmount.label = Strings.optStringChecked(balanceJson, "avoidShutoffAmount", "", "<set-?>");
        StringHelpersKt.parseDoubleOrDefault(
                StringHelpersKt.trimmedOrEmpty(balanceJson.optString("onBillPromoAmount", "")),
                0.0, 1);
        // Feeds both the balance's amount and the separate due record below. When currentAmountDue
        // is missing, both get NaN.
        datedAmount.currentAmountDue = balanceJson.optDouble("currentAmountDue", Double.NaN);
        // the amount AutoPay's enrollment has paid today: the current charges due
        datedAmount.amount = datedAmount.currentAmountDue;
        datedAmount.budgetBalance = StringHelpersKt.parseDoubleOrDefault(balanceJson.optString("budgetArrears", ""), 0.0, 1);
        balanceJson.optDouble("maxPaymentAmount", Double.NaN);
        balanceJson.optDouble("calculatedMaxPaymentAmount", Double.NaN);
        // The balance is attached as the account's paymentPlan. The eligibility step and
        // hasPastDue reach the past-due amount through this link.
        paymentAccount.paymentPlan = datedAmount;
        paymentAccount.pastDueAmount = datedAmount.pastDueAmount;
        // The ternary's type is Double, so an absent maxPaymentAmount leaves null instead of 0.0.
        // A present but non-numeric value gives 0.0 through optDouble's fallback.
        paymentAccount.ceilingAmount = balanceJson.has("maxPaymentAmount") ? balanceJson.optDouble("maxPaymentAmount", 0.0) : null;
        // Same has() pattern as the ceiling: null when lateFee is absent, 0.0 when it is present
        // but not numeric.
        datedAmount.lateFee = balanceJson.has("lateFee") ? balanceJson.optDouble("lateFee", 0.0) : null;
        // A second DatedAmount with the current charges and the due date. Its date comes straight
        // from the dueDate key, while the balance's dateText comes through the chained
        // balanceType/dueDate lookup.
        DatedAmount due = new DatedAmount();
        due.amount = datedAmount.currentAmountDue;
        due.dateText = StringHelpersKt.trimmedOrEmpty(balanceJson.optString("dueDate", ""));
        paymentAccount.due = due;
        // Loop index for the contactPoint walk further down. Declared here and first used there.
        int i = 0;
        accountJson.optBoolean("bigTAlert", false);

        // NaN when lastPaymentAmount is missing or not numeric.
        paymentAccount.lastPaymentAmount = accountJson.optDouble("lastPaymentAmount", Double.NaN);
        paymentAccount.lastPaymentDate = Strings.optStringChecked(
                accountJson,
                "lastPaymentDate",
                "",
                "<set-?>");
        paymentAccount.ebillEnrollment = accountJson.optBoolean("ebillEnrollment", false);
        paymentAccount.ebillEnrollmentType = Strings.optStringChecked(accountJson, "ebillEnrollmentType", "", "<set-?>");
        // This flag and budgetEnrollment below feed the eligibility step. There either of them, or
        // a valid plan, rules out the past-due path.
        paymentAccount.autoPayEnrollment = accountJson.optBoolean("autoPayEnrollment", false);
        paymentAccount.budgetEnrollment = accountJson.optBoolean("budgetEnrollment", false);
        paymentAccount.accountStatus = Strings.optStringChecked(accountJson, "accountStatus", "", "<set-?>");
        paymentAccount.cashOnlyFlag = Strings.optStringChecked(accountJson, "cashOnlyFlag", "", "<set-?>");
        accountJson.optBoolean("terminationNotice", false);

        // Drives the on-bill promo check below and is copied into shutoffDate.
        paymentAccount.shutOffDueDate = StringHelpersKt.trimmedOrEmpty(accountJson.optString("shutOffDueDate", ""));

        accountJson.optBoolean("shutOffNonPayment", false);
        StringHelpersKt.trimmedOrEmpty(accountJson.optString("disconnectedDate", ""));

        paymentAccount.ebillEmailAddress =
                StringHelpersKt.trimmedOrEmpty(accountJson.optString("ebillEmailAddress", ""));

        paymentAccount.ldc = Strings.optStringChecked(accountJson, "ldc", "", "<set-?>");
        paymentAccount.primaryEmailAddress = Strings.optStringChecked(accountJson, "primaryEmailAddress", "", "<set-?>");
        paymentAccount.firstName = Strings.optStringChecked(accountJson, "firstName", "", "<set-?>");
        paymentAccount.firstName = Strings.optStringChecked(accountJson, "firstName", "", "<set-?>");
        paymentAccount.businessName = Strings.optStringChecked(accountJson, "businessName", "", "<set-?>");
        accountJson.optBoolean("disconnected", false);
        StringHelpersKt.trimmedOrEmpty(
                accountJson.optString("incomeLevelCode", ""));
        accountJson.optBoolean("terminationNotice", false);
        paymentAccount.arrangementType =
                StringHelpersKt.trimmedOrEmpty(
                        accountJson.optString("arrangementType", ""));
        // Becomes validPlan in the eligibility step. It rules out both the shut-off and the
        // past-due paths.
        paymentAccount.arrangementTypeIsValidPlan = accountJson.optBoolean("arrangementTypeIsValidPlan", false);
        accountJson.optBoolean("paymentPlanInitialEligibility", false);
        accountJson.optBoolean("promiseToPayInitialEligibility", false);
        accountJson.optBoolean("reportPaymentInitialEligibility", false);
        accountJson.optString("autopayEligible", "");

        accountJson.optBoolean("sonpOrderCancelIndicator", false);
        accountJson.optInt("failedCreditAgreementCount", 0);
        accountJson.optBoolean("landlord", false);
        paymentAccount.commonName = accountJson.optString("commonName", "");
        // Fall back to the common name when no business name is given
        if ((paymentAccount.commonName.length() > 0) && StringHelpersKt.isBlank(paymentAccount.businessName)) {
            final String commonName = paymentAccount.commonName;
            paymentAccount.businessName = commonName;
        }
        accountJson.optBoolean("propertyOwnerLandlordAgreementFlagSet", false);

        JSONObject autopayEligibility;
        JSONObject eligibilityJson;
        autopayEligibility = accountJson.optJSONObject("autopayEligibility");
        if (autopayEligibility == null) {
            eligibilityJson = new JSONObject();
        } else {
            eligibilityJson = autopayEligibility;
        }

        // Read from the nested autopayEligibility object, not from the flat autopayEligible
        // string. An absent object gives false.
        paymentAccount.autopayEligible = eligibilityJson.optBoolean("eligible", false);
        paymentAccount.showPaymentPlan = accountJson.optBoolean("showPaymentPlan", false);
        paymentAccount.appEnrolled = accountJson.optBoolean("appEnrolled", false);
        // The one paymentPlanInitialEligibility flag fills all three of paymentPlanEligible,
        // eligible and isEligible, so they always match after parsing.
        paymentAccount.paymentPlanEligible = accountJson.optBoolean("paymentPlanInitialEligibility", false);
        paymentAccount.eligible = paymentAccount.paymentPlanEligible;
        paymentAccount.isEligible = paymentAccount.paymentPlanEligible;
        // Null when paymentPlanAmount is absent, the same has() pattern as ceilingAmount.
        paymentAccount.paymentPlanAmount = accountJson.has("paymentPlanAmount") ? accountJson.optDouble("paymentPlanAmount", 0.0) : null;
        paymentAccount.premiseId = StringHelpersKt.trimmedOrEmpty(accountJson.optString("premiseId", ""));
        // Mirrors ebillEnrollment at parse time only. Later writes to one field do not reach the
        // other.
        paymentAccount.ebillEnabled = paymentAccount.ebillEnrollment;
        // The account screens and the bill history read the enrollment as isPaperless.
        paymentAccount.isPaperless = paymentAccount.ebillEnrollment;
        // optString turns a JSON boolean into its text, so a true flag is stored as "true" here.
        // The same key is read as a boolean above.
        paymentAccount.propertyOwner = accountJson.optString("propertyOwnerLandlordAgreementFlagSet", "");
        paymentAccount.statusCode = StringHelpersKt.trimmedOrEmpty(accountJson.optString("statusCode", ""));
        // Copies the shut-off date that was already passed through trimmedOrEmpty, so both fields
        // hold the same text.
        paymentAccount.shutoffDate = paymentAccount.shutOffDueDate;
        paymentAccount.phoneNumber = StringHelpersKt.trimmedOrEmpty(accountJson.optString("phoneNumber", ""));
        paymentAccount.eligibleFlag = StringHelpersKt.trimmedOrEmpty(accountJson.optString("eligibleFlag", ""));
        // Only a start value: the shut-off date check below can still clear it.
        paymentAccount.onBillPromo = StringHelpersKt.booleanOrDefault(accountJson.optString("onBillPromo", ""),
                false, 1);
        paymentAccount.onBillPromoMinAmount =
                StringHelpersKt.parseDoubleOrDefault(
                        StringHelpersKt.trimmedOrEmpty(
                                accountJson.optString("onBillPromoMinAmount", "")), 0.0, 1);
        paymentAccount.onBillNumOfMonths = Strings.optStringChecked(
                accountJson,
                "onBillNumOfMonths",
                "",
                "<set-?>");
        // No on-bill promo once the shut-off date has passed or is today
        if (StringHelpersKt.isNotBlank(paymentAccount.shutOffDueDate)) {
            if (!DateUtils2.INSTANCE.isPastDate(paymentAccount.shutOffDueDate, "yyyy-MM-dd'T'HH:mm:ss")) {
                final String shutOffDate = paymentAccount.shutOffDueDate;

                boolean todayDate = false;

                String givenDateString;
                givenDateString = shutOffDate;

                try {
                    SimpleDateFormat simpleDateFormat;
                    // The pattern has no zone, so the text is read in the device's default time
                    // zone. DateUtils.isToday also judges "today" in that zone.
                    simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss",
                            Locale.getDefault());

                    Date date = null;
                    try {
                        date = simpleDateFormat.parse(givenDateString);
                    } catch (ParseException e) {
                        // A parse failure is only logged. date stays null and the check goes on
                        // with the 0L fallback below.
                        e.printStackTrace();
                    }

                    Long timeInMillis = null;
                    if (date != null) {
                        timeInMillis = date.getTime();
                    }
                    // A missing time becomes 0L, the epoch, which isToday reports as not today. So
                    // an unparseable shut-off date keeps the promo.
                    todayDate = DateUtils.isToday(
                            timeInMillis != null ? timeInMillis.longValue() : 0L);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (todayDate) {
                    paymentAccount.onBillPromo = false;
                }
            } else {
                paymentAccount.onBillPromo = false;
            }
        }
        // Attached here, but still changed later: paymentPlanEnrolled is written from the customer
        // section after this line, and the change shows through billingAccount.account because it
        // is the same object.
        billingAccount.account = paymentAccount;
        JSONObject customer;
        PaymentResult paymentResult;

        // Missing or non-object customer data yields a PaymentResult whose customerType comes only
        // from empty defaults.
        customer = jsonObject.optJSONObject("customer");
        if (customer == null) {
            customer = new JSONObject();
        }

        paymentResult = new PaymentResult();

        customer.optBoolean("budgetIndicator", false);
        paymentResult.customerType = CommonHelpers.resolveValidated(
                Strings.optStringChained(
                customer,
                "customerNumber",
                "",
                "jsonObject.optString(\"customerNumber\")",
                "customerStatus",
                ""),
                "jsonObject.optString(\"customerStatus\")",
                customer,
                "customerType",
                "",
                "jsonObject.optString(\"customerType\")");
        customer.optBoolean("electronicBillIndicator", false);
        customer.optString("marketSegment", "");
        JSONArray contactPoint;
        contactPoint = customer.optJSONArray("contactPoint");
        if (contactPoint == null) {
            contactPoint = new JSONArray();
        }

        ArrayList<AccountSession> accountSessionList = new ArrayList<>(
                contactPoint.length());
        AccountSession accountSession;

        int contactCount = contactPoint.length();
        // Walks contactPoint with the index i declared earlier. A null from optJSONObject, which
        // also covers non-object entries, is skipped without adding an item, so the list can be
        // shorter than the array.
        for (; i < contactCount; i++) {
            final JSONObject contactJson = contactPoint.optJSONObject(i);
            if (contactJson != null) {
                accountSession = new AccountSession();

                ChooserUtils.formatDescriptor(
                        ChooserUtils.formatDescriptor(
                                ChooserUtils.formatDescriptor(
                                        ChooserUtils.formatDescriptor(
                                                ChooserUtils.formatDescriptor(
                                                        ChooserUtils.formatDescriptor(
                                                                ChooserUtils.formatDescriptor(
                                                                        ChooserUtils.formatDescriptor(
                                                                                ChooserUtils.formatDescriptor(
                                                                                        Strings.optStringChained(
                                                                                                contactJson,
                                                                                                "city",
                                                                                                "",
                                                                                                "jsonObject.optString(\"city\")",
                                                                                                "state",
                                                                                                ""),
                                                                                        "jsonObject.optString(\"state\")",
                                                                                        contactJson,
                                                                                        "zip",
                                                                                        "",
                                                                                        "jsonObject.optString(\"zip\")",
                                                                                        "addressType",
                                                                                        ""),
                                                                                "jsonObject.optString(\"addressType\")",
                                                                                contactJson,
                                                                                "streetNumber",
                                                                                "",
                                                                                "jsonObject.optString(\"streetNumber\")",
                                                                                "streetPrefix",
                                                                                ""),
                                                                        "jsonObject.optString(\"streetPrefix\")",
                                                                        contactJson,
                                                                        "streetName",
                                                                        "",
                                                                        "jsonObject.optString(\"streetName\")",
                                                                        "streetSuffix",
                                                                        ""),
                                                                "jsonObject.optString(\"streetSuffix\")",
                                                                contactJson,
                                                                "streetDirectionalSuffix",
                                                                "",
                                                                "jsonObject.optString(\"streetDirectionalSuffix\")",
                                                                "apartment",
                                                                ""),
                                                        "jsonObject.optString(\"apartment\")",
                                                        contactJson,
                                                        "buildingNumber",
                                                        "",
                                                        "jsonObject.optString(\"buildingNumber\")",
                                                        "suite",
                                                        ""),
                                                "jsonObject.optString(\"suite\")",
                                                contactJson,
                                                "poBoxNumber",
                                                "",
                                                "jsonObject.optString(\"poBoxNumber\")",
                                                "ruralRoute",
                                                ""),
                                        "jsonObject.optString(\"ruralRoute\")",
                                        contactJson,
                                        "ruralBox",
                                        "",
                                        "jsonObject.optString(\"ruralBox\")",
                                        "additionalText",
                                        ""),
                                "jsonObject.optString(\"additionalText\")",
                                contactJson,
                                "zipPlusFour",
                                "",
                                "jsonObject.optString(\"zipPlusFour\")",
                                "id",
                                ""),
                        "jsonObject.optString(\"id\")",
                        contactJson,
                        "addressLine1",
                        "",
                        "jsonObject.optString(\"addressLine1\")",
                        "addressLine2",
                        "");

                contactJson.optBoolean("overridden", false);
                ChooserUtils.formatDescriptor(
                        contactJson.optString("lot", ""),
                        "jsonObject.optString(\"lot\")",
                        contactJson,
                        "address1",
                        "",
                        "jsonObject.optString(\"address1\")",
                        "address2",
                        "");

                contactJson.optBoolean("empty", false);
                accountSessionList.add(accountSession);
            }
        }

        customer.optBoolean("autopayIndicator", false);
        // Taken from the customer section, not the account section, and stored on the
        // PaymentAccount already attached above.
        paymentAccount.paymentPlanEnrolled = customer.optBoolean("paymentPlanEnrollment", false);
        customer.optBoolean("promiseToPayEnrollment", false);
        customer.optString("mailingAddress", "");

        JSONArray phoneNumbers;
        phoneNumbers = customer.optJSONArray("phoneNumbers");
        if (phoneNumbers == null) {
            phoneNumbers = new JSONArray();
        }

        ArrayList<PhoneNumber> phoneNumberList;
        phoneNumberList = new ArrayList<>(phoneNumbers.length());

        int phoneIndex;
        PhoneNumber phoneNumber;

        int phoneCount;
        phoneIndex = 0;
        phoneCount = phoneNumbers.length();
        // Same skip rule as the contact loop: only entries that are JSON objects add a
        // PhoneNumber.
        while (phoneIndex < phoneCount) {
            final JSONObject phoneJson = phoneNumbers.optJSONObject(phoneIndex);
            if (phoneJson != null) {
                phoneNumber = new PhoneNumber();

                Strings.optStringChained(
                        phoneJson,
                        "type",
                        "",
                        "jsonObject.optString(\"type\")",
                        "number",
                        "");
                phoneNumberList.add(phoneNumber);
            }
            phoneIndex++;
        }

        billingAccount.customer = paymentResult;
        JSONArray transaction;
        transaction = jsonObject.optJSONArray("transaction");
        if (transaction == null) {
            transaction = new JSONArray();
        }

        ArrayList<AppHelper> transactionList =
                new ArrayList<>(
                transaction.length());

        int transactionIndex;
        transactionIndex = 0;
        int size = transaction.length();
        // Visits each transaction entry. Non-object entries are skipped the same way as in the
        // other loops.
        while (transactionIndex < size) {
            final JSONObject transactionJson = transaction.optJSONObject(transactionIndex);
            if (transactionJson != null) {
                AppHelper appHelper = new AppHelper();

                JSONObject customerPaymentData;
                customerPaymentData = transactionJson.optJSONObject("customerPaymentData");
                if (customerPaymentData == null) {
                    customerPaymentData = new JSONObject();
                }
                Payment.fromMap(customerPaymentData);

                transactionJson.optString("debitCreditIndicator", "");

                ChooserUtils.formatDescriptor(
                        ChooserUtils.formatDescriptor(
                                ChooserUtils.formatDescriptor(
                                        transactionJson.optString("transactionStatus", ""),
                                        "jsonObject.optString(\"transactionStatus\")",
                                        transactionJson,
                                        "accountingPeriod", "", "jsonObject.optString(\"accountingPeriod\")",
                                        "transactionAmount", ""),
                                "jsonObject.optString(\"transactionAmount\")",
                                transactionJson,
                                "transactionType", "", "jsonObject.optString(\"transactionType\")",
                                "transactionDateTime", ""),
                        "jsonObject.optString(\"transactionDateTime\")",
                        transactionJson,
                        "diverseReference", "", "jsonObject.optString(\"diverseReference\")",
                        "receiverReference", "");

                transactionJson.optString("reverseId", "");

                transactionList.add(appHelper);
            }

            transactionIndex++;
        }

        JSONArray pendingPayments;
        pendingPayments = jsonObject.optJSONArray("pendingPayments");
        if (pendingPayments == null) {
            pendingPayments = new JSONArray();
        }
        ArrayList<Payment> pendingPaymentList;
        pendingPaymentList = new ArrayList<Payment>(pendingPayments.length());

        int pendingIndex;
        JSONObject pendingJson;
        pendingIndex = 0;
        int pendingCount = pendingPayments.length();
        // Pending payments keep the array's order, with non-object entries dropped, so the last
        // list element comes from the last object in the array. The eligibility step reads only
        // that element.
        while (pendingIndex < pendingCount) {
            pendingJson = pendingPayments.optJSONObject(pendingIndex);
            if (pendingJson != null) {
                pendingPaymentList.add(Payment.fromMap(pendingJson));
            }

            pendingIndex++;
        }
        billingAccount.pendingPayments = pendingPaymentList;


        // The top-level budgetEnrollment is a separate value from the account's boolean of the
        // same name. It is read only when it is a JSON object; otherwise paymentPlan stays null.
        if (jsonObject
                .has("budgetEnrollment")
                && jsonObject.opt("budgetEnrollment") instanceof JSONObject) {
            JSONObject budgetEnrollment;
            budgetEnrollment = jsonObject.optJSONObject(
                    "budgetEnrollment");

            PaymentPlan paymentPlan = new PaymentPlan();

            CommonHelpers.resolveChecked(
                    budgetEnrollment,
                    "paymentPlanId",
                    "",
                    "<set-?>",
                    "description",
                    "");

            // Both amounts are read with optString, so a JSON number is first turned into its text
            // and then parsed.
            paymentPlan.paymentPlanAmount =
                    StringHelpersKt.parseDoubleOrDefault(
                    budgetEnrollment.optString("paymentPlanAmount", ""),
                    0.0, 1);
            paymentPlan.settleUpAmount =
                    StringHelpersKt.parseDoubleOrDefault(
                    budgetEnrollment.optString("settleUpAmount", ""),
                    0.0, 1);


            // The nested customerAccountId is read only when it is an object. A plain string id
            // under that key is passed over.
            if (budgetEnrollment
                    .has("customerAccountId")
                    && budgetEnrollment.opt("customerAccountId") instanceof JSONObject) {
                JSONObject customerAccountIdJson = budgetEnrollment.optJSONObject("customerAccountId");

                StringHelpersKt.trimmedOrEmpty(customerAccountIdJson.optString("identifier", ""));
                StringHelpersKt.trimmedOrEmpty(customerAccountIdJson.optString("checkDigit", ""));
                CommonHelpers.resolveChecked(customerAccountIdJson, "suffix", "", "<set-?>", "idType", "");

            }
            billingAccount.paymentPlan = paymentPlan;
        }

        PaymentAccount pastDueAccount = billingAccount.account;
        DatedAmount pastDueBalance;
        Double pastDue;
        // The null checks cover a missing account or balance. Either gives a null past-due value,
        // which goes to doubleValueOrZero.
        if (pastDueAccount != null && (pastDueBalance = pastDueAccount.paymentPlan) != null) {
            pastDue = pastDueBalance.pastDueAmount;
        } else {
            pastDue = null;
        }
        double pastDueAmount;
        pastDueAmount = StringHelpersKt.doubleValueOrZero(pastDue);

        PaymentAccount shutoffAccount = billingAccount.account;
        DatedAmount shutoffBalance;
        String shutoffText;
        if (shutoffAccount != null && (shutoffBalance = shutoffAccount.paymentPlan) != null) {
            shutoffText = shutoffBalance.label;
        } else {
            shutoffText = null;
        }
        // The avoid-shutoff text stored in label at parse time becomes a number here. An empty
        // label gives whatever parseDoubleOrDefault returns for it, with 0.0 passed as its second
        // argument.
        double avoidShutoffAmount = StringHelpersKt.parseDoubleOrDefault(shutoffText,
                0.0, 1);

        // Each flag is boxed, or null when there is no account, and passed to isTrue. A null
        // account would then count as not enrolled.
        final boolean validPlan = StringHelpersKt.isTrue(billingAccount.account != null
                ? Boolean.valueOf(billingAccount.account.arrangementTypeIsValidPlan) : null);
        final boolean budgetEnrolled = StringHelpersKt.isTrue(billingAccount.account != null
                ? Boolean.valueOf(billingAccount.account.budgetEnrollment) : null);
        final boolean autoPayEnrolled = StringHelpersKt.isTrue(billingAccount.account != null
                ? Boolean.valueOf(billingAccount.account.autoPayEnrollment) : null);

        // Only the most recent pending payment counts, not the sum of all of them. With no pending
        // payments, the null goes to doubleValueOrZero.
        Payment recentPayment = ListUtils.lastOrNull(billingAccount.pendingPayments);
        final double pendingAmount = StringHelpersKt.doubleValueOrZero(
                recentPayment != null ? Double.valueOf(recentPayment.amount) : null);

        PaymentAccount overdueAccount = billingAccount.account;
        DatedAmount overdueBalance;
        Boolean overdueFlag;
        if (overdueAccount != null && (overdueBalance = overdueAccount.paymentPlan) != null) {
            overdueFlag = overdueBalance.isOverdue();
        } else {
            overdueFlag = null;
        }
        final boolean overdue = StringHelpersKt.isTrue(overdueFlag);

        // Eligible when a shut-off or past-due amount is still open and no plan, budget or autopay covers it
        billingAccount.paymentEligible = !((!(avoidShutoffAmount > 0.0) || validPlan || budgetEnrolled)
                && (autoPayEnrolled || validPlan || budgetEnrolled || !(pastDueAmount > 0.0)
                        || !(pendingAmount < pastDueAmount))
                && ((!(pastDueAmount > 0.0) || !overdue) && !(avoidShutoffAmount > 0.0)
                        || !(pendingAmount < pastDueAmount) || validPlan || budgetEnrolled || autoPayEnrolled));

        // The caller gets a fully built object. account is always non-null here, and
        // pendingPayments is always a list, possibly empty.
        return billingAccount;
    }

    /**
     * True when the account's balance has a past-due amount above zero (a missing balance or a
     * NaN amount counts as none).
     */
    public final boolean hasPastDue() {
        // A null account, a null balance or a NaN or zero past-due amount all return false.
        PaymentAccount paymentAccount = this.account;
        DatedAmount balance = paymentAccount != null ? paymentAccount.paymentPlan : null;
        return balance != null && balance.pastDueAmount > 0.0;
    }

    // True when the dashboard message code lies between 101 and 122
    public final boolean hasDashboardMessage() {
        // str stays null when there is no account and goes to parseIntOrDefault unchanged, with 0
        // passed as the fallback argument. An unparsed code therefore reaches the default branch.
        String str = (String) null;
        PaymentAccount paymentAccount = this.account;
        if (paymentAccount != null) {
            str = paymentAccount.sewDashboardMessageCode;

        }
        boolean hasMessage;
        // A code parsed to 101 or 122 matches, as does any number between them. A code of 100 or
        // 123 falls to the default and gives false.
        switch (StringHelpersKt.parseIntOrDefault(str, 0, 1)) {
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
                hasMessage = true;
                break;
            default:
                hasMessage = false;
                break;
        }
        return hasMessage;
    }
}
