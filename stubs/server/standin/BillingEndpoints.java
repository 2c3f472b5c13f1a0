// Stand-in endpoints of the bills and billing programs (not reachable from here): the current bill's header
// table (Billing/GetCurrentBill), the account's billing summary (dashboard, IL-CX_029) and the report-payment
// eligibility (IL-CX_064) the current bill screen asks for, the
// bills and payments of the history (IL-CX_048), the scheduled bank payment (IL-CX_043) and its cancelling (IL-CX_047),
// a bill's PDF link (IL-CX_040) and the PDF itself, the help options of Need help paying (IL-CX_035),
// paperless billing on or off (SetPaperlessBilling), the payment plan: its terms (IL-CX_036), enrolling (IL-CX_037)
// its status (IL-CX_038) and its cancelling (Billing/CancelPaymentPlan), the promise to pay (plan "N" of IL-CX_036/037, kept as "promiseToPay"), the budget plan: eligibility (IL-CX_063), the plans offered (IL-CX_060) and enrolling
// (IL-CX_061) and its cancelling (IL-CX_062).
// Data: stubs/server/data/billing.json (per account: bill, payments, history), balances from customer.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;

public final class BillingEndpoints {
    private BillingEndpoints() {
    }

    public static void register(StandInServer s) {
        // Replies read by ResponseParser.parseResponse: {"status": {...}, "data": ...}
        s.on("/dev-api/Billing/GetCurrentBill", r -> CoreEndpoints.data(currentBill(s, required(r, "AccountNumber"))));
        s.on("/R1CISAPI/api/v1/GetBillsAndPayments", r -> CoreEndpoints.data(billsAndPayments(s, required(r, "AccountNumber"))));
        s.on("/R1CISAPI/api/v2/GetPdfBill", r -> CoreEndpoints.data(pdfBill(s, required(r, "customerAccountId"), required(r, "billId"))));
        // The bill documents the PDF links point at (the app's download is sent here like its other requests).
        for (java.util.Map.Entry<String, JsonElement> account : s.data("billing").getAsJsonObject("accounts").entrySet()) {
            for (JsonElement e : account.getValue().getAsJsonObject().getAsJsonArray("bills")) {
                JsonObject b = e.getAsJsonObject();
                s.on("/bills/" + b.get("billingId").getAsString() + ".pdf", r -> billDocument(s, account.getKey(), b));
            }
        }
        s.on("/R1CISAPI/api/v1/GetPaymentPlanEligibility", r -> CoreEndpoints.data(planEligibility(s, required(r, "AccountNumber"))));
        s.on("/R1CISAPI/api/v1/GetPaymentPlanDetail", r -> CoreEndpoints.data(planDetail(s, required(r, "CustomerAccountId"), required(r, "PlanId"))));
        s.on("/R1CISAPI/api/v1/SetPaymentPlan", r -> setPaymentPlan(s, r));
        s.on("/dev-api/Billing/CancelPaymentPlan", r -> cancelPaymentPlan(s, r));
        if (!s.has("/R1CISAPI/api/v1/GetPaymentPlanStatus")) {
            s.on("/R1CISAPI/api/v1/GetPaymentPlanStatus", r -> CoreEndpoints.data(planStatus(s, required(r, "AccountNumber"))));
        }
        s.on("/R1CISAPI/api/v1/GetElneLioEligibility", r -> CoreEndpoints.data(budgetEligibility(s, required(r, "CustomerAccountId"))));
        s.on("/R1CISAPI/api/v1/GetAvailableBudgetPlans", r -> CoreEndpoints.data(budgetPlans(s, required(r, "CustomerAccountId"))));
        s.on("/R1CISAPI/api/v1/SetElneLio", r -> setBudgetPlan(s, required(r, "customerAccountId"), required(r, "paymentPlanId"), required(r, "paymentPlanAmount")));
        s.on("/R1CISAPI/api/v1/CancelElneLio", r -> cancelBudgetPlan(s, required(r, "CustomerAccountId")));
        s.on("/R1CISAPI/api/v1/CancelPayment", r -> cancelPayment(s, required(r, "AccountNumber"), required(r, "ConfirmationNumber")));
        s.on("/R1CISAPI/api/v1/SetPaperlessBilling", r -> setPaperless(s, required(r, "customerAccountId"), required(r, "ebillEnrollment"), r.param("ebillEnrollmentEmail")));
        // Payment locations (PaymentLocationViewModel): a form of LanguageCode, IsPreLogin ("1" before sign-in, "0" after) and Userid.
        s.on("/dev-api/Billing/GetPaymentLocation", r -> paymentLocations(s, required(r, "LanguageCode"), required(r, "IsPreLogin")));
        // Endpoints other parts call too: answered here unless a part registered before has them.
        if (!s.has("/R1CISAPI/api/v1/dashboard")) {
            s.on("/R1CISAPI/api/v1/dashboard", r -> CoreEndpoints.data(dashboard(s, required(r, "AccountId"))));
        }
        if (!s.has("/R1CISAPI/api/v1/GetPendingACHPayment")) {
            s.on("/R1CISAPI/api/v1/GetPendingACHPayment", r -> pendingAch(s, required(r, "CustomerAccountId")));
        }
        if (!s.has("/R1CISAPI/api/v1/GetReportPaymentEligibility")) {
            s.on("/R1CISAPI/api/v1/GetReportPaymentEligibility", r -> {
                JsonObject bill = bill(s, required(r, "CustomerAccountId"));
                JsonObject eligibility = new JsonObject();
                boolean pastDue = bill.get("pastDueAmount").getAsDouble() > 0;
                eligibility.addProperty("eligibilty", pastDue);
                eligibility.addProperty("inEligibleReason", pastDue ? "" : "Only accounts with a past due balance can report a payment.");
                return CoreEndpoints.data(eligibility);
            });
        }
    }

    /** The payment locations of billing.json as PaymentLocationParser reads them: {Status, Message, Data: [...]} in "data". */
    static JsonObject paymentLocations(StandInServer s, String language, String preLogin) {
        if (!preLogin.equals("0") && !preLogin.equals("1")) {
            throw new StandInServer.Refusal(400, error(400, "IsPreLogin must be 0 or 1."));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", 1);
        reply.addProperty("Message", "");
        reply.add("Data", s.data("billing").getAsJsonArray("paymentLocations"));
        return CoreEndpoints.data(reply);
    }

    /** A parameter the app always sends: missing or blank is refused with 400. */
    static String required(StandInServer.Request r, String name) {
        String value = r.param(name);
        if (value == null || value.isBlank()) {
            throw new StandInServer.Refusal(400, error(400, name + " is required."));
        }
        return value.trim();
    }

    static JsonObject error(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("error", true);
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        reply.addProperty("Message", message);
        return reply;
    }

    /** The account of customer.json by its account number or customer account id; unknown is refused with 404. */
    static JsonObject account(StandInServer s, String id) {
        for (JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (id.equals(a.get("accountNumber").getAsString()) || id.equals(a.get("customerAccountId").getAsString())) return a;
        }
        throw new StandInServer.Refusal(404, error(404, "No account " + id + " for this customer."));
    }

    /** The billing data of the account (billing.json), by its account number. */
    static JsonObject bill(StandInServer s, String id) {
        String number = account(s, id).get("accountNumber").getAsString();
        return s.data("billing").getAsJsonObject("accounts").getAsJsonObject(number);
    }

    static double balance(StandInServer s, String id) {
        return account(s, id).get("balance").getAsDouble();
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** The bill's header table as BillParser.parseBillHeaders reads it: rows of Table1, by HeadId and Section. */
    static JsonObject currentBill(StandInServer s, String id) {
        JsonObject bill = bill(s, id);
        JsonArray rows = new JsonArray();
        rows.add(row("1", "BillDetails", "Bill Date", bill.get("billDate").getAsString().substring(0, 10), bill));
        rows.add(row("2", "BillDetails", "Due Date", bill.get("dueDate").getAsString().substring(0, 10), bill));
        rows.add(row("20", "BillDetails", "Amount Billed", money(bill.getAsJsonArray("bills").get(0).getAsJsonObject().get("amount").getAsDouble()), bill));
        rows.add(row("18", "BillDetails", "Past Due", money(bill.get("pastDueAmount").getAsDouble()), bill));
        rows.add(row("22", "BillDetails", "Balance", money(balance(s, id)), bill));
        rows.add(row("25", "BillDetails", "Amount Due", money(balance(s, id)), bill));
        JsonObject table = new JsonObject();
        table.add("Table1", rows);
        return table;
    }

    private static JsonObject row(String headId, String section, String name, String value, JsonObject bill) {
        JsonObject row = new JsonObject();
        row.addProperty("HeadId", headId);
        row.addProperty("Section", section);
        row.addProperty("HeaderName", name);
        row.addProperty("Value", value);
        row.addProperty("IsShow", "1");
        row.add("BillingId", bill.get("billingId"));
        return row;
    }

    /** The account's billing summary as BillingAccount.fromJson reads it. */
    static JsonObject dashboard(StandInServer s, String id) {
        JsonObject a = account(s, id);
        JsonObject bill = bill(s, id);
        JsonObject balance = new JsonObject();
        balance.addProperty("balanceAmount", a.get("balance").getAsDouble());
        balance.addProperty("currentAmountDue", a.get("balance").getAsDouble());
        balance.add("dueDate", bill.get("dueDate"));
        balance.add("pastDueAmount", bill.get("pastDueAmount"));
        JsonObject account = new JsonObject();
        account.add("customerAccountId", a.get("accountNumber"));
        account.add("accountId", a.get("accountNumber"));
        account.add("premiseId", a.get("premiseId"));
        account.addProperty("accountStatus", "Active");
        account.add("customerAccountBalance", balance);
        account.add("lastPaymentAmount", bill.get("lastPaymentAmount"));
        account.add("lastPaymentDate", bill.get("lastPaymentDate"));
        account.add("ebillEnrollment", a.get("paperless"));
        account.add("autoPayEnrollment", a.get("autoPay"));
        // an open account may join AutoPay (the AutoPay tab then offers enrolling)
        JsonObject autopayEligibility = new JsonObject();
        autopayEligibility.addProperty("eligible", !"Closed".equalsIgnoreCase(String.valueOf(a.get("status"))));
        account.add("autopayEligibility", autopayEligibility);
        account.addProperty("ldc", s.data("customer").getAsJsonObject("customer").get("ldc").getAsString());
        JsonObject reply = new JsonObject();
        reply.add("linkedAccountNickname", a.get("nickname"));
        reply.add("account", account);
        reply.add("customer", new JsonObject());
        return reply;
    }

    /** The account's bills and posted payments (IL-CX_048) as BillsResponse.fromJson reads them, newest first. */
    static JsonObject billsAndPayments(StandInServer s, String id) {
        JsonObject bill = bill(s, id);
        JsonArray bills = new JsonArray();
        for (JsonElement e : bill.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("billId", b.get("billingId"));
            out.add("billAmount", b.get("amount"));
            out.add("billStatementDate", b.get("billDate"));
            out.add("billDueDate", b.get("dueDate"));
            bills.add(out);
        }
        JsonArray transactions = new JsonArray();
        for (JsonElement e : bill.getAsJsonArray("payments")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject payment = new JsonObject();
            payment.add("paymentIdentifier", p.get("paymentId"));
            payment.add("paymentAmount", p.get("amount"));
            payment.add("paymentDateTime", p.get("date"));
            payment.add("paymentMethod", p.get("method"));
            payment.add("paymentStatus", p.get("status"));
            JsonObject transaction = new JsonObject();
            transaction.add("customerPayment", payment);
            transactions.add(transaction);
        }
        JsonObject reply = new JsonObject();
        reply.add("bills", bills);
        reply.add("accountTransactions", transactions);
        return reply;
    }

    /**
     * The first scheduled bank payment of the account (IL-CX_043) as ScheduledPaymentInfo.fromJson reads it; with
     * none, the error the screen takes for "nothing scheduled" (msgcode IL-CX_043).
     */
    static JsonObject pendingAch(StandInServer s, String id) {
        JsonArray pending = bill(s, id).getAsJsonArray("pendingPayments");
        if (pending.isEmpty()) {
            JsonObject none = error(404, "There is no scheduled payment on this account.");
            none.getAsJsonObject("status").addProperty("msgcode", "IL-CX_043");
            throw new StandInServer.Refusal(404, none);
        }
        return CoreEndpoints.data(pending.get(0).getAsJsonObject().deepCopy());
    }

    /**
     * Cancels the scheduled payment of the account with that cancel confirmation number (IL-CX_047): it leaves the
     * pending payments and is kept in cancelledPayments; a number no scheduled payment has, or one that can't be
     * cancelled any more, is refused with 400.
     */
    static JsonObject cancelPayment(StandInServer s, String id, String confirmation) {
        JsonObject bill = bill(s, id);
        JsonArray pending = bill.getAsJsonArray("pendingPayments");
        for (int i = 0; i < pending.size(); i++) {
            JsonObject payment = pending.get(i).getAsJsonObject();
            if (!confirmation.equals(payment.get("cancelConfirmationNumber").getAsString())) continue;
            if (!payment.get("canBeCancelled").getAsBoolean()) break;
            pending.remove(i);
            bill.getAsJsonArray("cancelledPayments").add(payment);
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return CoreEndpoints.data(done);
        }
        throw new StandInServer.Refusal(400, error(400, "This payment can no longer be cancelled."));
    }

    /**
     * Paperless billing on or off for the account (IL-CX_019 and the terms enrollment): enrolling needs an e-mail
     * address, which becomes the account's e-bill address; the reply is the success flag AccountResponseParser reads.
     */
    static JsonObject setPaperless(StandInServer s, String id, String enrollment, String email) {
        JsonObject account = account(s, id);
        boolean enroll = Boolean.parseBoolean(enrollment);
        if (enroll) {
            if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new StandInServer.Refusal(400, error(400, "A valid e-mail address is required."));
            }
            account.addProperty("paperlessEmail", email.trim());
        }
        account.addProperty("paperless", enroll);
        JsonObject done = new JsonObject();
        done.addProperty("success", true);
        return CoreEndpoints.data(done);
    }

    /** The link to one bill's PDF (IL-CX_040) as ViewBillDataUrlParser reads it; a bill the account lacks is refused with 404. */
    static JsonObject pdfBill(StandInServer s, String id, String billId) {
        for (JsonElement e : bill(s, id).getAsJsonArray("bills")) {
            if (billId.equals(e.getAsJsonObject().get("billingId").getAsString())) {
                JsonObject link = new JsonObject();
                link.addProperty("fileLocation", "https://docs.utility.example/bills/" + billId + ".pdf");
                return link;
            }
        }
        throw new StandInServer.Refusal(404, error(404, "No bill " + billId + " on this account."));
    }

    /** A one-page PDF of the bill (its number, dates and amount); each download is counted in the bill's "downloads". */
    static String billDocument(StandInServer s, String accountNumber, JsonObject b) {
        b.addProperty("downloads", b.has("downloads") ? b.get("downloads").getAsInt() + 1 : 1);
        String text = "BT /F1 14 Tf 50 750 Td (Account " + accountNumber + "  Bill " + b.get("billingId").getAsString() + ") Tj 0 -24 Td (Bill date "
                + b.get("billDate").getAsString().substring(0, 10) + "  Due " + b.get("dueDate").getAsString().substring(0, 10) + "  Amount $"
                + money(b.get("amount").getAsDouble()) + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }

    /**
     * The account's help options (IL-CX_035) as PaymentPlanEligibilityParser reads them: the payment plan of the
     * account's state while a balance is due or that plan is running (billing.json "paymentPlan", then told as
     * hasExistingPlan), a promise to pay while part of it is past due.
     */
    static JsonObject planEligibility(StandInServer s, String id) {
        JsonObject bill = bill(s, id);
        boolean hasPlan = bill.has("paymentPlan");
        boolean balanceDue = balance(s, id) > 0;
        boolean pastDue = bill.get("pastDueAmount").getAsDouble() > 0;
        JsonObject plan = new JsonObject();
        plan.addProperty("eligible", balanceDue || hasPlan);
        plan.addProperty("ineligibleReason", balanceDue || hasPlan ? "" : "There is no balance due.");
        JsonArray plans = new JsonArray();
        if (balanceDue || hasPlan) {
            plans.add(planId(s, id));
        }
        plan.add("eligiblePlanIds", plans);
        plan.addProperty("hasExistingPlan", hasPlan);
        boolean promised = bill.has("promiseToPay");
        JsonObject promise = new JsonObject();
        promise.addProperty("eligible", pastDue && !promised);
        promise.addProperty("ineligibleReason", promised ? "A promise to pay is already in place." : pastDue ? "" : "Only a past due balance can be promised.");
        JsonObject reply = new JsonObject();
        reply.add("planEligibility", plan);
        reply.add("promiseToPayEligibility", promise);
        return reply;
    }

    /** The plan offered to an account with a balance due: six months, a fifth of the balance down first. */
    static final int PLAN_MONTHS = 6;

    /** The plan's id, by the state of the account's premise as the app derives it: "6" in KY, MD, PA and VA, else "F". */
    static String planId(StandInServer s, String id) {
        String premise = account(s, id).get("premiseId").getAsString();
        for (JsonElement e : s.data("customer").getAsJsonArray("premises")) {
            JsonObject p = e.getAsJsonObject();
            if (premise.equals(p.get("premiseId").getAsString())) {
                return java.util.Set.of("KY", "MD", "PA", "VA").contains(p.get("state").getAsString()) ? "6" : "F";
            }
        }
        return "F";
    }

    /** The promise to pay (plan "N"): the past due balance, paid at once within PROMISE_DAYS of the current due date. */
    static final String PROMISE_ID = "N";
    static final int PROMISE_DAYS = 10;

    /** The terms of the offered plan for the account (IL-CX_036) as AutoPayEnrollment.fromJson reads them. */
    static JsonObject planDetail(StandInServer s, String id, String planId) {
        JsonObject bill = bill(s, id);
        if (PROMISE_ID.equals(planId)) {
            return promiseDetail(s, id, bill);
        }
        double balance = balance(s, id);
        if (!planId(s, id).equals(planId) || bill.has("paymentPlan") || balance <= 0) {
            throw new StandInServer.Refusal(400, error(400, "Plan " + planId + " is not offered to this account."));
        }
        double down = Math.round(balance * 20) / 100.0;
        JsonObject option = new JsonObject();
        option.addProperty("termPeriodMonths", PLAN_MONTHS);
        option.addProperty("totalAgreementAmount", money(balance));
        option.addProperty("paymentAmount", money(Math.round((balance - down) * 100 / PLAN_MONTHS) / 100.0));
        JsonArray options = new JsonArray();
        options.add(option);
        JsonObject detail = new JsonObject();
        detail.add("accountId", account(s, id).get("accountNumber"));
        detail.addProperty("planId", planId);
        detail.addProperty("initialPaymentAmount", money(down));
        detail.addProperty("initialPaymentDueDate", bill.get("dueDate").getAsString().substring(0, 10));
        detail.add("frequencyOptions", options);
        return detail;
    }

    /**
     * The terms of a promise to pay (IL-CX_036, plan "N"): those of the promise in place (billing.json "promiseToPay", which
     * the enrolled view shows), else those offered; an account with nothing past due and no promise is refused with 400.
     */
    static JsonObject promiseDetail(StandInServer s, String id, JsonObject bill) {
        JsonObject kept = bill.getAsJsonObject("promiseToPay");
        double pastDue = bill.get("pastDueAmount").getAsDouble();
        if (kept == null && pastDue <= 0) {
            throw new StandInServer.Refusal(400, error(400, "A promise to pay is not offered to this account."));
        }
        String amount = kept != null ? kept.get("initialPaymentAmount").getAsString() : money(pastDue);
        JsonObject option = new JsonObject();
        option.addProperty("termPeriodMonths", 1);
        option.addProperty("totalAgreementAmount", amount);
        option.addProperty("paymentAmount", amount);
        JsonArray options = new JsonArray();
        options.add(option);
        JsonObject detail = new JsonObject();
        detail.add("accountId", account(s, id).get("accountNumber"));
        detail.addProperty("planId", PROMISE_ID);
        detail.addProperty("initialPaymentAmount", amount);
        detail.addProperty("initialPaymentDueDate", kept != null ? kept.get("initialPaymentDueDate").getAsString()
                : LocalDate.parse(bill.get("dueDate").getAsString().substring(0, 10)).plusDays(PROMISE_DAYS) + "T00:00:00");
        detail.add("frequencyOptions", options);
        return detail;
    }

    /**
     * Enrolls the account in the offered plan (IL-CX_037) on the terms IL-CX_036 gave: other terms, a missing field
     * or a plan (or promise) already in place are refused with 400. The plan is kept as billing.json "paymentPlan" and the
     * dashboard then shows the account as enrolled.
     */
    static JsonObject setPaymentPlan(StandInServer s, StandInServer.Request r) {
        String id = required(r, "accountNumber");
        if (PROMISE_ID.equals(required(r, "planId")) && bill(s, id).has("promiseToPay")) {
            throw new StandInServer.Refusal(400, error(400, "A promise to pay is already in place."));
        }
        JsonObject terms = planDetail(s, id, required(r, "planId"));
        JsonObject option = terms.getAsJsonArray("frequencyOptions").get(0).getAsJsonObject();
        String[][] expected = {
            {"initialPaymentAmount", terms.get("initialPaymentAmount").getAsString()},
            {"initialPaymentDueDate", terms.get("initialPaymentDueDate").getAsString()},
            {"termPeriodMonths", option.get("termPeriodMonths").getAsString()},
            {"monthlyPayment", option.get("paymentAmount").getAsString()},
            {"totalAgreementAmount", option.get("totalAgreementAmount").getAsString()},
        };
        JsonObject plan = new JsonObject();
        plan.add("planId", terms.get("planId"));
        for (String[] field : expected) {
            if (!field[1].equals(required(r, field[0]))) {
                throw new StandInServer.Refusal(400, error(400, field[0] + " does not match the plan's terms."));
            }
            plan.addProperty(field[0], field[1]);
        }
        plan.addProperty("enrollmentStatus", "Enrolled");
        if (PROMISE_ID.equals(plan.get("planId").getAsString())) {
            // a promise to pay is kept as billing.json "promiseToPay"; it is not a payment plan
            bill(s, id).add("promiseToPay", plan);
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return CoreEndpoints.data(done);
        }
        plan.addProperty("nextPaymentDate", LocalDate.parse(plan.get("initialPaymentDueDate").getAsString()).plusMonths(1).toString());
        bill(s, id).add("paymentPlan", plan);
        JsonObject extra = s.data("dashboard").getAsJsonObject("accounts").getAsJsonObject(account(s, id).get("accountNumber").getAsString());
        if (extra != null) extra.addProperty("paymentPlanEnrollment", true);
        JsonObject done = new JsonObject();
        done.addProperty("success", true);
        return CoreEndpoints.data(done);
    }

    /**
     * Cancels the account's payment plan (Billing/CancelPaymentPlan: a form of UserID, UtilityAccountNumber, CustomerNo,
     * PaymentPlanID, LanguageCode) with the reply CancelPaymentPlanParser reads: {Status, Message} in "data". The user
     * must be the customer's and the customer number the account's (else 400); a PaymentPlanID, when sent, must be the
     * plan's. With no such plan the reply is Status 0 and its message. The plan leaves billing.json and the dashboard
     * then shows the account as not enrolled.
     */
    static JsonObject cancelPaymentPlan(StandInServer s, StandInServer.Request r) {
        String id = required(r, "UtilityAccountNumber");
        JsonObject account = account(s, id);
        if (!required(r, "UserID").equals(s.data("customer").getAsJsonObject("customer").get("userId").getAsString())
                || !required(r, "CustomerNo").equals(account.get("customerAccountId").getAsString())) {
            throw new StandInServer.Refusal(400, error(400, "The user or customer number does not match the account."));
        }
        JsonObject bill = bill(s, id);
        String planId = r.param("PaymentPlanID") == null ? "" : r.param("PaymentPlanID").trim();
        JsonObject reply = new JsonObject();
        if (!bill.has("paymentPlan") || !(planId.isEmpty() || planId.equals(bill.getAsJsonObject("paymentPlan").get("planId").getAsString()))) {
            reply.addProperty("Status", 0);
            reply.addProperty("Message", "There is no such payment plan on this account to cancel.");
            return CoreEndpoints.data(reply);
        }
        bill.remove("paymentPlan");
        dashboardRecord(s, id).addProperty("paymentPlanEnrollment", false);
        reply.addProperty("Status", 1);
        reply.addProperty("Message", "Your payment plan has been cancelled.");
        return CoreEndpoints.data(reply);
    }

    /** The account's payment plan (IL-CX_038) as PaymentPlanEnrollment.parse reads it: enrolled or not. */
    static JsonObject planStatus(StandInServer s, String id) {
        JsonObject bill = bill(s, id);
        JsonObject status = new JsonObject();
        status.add("accountId", account(s, id).get("accountNumber"));
        status.addProperty("currentBalance", money(balance(s, id)));
        if (!bill.has("paymentPlan")) {
            status.addProperty("enrollmentStatusType", "NotEnrolled");
            status.addProperty("initialPaymentAmount", "0");
            status.addProperty("initialPaymentComplete", true);
            return status;
        }
        JsonObject plan = bill.getAsJsonObject("paymentPlan");
        status.add("enrollmentStatusType", plan.get("enrollmentStatus"));
        status.add("planId", plan.get("planId"));
        status.add("termPeriodMonths", plan.get("termPeriodMonths"));
        status.add("initialPaymentAmount", plan.get("initialPaymentAmount"));
        status.addProperty("initialPaymentComplete", false);
        status.add("initialPaymentDueDate", plan.get("initialPaymentDueDate"));
        status.add("nextPaymentAmount", plan.get("monthlyPayment"));
        status.add("nextPaymentDate", plan.get("nextPaymentDate"));
        return status;
    }

    /** The dashboard's record of the account (dashboard.json), where its budget plan enrollment is kept. */
    static JsonObject dashboardRecord(StandInServer s, String id) {
        return s.data("dashboard").getAsJsonObject("accounts").getAsJsonObject(account(s, id).get("accountNumber").getAsString());
    }

    /** Whether the account may enroll in a budget plan (IL-CX_063): not while enrolled (a past due account may: notice 119 offers it). */
    static JsonObject budgetEligibility(StandInServer s, String id) {
        boolean enrolled = dashboardRecord(s, id).get("budgetEnrollment").getAsBoolean();
        JsonObject status = new JsonObject();
        status.addProperty("eligible", !enrolled);
        status.addProperty("ineligibleReason", enrolled ? "ALREADY_ENROLLED" : "");
        JsonObject reply = new JsonObject();
        reply.add("eligibilityStatus", status);
        return reply;
    }

    /**
     * The budget plans offered to the account (IL-CX_060) as ElneLio.parsePlans reads them: the average of its bills
     * each month, or that average with a tenth more to cover a colder season.
     */
    static JsonObject budgetPlans(StandInServer s, String id) {
        JsonArray bills = bill(s, id).getAsJsonArray("bills");
        double total = 0;
        for (JsonElement b : bills) total += b.getAsJsonObject().get("amount").getAsDouble();
        double average = bills.size() == 0 ? 0 : total / bills.size();
        JsonArray plans = new JsonArray();
        if (average > 0) {
            plans.add(budgetPlan("BB-AVG", average, "Average of your bills"));
            plans.add(budgetPlan("BB-PLUS", average * 1.1, "Average plus a cushion for winter"));
        }
        JsonObject reply = new JsonObject();
        reply.add("plans", plans);
        return reply;
    }

    private static JsonObject budgetPlan(String planId, double amount, String description) {
        JsonObject plan = new JsonObject();
        plan.addProperty("planId", planId);
        plan.addProperty("planAmount", money(amount));
        plan.addProperty("description", description);
        return plan;
    }

    /**
     * Ends the account's budget plan (IL-CX_062, a PUT with the CustomerAccountId): an account not enrolled is refused
     * with 400. The plan leaves billing.json and the dashboard then shows the account as not enrolled.
     */
    static JsonObject cancelBudgetPlan(StandInServer s, String id) {
        JsonObject record = dashboardRecord(s, id);
        if (!record.get("budgetEnrollment").getAsBoolean()) {
            throw new StandInServer.Refusal(400, error(400, "This account is not enrolled in a budget plan."));
        }
        bill(s, id).remove("budgetPlan");
        record.addProperty("budgetEnrollment", false);
        JsonObject done = new JsonObject();
        done.addProperty("success", true);
        return CoreEndpoints.data(done);
    }

    /**
     * Enrolls the account in one of the budget plans offered to it (IL-CX_061) at that plan's amount: an ineligible
     * account, another plan or amount is refused with 400. The plan is kept as billing.json "budgetPlan" and the
     * dashboard then shows the account as enrolled.
     */
    static JsonObject setBudgetPlan(StandInServer s, String id, String planId, String amount) {
        JsonObject status = budgetEligibility(s, id).getAsJsonObject("eligibilityStatus");
        if (!status.get("eligible").getAsBoolean()) {
            throw new StandInServer.Refusal(400, error(400, "This account cannot enroll in a budget plan (" + status.get("ineligibleReason").getAsString() + ")."));
        }
        for (JsonElement e : budgetPlans(s, id).getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (!planId.equals(plan.get("planId").getAsString())) continue;
            double asked;
            try {
                asked = Double.parseDouble(amount);
            } catch (NumberFormatException x) {
                break;
            }
            if (Math.abs(asked - plan.get("planAmount").getAsDouble()) >= 0.005) break;
            JsonObject enrolled = new JsonObject();
            enrolled.add("planId", plan.get("planId"));
            enrolled.add("planAmount", plan.get("planAmount"));
            enrolled.add("description", plan.get("description"));
            // nothing to settle up and no arrears on joining
            enrolled.addProperty("settleUpAmount", money(0));
            enrolled.addProperty("budgetArrears", money(0));
            bill(s, id).add("budgetPlan", enrolled);
            dashboardRecord(s, id).addProperty("budgetEnrollment", true);
            JsonObject reply = new JsonObject();
            reply.add("customerAccountId", account(s, id).get("accountNumber"));
            reply.addProperty("paymentPlanId", planId);
            reply.add("paymentPlanAmount", plan.get("planAmount"));
            return CoreEndpoints.data(reply);
        }
        throw new StandInServer.Refusal(400, error(400, "Budget plan " + planId + " at " + amount + " is not offered to this account."));
    }
}
