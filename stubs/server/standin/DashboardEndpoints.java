// Stand-in endpoints of the dashboard (not reachable from here): the account dashboard (CIS:dashboard, IL-CX_029)
// and the address of the latest bill's PDF (IL-CX_039). Data: the accounts of stubs/server/data/customer.json
// (balance, due date, paperless, AutoPay), their last and pending payments in billing.json when that part has
// them, and what only the dashboard shows (status code, past due, programs, latest bill) in dashboard.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class DashboardEndpoints {
    private DashboardEndpoints() {
    }

    public static void register(StandInServer s) {
        s.on("/R1CISAPI/api/v1/dashboard", r -> CoreEndpoints.data(dashboard(s, account(s, r.param("AccountId")))));
        s.on("/R1CISAPI/api/v2/GetLatestBillAsPDF", r -> {
            JsonObject account = account(s, r.param("CustomerAccountId"));
            String number = account.get("accountNumber").getAsString();
            JsonObject file = new JsonObject();
            file.addProperty("fileLocation", "https://srm.utility.example/R1CISAPI/bills/" + number + "/"
                    + extras(s, number).get("latestBill").getAsString() + ".pdf");
            return CoreEndpoints.data(file);
        });
    }

    /** The customer's account with that number (the linked account's customerAccountId); anything else is refused. */
    static JsonObject account(StandInServer s, String number) {
        if (number == null || number.isBlank()) {
            throw new StandInServer.Refusal(400, error(400, "The account number is required."));
        }
        for (JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("accountNumber").getAsString().equals(number.trim())) return a;
        }
        throw new StandInServer.Refusal(404, error(404, "The account " + number + " is not linked to this customer."));
    }

    static JsonObject extras(StandInServer s, String number) {
        JsonObject all = s.data("dashboard") == null ? null : s.data("dashboard").getAsJsonObject("accounts");
        return all != null && all.has(number) ? all.getAsJsonObject(number) : new JsonObject();
    }

    /** The account's billing record of the billing part (last payment, pending payments), when there is one. */
    private static JsonObject billing(StandInServer s, String number) {
        JsonObject billing = s.data("billing");
        if (billing == null || !billing.has("accounts")) return new JsonObject();
        JsonObject accounts = billing.getAsJsonObject("accounts");
        return accounts.has(number) ? accounts.getAsJsonObject(number) : new JsonObject();
    }

    /** The dashboard of one account as BillingAccount.fromJson reads it: account, customer, pendingPayments. */
    static JsonObject dashboard(StandInServer s, JsonObject a) {
        String number = a.get("accountNumber").getAsString();
        JsonObject extra = extras(s, number);
        JsonObject bills = billing(s, number);
        JsonObject customer = s.data("customer").getAsJsonObject("customer");

        JsonObject balance = new JsonObject();
        balance.add("balanceAmount", a.get("balance"));
        balance.add("currentAmountDue", a.get("balance"));
        // The larger past-due amount of the billing record and the dashboard's own (a past-due notice).
        balance.addProperty("pastDueAmount", Math.max(bills.has("pastDueAmount") ? bills.get("pastDueAmount").getAsDouble() : 0,
                extra.has("pastDueAmount") ? extra.get("pastDueAmount").getAsDouble() : 0));
        balance.addProperty("dueDate", a.get("dueDate").getAsString() + "T00:00:00");
        // what avoids shut-off: the past-due amount the billing record has left (payments lower it), else the dashboard's
        balance.add("avoidShutoffAmount", bills.has("pastDueAmount") ? bills.get("pastDueAmount") : extra.get("avoidShutoffAmount"));
        // the budget plan's arrears (the billing part's "budgetPlan"), while the account is enrolled
        JsonObject budget = bills.has("budgetPlan") && extra.has("budgetEnrollment") && extra.get("budgetEnrollment").getAsBoolean()
                ? bills.getAsJsonObject("budgetPlan") : null;
        if (budget != null) balance.add("budgetArrears", budget.get("budgetArrears"));

        JsonObject account = new JsonObject();
        account.addProperty("customerAccountId", number);
        account.add("accountName", a.get("nickname"));
        account.add("accountType", a.get("revenueClass"));
        account.add("customerAccountBalance", balance);
        if (bills.has("lastPaymentAmount")) {
            account.add("lastPaymentAmount", bills.get("lastPaymentAmount"));
            account.add("lastPaymentDate", bills.get("lastPaymentDate"));
        }
        account.add("ebillEnrollment", a.get("paperless"));
        account.addProperty("ebillEnrollmentType", a.get("paperless").getAsBoolean() ? "Email" : "");
        // the address paperless billing was enrolled with, else the customer's
        account.addProperty("ebillEmailAddress", !a.get("paperless").getAsBoolean() ? ""
                : a.has("paperlessEmail") ? a.get("paperlessEmail").getAsString() : customer.get("email").getAsString());
        account.add("autoPayEnrollment", a.get("autoPay"));
        JsonObject autopay = new JsonObject();
        // Every account may use AutoPay: AutoPayFragment shows an enrolled account's details only when it is eligible.
        autopay.addProperty("eligible", true);
        account.add("autopayEligibility", autopay);
        account.add("budgetEnrollment", extra.get("budgetEnrollment"));
        account.addProperty("accountStatus", "Active");
        account.add("statusCode", extra.get("statusCode"));
        account.add("ldc", customer.get("ldc"));
        account.add("primaryEmailAddress", customer.get("email"));
        account.add("firstName", customer.get("firstName"));
        account.add("phoneNumber", customer.get("phone"));
        account.add("premiseId", a.get("premiseId"));
        account.add("showPaymentPlan", extra.get("showPaymentPlan"));
        account.add("paymentPlanInitialEligibility", extra.get("paymentPlanInitialEligibility"));
        // what enrolling in the offered payment plan pays first: its initial payment (BillingEndpoints.planDetail)
        if (extra.has("paymentPlanInitialEligibility") && extra.get("paymentPlanInitialEligibility").getAsBoolean()) {
            account.addProperty("paymentPlanAmount", Math.round(a.get("balance").getAsDouble() * 20) / 100.0);
        }
        account.add("reportPaymentInitialEligibility", extra.get("reportPaymentInitialEligibility"));

        JsonObject owner = new JsonObject();
        owner.add("customerNumber", a.get("customerAccountId"));
        owner.addProperty("customerStatus", "Active");
        owner.add("customerType", a.get("revenueClass"));
        owner.add("autopayIndicator", a.get("autoPay"));
        owner.add("electronicBillIndicator", a.get("paperless"));
        owner.add("paymentPlanEnrollment", extra.get("paymentPlanEnrollment"));

        JsonObject data = new JsonObject();
        data.add("linkedAccountNickname", a.get("nickname"));
        data.add("account", account);
        data.add("customer", owner);
        data.add("pendingPayments", pendingPayments(bills));
        if (budget != null) {
            // the enrolled budget plan as BillingAccount reads it: a top-level object beside the account's flag
            JsonObject enrollment = new JsonObject();
            enrollment.add("paymentPlanId", budget.get("planId"));
            enrollment.add("description", budget.get("description"));
            enrollment.add("paymentPlanAmount", budget.get("planAmount"));
            enrollment.add("settleUpAmount", budget.get("settleUpAmount"));
            data.add("budgetEnrollment", enrollment);
        }
        return data;
    }

    /** The billing part's pending payments as Payment.fromMap reads them (amount, date as yyyy-MM-dd, bank). */
    private static JsonArray pendingPayments(JsonObject bills) {
        JsonArray out = new JsonArray();
        if (!bills.has("pendingPayments")) return out;
        for (JsonElement e : bills.getAsJsonArray("pendingPayments")) {
            JsonObject p = e.getAsJsonObject();
            String date = first(p, "postDate", "paymentDateTime", "date");
            JsonObject payment = new JsonObject();
            String amount = first(p, "paymentAmount", "amount");
            payment.addProperty("paymentAmount", amount.isBlank() ? 0.0 : Double.parseDouble(amount));
            payment.addProperty("paymentDateTime", date.length() > 10 ? date.substring(0, 10) : date);
            payment.addProperty("paymentMethod", "Bank account");
            JsonObject check = new JsonObject();
            check.addProperty("accountNumber", first(p, "last4Account"));
            check.addProperty("bankName", first(p, "institutionName"));
            check.addProperty("bankAccountType", first(p, "bankAccountType"));
            check.addProperty("canBeCancelled", p.has("canBeCancelled") && p.get("canBeCancelled").getAsBoolean());
            check.addProperty("cancelConfirmationNumber", first(p, "cancelConfirmationNumber"));
            payment.add("checkPayment", check);
            out.add(payment);
        }
        return out;
    }

    private static String first(JsonObject o, String... names) {
        for (String name : names) {
            if (o.has(name) && !o.get(name).isJsonNull()) return o.get(name).getAsString();
        }
        return "";
    }

    static JsonObject error(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("error", true);
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        return reply;
    }
}
