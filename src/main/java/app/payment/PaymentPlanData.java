/*
 * Turns a payment plan reply into a PaymentPlanData holding plan dates, status, ids and a list of
 * instalment schedules. parse puts an empty object in place of a null root, a missing nested
 * object or a non-object array entry, and "" in place of missing strings, so it returns an object
 * for any input. Many keys, including customerId, amountToBePaid, the paymentMethodDetails block
 * and every invoice field, are read and null-checked but not stored, so each invoice is added as
 * an empty Invoice. schedules is read through getSchedules, which throws until parse has set the
 * list.
 */
package app.payment;

import org.json.JSONArray;
import org.json.JSONObject;

import account.session.StringHelpersKt;

import common.Strings;

import parsing.JsonFields;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaymentPlanData {

    /**
     * Taken from the top-level cancelReason key.
     */
    @NotNull
    public String cancelReason = "";

    /** The plan's id ("paymentPlanId"), "" when absent. */
    public String planId = "";

    /**
     * Null until parse runs; getSchedules throws while it is null.
     */
    @Nullable
    public ArrayList<PaymentSchedule> schedules;

    /**
     * Taken from the nested "paymentPlanStatus" object, as startDate is, not from the top level.
     */
    @NotNull
    public String status = "";

    /** The plan's type code ("paymentPlanType", e.g. "002" or "003"), "" when absent. */
    @NotNull
    public String typeCode = "";

    @NotNull
    public String quotedDate = "";

    @NotNull
    public String startDate = "";

    @NotNull
    public String endDate = "";

    /**
     * Holds one empty Invoice per element of the "invoices" array.
     */
    @Nullable
    public ArrayList<Invoice> invoices;

    /**
     * Carries no data; the list of them only shows how many invoices the reply held.
     */
    public static final class Invoice {
    }

    public static final class PaymentSchedule {

        @NotNull
        public String instalmentId = "";

        @NotNull
        public String installmentAmount = "";

        @NotNull
        public String status = "";

        /**
         * Set from JsonFields.optSecondString over the amountPaid and datePaid keys.
         */
        @NotNull
        public String datePaid = "";

        /** The instalment's due date (yyyy-MM-dd), from the schedule entry's "date". */
        @NotNull
        public String dueDate = "";

    }

    @NotNull
    public final ArrayList<PaymentSchedule> getSchedules() {
        ArrayList<PaymentSchedule> arrayList = schedules;
        if (arrayList != null) {
            return arrayList;
        }
        // Throws UninitializedPropertyAccessException when schedules was never set; the throw
        // statement after it is unreachable.
        Intrinsics.throwUninitializedPropertyAccessException("schedules");
        throw null;
    }

    @NotNull
    public static final PaymentPlanData parse(@Nullable JSONObject jsonobject) {
        // A null root is read like {}, so both lists come back empty.
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        PaymentPlanData data = new PaymentPlanData();

        // The result is only null-checked and then dropped; typeCode is read on its own further
        // down.
        Intrinsics.checkNotNullParameter(JsonFields.optSecondString(jsonobject, "customerId", "", "<set-?>", "paymentPlanType", ""), "<set-?>");

        JSONObject jsonobject2 = jsonobject.optJSONObject("paymentPlanStatus");
        if (jsonobject2 == null) {
            jsonobject2 = new JSONObject();
        }

        data.status = Strings.optString(jsonobject2, "status", "", "<set-?>");

        data.startDate = Strings.optString(jsonobject2, "startDate", "", "<set-?>");

        // quotedDate is read from its own key at the top level.
        String quotedDate = StringHelpersKt.orEmpty(jsonobject.optString("quotedDate", ""));
        Intrinsics.checkNotNullParameter(quotedDate, "<set-?>");
        data.quotedDate = quotedDate;

        // Result dropped; startDate was already taken from paymentPlanStatus.
        Intrinsics.checkNotNullParameter(JsonFields.optSecondString(jsonobject, "quotedExpiryDate", "", "<set-?>", "startDate", ""), "<set-?>");

        String endDate = StringHelpersKt.orEmpty(jsonobject.optString("endDate", ""));
        Intrinsics.checkNotNullParameter(endDate, "<set-?>");
        data.endDate = endDate;

        data.cancelReason = Strings.optString(jsonobject, "cancelReason", "", "<set-?>");

        data.planId = StringHelpersKt.orEmpty(jsonobject.optString("paymentPlanId", ""));

        data.typeCode = StringHelpersKt.orEmpty(jsonobject.optString("paymentPlanType", ""));

        // This read and the reads through paymentMethod below are only null-checked, and none of
        // them is stored.
        Intrinsics.checkNotNullParameter(JsonFields.optSecondString(jsonobject, "amountToBePaid", "", "<set-?>", "instalmentFrequency", ""), "<set-?>");

        Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonobject.optString("planDuration", "")), "<set-?>");

        Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonobject.optString("totalInvoiceOutstandingAmount", "")), "<set-?>");

        JSONObject orDefault = jsonobject.optJSONObject("paymentMethodDetails");

        Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty((orDefault == null ? new JSONObject() : orDefault).optString("paymentMethod", "")), "<set-?>");

        JSONArray jsonArray = jsonobject.optJSONArray("invoices");

        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }

        int size = jsonArray.length();
        // Presized to the array length; one Invoice is added per element, even for non-object
        // entries.
        data.invoices = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {

            ArrayList<Invoice> tempList2 = data.invoices;
            // The list was assigned just above and is not changed in the loop, so this branch
            // cannot run here.
            if (tempList2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("invoices");
                throw null;
            }

            // A non-object entry becomes {}, so all of its reads yield "".
            JSONObject jsonObject4 = jsonArray.optJSONObject(i);

            if (jsonObject4 == null) {
                jsonObject4 = new JSONObject();
            }

            Invoice invoice = new Invoice();

            Intrinsics.checkNotNullParameter(JsonFields.optSecondString(jsonObject4, "invoiceNumber", "", "<set-?>", "dueDate", ""), "<set-?>");

            Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonObject4.optString("status", "")), "<set-?>");

            // The path goes account, then supplyAddress, then billingPeriod; each missing level
            // becomes {} so the deeper reads still run.
            JSONObject account = jsonObject4.optJSONObject("account");
            if (account == null) {
                account = new JSONObject();
            }

            Intrinsics.checkNotNullParameter(JsonFields.optSecondString(account, "accountNumber", "", "<set-?>", "accountType", ""), "<set-?>");

            JSONObject supplyAddress = account.optJSONObject("supplyAddress");
            if (supplyAddress == null) {
                supplyAddress = new JSONObject();
            }

            Intrinsics.checkNotNullParameter(JsonFields.optSecondString(supplyAddress, "addressLine1", "", "<set-?>", "suburb", ""), "<set-?>");

            Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(supplyAddress.optString("state", "")), "<set-?>");

            Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(supplyAddress.optString("postcode", "")), "<set-?>");

            Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(supplyAddress.optString("addressLine2", "")), "<set-?>");

            JSONObject billingPeriod = supplyAddress.optJSONObject("billingPeriod");
            if (billingPeriod == null) {
                billingPeriod = new JSONObject();
            }

            Intrinsics.checkNotNullParameter(JsonFields.optSecondString(billingPeriod, "from", "", "<set-?>", "to", ""), "<set-?>");

            Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonObject4.optString("netBillAmount", "")), "<set-?>");

            Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonObject4.optString("amountPaid", "")), "<set-?>");

            Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonObject4.optString("amountOutstanding", "")), "<set-?>");

            Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonObject4.optString("invoiceId", "")), "<set-?>");

            tempList2.add(invoice);
        }

        jsonArray = jsonobject.optJSONArray("schedules");

        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }

        int size2 = jsonArray.length();
        // Example: two entries give two schedules in array order, and a non-object entry still
        // adds a schedule of empty strings.
        data.schedules = new ArrayList<>(size2);

        for (int index = 0; index < size2; index++) {

            // getSchedules returns the list set just above, so it cannot throw here.
            ArrayList<PaymentSchedule> arrayList3 = data.getSchedules();

            JSONObject jsonObject5 = jsonArray.optJSONObject(index);

            if (jsonObject5 == null) {
                jsonObject5 = new JSONObject();
            }

            PaymentSchedule paymentSchedule = new PaymentSchedule();

            // instalmentId is read from the entry's own instalmentId key; datePaid
            // below uses the amountPaid and datePaid pair.
            String value = StringHelpersKt.orEmpty(jsonObject5.optString("instalmentId", ""));

            Intrinsics.checkNotNullParameter(value, "<set-?>");

            paymentSchedule.instalmentId = value;

            paymentSchedule.installmentAmount = Strings.optString(jsonObject5, "installmentAmount", "", "<set-?>");

            // Due date from the entry's "date" key, "" when it is absent.
            paymentSchedule.dueDate = StringHelpersKt.orEmpty(jsonObject5.optString("date", ""));

            value = JsonFields.optSecondString(jsonObject5, "amountPaid", "", "<set-?>", "datePaid", "");

            Intrinsics.checkNotNullParameter(value, "<set-?>");

            paymentSchedule.datePaid = value;

            // This instalment's own status, separate from the plan's status.
            paymentSchedule.status = Strings.optString(jsonObject5, "status", "", "<set-?>");

            // Read and null-checked only; the value is not stored.
            Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonObject5.optString("amountOutstanding", "")), "<set-?>");

            arrayList3.add(paymentSchedule);
        }

        return data;
    }
}
