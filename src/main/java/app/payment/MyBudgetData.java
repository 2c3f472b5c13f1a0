/*
 * Parses a budget reply into three parts: per-period usage summaries, config values and a monthly
 * budget amount. The static parse reads three arrays from the root object and treats a missing
 * array or a non-object entry as empty, so absent keys never make it fail. Integers missing from
 * an entry become 0 and doubles become NaN.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyBudgetData {

    /**
     * One entry per element of "_BillingGetMyBudgetBillData", in array order; not null once parse
     * returns.
     */
    @Nullable
    public ArrayList<UsageSummary> budgetItems;

    /**
     * Holds only each "_GetColorCode" entry's ConfigValue, wrapped in an ErrorMessage.
     */
    @Nullable
    public ArrayList<ErrorMessage> colorConfigs;

    /**
     * Stays null when "_BillingGetMyBudgetBillMonthlybudgetData" is missing or empty.
     */
    public AmountValue monthlyBudget;

    @NotNull
    public static final MyBudgetData parse(@NotNull JSONObject orDefaultRoot) {

        MyBudgetData budgetData = new MyBudgetData();
        JSONArray arr = orDefaultRoot.optJSONArray("_BillingGetMyBudgetBillData");

        if (arr == null)
            arr = new JSONArray();

        ArrayList<UsageSummary> arrayList = new ArrayList<>(arr.length());
        budgetData.budgetItems = arrayList;


        for (int i = 0, size = arr.length(); i < size; i++) {

            ArrayList<UsageSummary> arrayList2 = budgetData.budgetItems;

            Intrinsics.checkNotNull(arrayList2);

            JSONObject jsonObject = arr.optJSONObject(i);
            UsageSummary summary = new UsageSummary();

            if (jsonObject == null)
                jsonObject = new JSONObject();

            // Keys map as MOD to usageCount, YOD to totalCount, CurrentConsumed to averageUsage,
            // MonthlyBudget to peakUsage and ZipConsumed to offPeakUsage; e.g. {"MOD":3} gives
            // usageCount 3, totalCount 0 and NaN for the three doubles.
            summary.usageCount = jsonObject.optInt("MOD", 0);
            summary.totalCount = jsonObject.optInt("YOD", 0);
            summary.averageUsage = jsonObject.optDouble("CurrentConsumed", Double.NaN);
            summary.peakUsage = jsonObject.optDouble("MonthlyBudget", Double.NaN);
            summary.offPeakUsage = jsonObject.optDouble("ZipConsumed", Double.NaN);
            arrayList2.add(summary);
        }

        JSONArray colorCodeArr = orDefaultRoot.optJSONArray("_GetColorCode");
        if (colorCodeArr == null) {
            colorCodeArr = new JSONArray();
        }

        ArrayList<ErrorMessage> colorConfigs = new ArrayList<>(colorCodeArr.length());
        budgetData.colorConfigs = colorConfigs;

        for (int index = 0, size2 = colorCodeArr.length(); index < size2; index++) {
            ArrayList<ErrorMessage> arrayList4 = budgetData.colorConfigs;

            Intrinsics.checkNotNull(arrayList4);

            JSONObject jsonObject2 = colorCodeArr.optJSONObject(index);
            ErrorMessage errorMessage = new ErrorMessage();

            if (jsonObject2 == null)
                jsonObject2 = new JSONObject();

            // ConfigID, ModuleName and ConfigOption are read, but their values are not kept.
            jsonObject2.optInt("ConfigID", 0);

            jsonObject2.optString("ModuleName", "");
            jsonObject2.optString("ConfigOption", "");

            errorMessage.errorMessage = jsonObject2.optString("ConfigValue", "");

            arrayList4.add(errorMessage);
        }

        JSONArray monthly = orDefaultRoot.optJSONArray("_BillingGetMyBudgetBillMonthlybudgetData");

        if (monthly == null)
            monthly = new JSONArray();

        for (int index = 0, size3 = monthly.length(); index < size3; index++) {
            JSONObject monthlyBudgetObject = monthly.optJSONObject(index);
            AmountValue amountValue = new AmountValue();

            if (monthlyBudgetObject == null)
                monthlyBudgetObject = new JSONObject();

            amountValue.amount = monthlyBudgetObject.optDouble("Monthlybudget", Double.NaN);

            // Notify and NotifyText are read, but their values are not kept.
            monthlyBudgetObject.optBoolean("Notify", false);
            monthlyBudgetObject.optString("NotifyText", "");

            // Overwritten on every pass, so [{"Monthlybudget":50},{"Monthlybudget":80}] leaves an
            // amount of 80.
            budgetData.monthlyBudget = amountValue;
        }
        return budgetData;
    }
}
