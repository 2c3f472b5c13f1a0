// Stand-in endpoints of budget my bill and level pay (not reachable from here): the account's monthly budget with its
// months and the legend colours (Billing/GetMyBudgetBill), setting the budget (Billing/SetBudgetBill), the average bill
// (Billing/GetAvgBill) and level pay's status, enrolling and leaving (Billing/EnrollLevelPlan).
// Data: stubs/server/data/billing.json (per account "budgetMyBill", "levelPay", "bills"; "budgetColors").
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

public final class BudgetEndpoints {
    private BudgetEndpoints() {
    }

    public static void register(StandInServer s) {
        s.on("/dev-api/Billing/GetMyBudgetBill", r -> CoreEndpoints.data(myBudget(s, BillingEndpoints.required(r, "AccountNumber"))));
        s.on("/dev-api/Billing/SetBudgetBill", r -> CoreEndpoints.data(setBudget(s, BillingEndpoints.required(r, "AccountNumber"),
                BillingEndpoints.required(r, "Amount"), BillingEndpoints.required(r, "Notify"))));
        s.on("/dev-api/Billing/GetAvgBill", r -> CoreEndpoints.data(averageBill(s, BillingEndpoints.required(r, "AccountNumber"))));
        s.on("/dev-api/Billing/EnrollLevelPlan", r -> CoreEndpoints.data(levelPlan(s, BillingEndpoints.required(r, "AccountNumber"),
                BillingEndpoints.required(r, "Mode"), r.param("PlanId"), r.param("IsAverageBilling"))));
    }

    /** As GetMyBudgetBillDataParser and MyBudgetData.parse read it: a status row, the months, the colours, the budget. */
    static JsonObject myBudget(StandInServer s, String id) {
        JsonObject bill = BillingEndpoints.bill(s, id);
        JsonObject budget = bill.getAsJsonObject("budgetMyBill");
        JsonArray months = new JsonArray();
        JsonArray bills = bill.getAsJsonArray("bills");
        JsonArray zip = budget.getAsJsonArray("zipAverage");
        for (int i = 0; i < bills.size(); i++) {
            JsonObject b = bills.get(i).getAsJsonObject();
            LocalDate date = LocalDate.parse(b.get("billDate").getAsString().substring(0, 10));
            JsonObject month = new JsonObject();
            month.addProperty("MOD", date.getMonthValue());
            month.addProperty("YOD", date.getYear());
            month.add("CurrentConsumed", b.get("amount"));
            month.add("MonthlyBudget", budget.get("amount"));
            month.add("ZipConsumed", zip.get(Math.min(i, zip.size() - 1)));
            months.add(month);
        }
        JsonArray colours = new JsonArray();
        String[] options = {"MyUsage", "ZipAverage", "MyBudget"};
        JsonArray values = s.data("billing").getAsJsonArray("budgetColors");
        for (int i = 0; i < options.length; i++) {
            JsonObject colour = new JsonObject();
            colour.addProperty("ConfigID", i + 1);
            colour.addProperty("ModuleName", "BudgetMyBill");
            colour.addProperty("ConfigOption", options[i]);
            colour.add("ConfigValue", values.get(i));
            colours.add(colour);
        }
        JsonObject monthly = new JsonObject();
        monthly.add("Monthlybudget", budget.get("amount"));
        monthly.add("Notify", budget.get("notify"));
        monthly.addProperty("NotifyText", budget.get("notify").getAsBoolean() ? "You are notified when your usage goes over your budget." : "");
        JsonObject reply = new JsonObject();
        reply.add("_BillingGetMyBudgetBillStatus", status(1, ""));
        reply.add("_BillingGetMyBudgetBillData", months);
        reply.add("_GetColorCode", colours);
        JsonArray monthlyRows = new JsonArray();
        monthlyRows.add(monthly);
        reply.add("_BillingGetMyBudgetBillMonthlybudgetData", monthlyRows);
        return reply;
    }

    /** SetBudgetMyBillDataParser reads {Status, Message}: the message is shown on success and on refusal. */
    static JsonObject setBudget(StandInServer s, String id, String amountText, String notify) {
        JsonObject budget = BillingEndpoints.bill(s, id).getAsJsonObject("budgetMyBill");
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            return status(0, "The budget amount is not a number.").get(0).getAsJsonObject();
        }
        if (!notify.equals("0") && !notify.equals("1")) {
            return status(0, "Notify must be 0 or 1.").get(0).getAsJsonObject();
        }
        if (amount < 1) {
            return status(0, "Please choose a monthly budget of at least $1.").get(0).getAsJsonObject();
        }
        budget.addProperty("amount", Math.round(amount));
        budget.addProperty("notify", notify.equals("1"));
        return status(1, "Your monthly budget is now $" + BillingEndpoints.money(Math.round(amount)) + ".").get(0).getAsJsonObject();
    }

    /** AvgBillParser reads objGetAvgBill[0].AvgBilling: the mean of the account's bills. */
    static JsonObject averageBill(StandInServer s, String id) {
        JsonArray bills = BillingEndpoints.bill(s, id).getAsJsonArray("bills");
        double sum = 0;
        for (JsonElement e : bills) sum += e.getAsJsonObject().get("amount").getAsDouble();
        JsonObject average = new JsonObject();
        average.addProperty("AvgBilling", BillingEndpoints.money(bills.size() == 0 ? 0 : sum / bills.size()));
        JsonArray rows = new JsonArray();
        rows.add(average);
        JsonObject reply = new JsonObject();
        reply.add("objGetAvgBill", rows);
        return reply;
    }

    /**
     * Mode 0 asks whether the account is on level pay; Mode 1 with a PlanId enrolls it, Mode 1 with IsAverageBilling 0
     * takes it off. EnrollLevelPayParser reads objEnrollLevelPlan.IsAverageBilling, UnEnrollLevelPayParser its STATUS and
     * Message.
     */
    static JsonObject levelPlan(StandInServer s, String id, String mode, String planId, String averageBilling) {
        JsonObject bill = BillingEndpoints.bill(s, id);
        JsonObject plan = new JsonObject();
        if (mode.equals("1") && averageBilling != null) {
            if (!averageBilling.equals("0")) {
                throw new StandInServer.Refusal(400, BillingEndpoints.error(400, "IsAverageBilling must be 0 to leave level pay."));
            }
            if (!bill.get("levelPay").getAsBoolean()) {
                plan.addProperty("STATUS", "0");
                plan.addProperty("Message", "This account is not on Level Pay.");
            } else {
                bill.addProperty("levelPay", false);
                plan.addProperty("STATUS", "1");
                plan.addProperty("Message", "You have left Level Pay. Your next bill is for the energy you use.");
            }
        } else if (mode.equals("1")) {
            if (planId == null || !planId.matches("\\d+")) {
                throw new StandInServer.Refusal(400, BillingEndpoints.error(400, "PlanId is required to enroll."));
            }
            bill.addProperty("levelPay", true);
            plan.addProperty("STATUS", "1");
            plan.addProperty("Message", "You are enrolled in Level Pay.");
        } else if (!mode.equals("0")) {
            throw new StandInServer.Refusal(400, BillingEndpoints.error(400, "Mode must be 0 or 1."));
        }
        plan.add("IsAverageBilling", bill.get("levelPay"));
        JsonObject reply = new JsonObject();
        reply.add("objEnrollLevelPlan", plan);
        return reply;
    }

    private static JsonArray status(int status, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("Status", status);
        row.addProperty("Message", message);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }
}
