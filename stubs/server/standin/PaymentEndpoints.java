// Stand-in endpoints of payments (not reachable from here): reporting a payment already made - whether the
// account may report one (only an account with a past due balance may) and the report itself, which is
// checked field by field and recorded; AutoPay - an enrolled account's enrollment (bank account, next
// payment date) and cancelling it. Data: stubs/server/data/payments.json (AutoPay bank account of each customer
// account, cancelled enrollments, reported payments), the accounts of customer.json (their autoPay flag) and
// their bills in billing.json (past due amount, due date).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

public final class PaymentEndpoints {
    /** The payment types and methods the report form offers (its option ids). */
    private static final Set<String> TYPES = Set.of("CHECK", "CASH", "CHECK_AND_CASH", "CARD", "DIRECT DEPOSIT", "UNSPECIFIED");
    private static final Set<String> METHODS = Set.of("PAY STATION", "PAYMENTUS PHONE", "PAYMENTUS WEBSITE", "INTERNET", "PAYMENTUS", "OTHER");

    private PaymentEndpoints() {
    }

    public static void register(StandInServer s) {
        // IL-CX_064, read by EligibilityParser from "data": {"eligibilty": ..., "inEligibleReason": ...}
        s.on("/R1CISAPI/api/v1/GetReportPaymentEligibility", r -> {
            String id = account(s, r.param("CustomerAccountId"));
            double pastDue = pastDue(s, id);
            JsonObject eligibility = new JsonObject();
            eligibility.addProperty("eligibilty", pastDue > 0);
            eligibility.addProperty("inEligibleReason", pastDue > 0 ? "" : "Only accounts with a past due balance can report a payment.");
            return CoreEndpoints.data(eligibility);
        });
        // IL-CX_065: the reply's data is not read; an error status carries the message shown.
        s.on("/R1CISAPI/api/v1/ReportAPayment", r -> {
            String id = account(s, r.param("CustomerAccountId"));
            if (pastDue(s, id) <= 0) return error(409, "Only accounts with a past due balance can report a payment.");
            double amount;
            try {
                amount = Double.parseDouble(String.valueOf(r.param("paymentAmount")).replace(",", "").replace("$", ""));
            } catch (NumberFormatException e) {
                return error(400, "Please enter a valid payment amount.");
            }
            if (amount <= 0) return error(400, "Please enter a valid payment amount.");
            String type = r.param("paymentType");
            String method = r.param("paymentMethod");
            String receipt = r.param("receiptNumber");
            String date = r.param("paymentDateTime");
            if (type == null || !TYPES.contains(type)) return error(400, "Please select a payment type.");
            if (method == null || !METHODS.contains(method)) return error(400, "Please select a payment method.");
            if (receipt == null || !receipt.matches("[A-Za-z0-9]+")) return error(400, "Please enter the receipt number.");
            if (date == null || date.isBlank()) return error(400, "The payment date is missing.");
            JsonObject report = new JsonObject();
            report.addProperty("customerAccountId", id);
            report.addProperty("paymentAmount", amount);
            report.addProperty("paymentDateTime", date);
            report.addProperty("paymentType", type);
            report.addProperty("paymentMethod", method);
            report.addProperty("receiptNumber", receipt);
            s.data("payments").getAsJsonArray("reportedPayments").add(report);
            return CoreEndpoints.data(new JsonObject());
        });

        // IL-CX_050, read by AutoPayStatus2.fromJson from "data".
        s.on("/R1CISAPI/api/v1/GetAutoPayEnrollment", r -> {
            String id = account(s, r.param("AccountNumber"));
            JsonObject reply = enrollment(s, id).deepCopy();
            reply.addProperty("enrolled", true);
            JsonObject bill = s.data("billing").getAsJsonObject("accounts")
                    .getAsJsonObject(customerAccount(s, id).get("accountNumber").getAsString());
            reply.addProperty("nextPaymentDate", bill == null ? "" : bill.get("dueDate").getAsString().substring(0, 10));
            reply.addProperty("canEdit", true);
            return CoreEndpoints.data(reply);
        });
        // IL-CX_053 (PUT, the account in the query): the account leaves AutoPay; its enrollment is kept as cancelled.
        s.on("/R1CISAPI/api/v1/CancelAutopayEnrollment", r -> {
            if (!"PUT".equals(r.method)) return error(405, "The HTTP method in the request was not supported by the resource");
            String id = account(s, r.param("AccountNumber"));
            JsonObject bank = enrollment(s, id);
            customerAccount(s, id).addProperty("autoPay", false);
            JsonObject payments = s.data("payments");
            JsonObject cancelled = bank.deepCopy();
            cancelled.addProperty("customerAccountId", id);
            payments.getAsJsonArray("cancelledAutopay").add(cancelled);
            return CoreEndpoints.data(new JsonObject());
        });
        registerPayBill(s);
    }

    /**
     * Paying a bill signed in (bank account): whether the account may pay by bank, its registered bank
     * accounts (payments.json bankAccounts), the dates a bank payment may take, the processor's fee, and
     * the payment itself, recorded in payments.json payments and taken off the account's balance.
     */
    private static void registerPayBill(StandInServer s) {
        // IL-CX_038, read by PaymentPlanEnrollment.parse from "data": the customer's accounts are on no payment plan.
        if (!s.has("/R1CISAPI/api/v1/GetPaymentPlanStatus")) {
            s.on("/R1CISAPI/api/v1/GetPaymentPlanStatus", r -> {
                String id = account(s, r.param("AccountNumber"));
                JsonObject plan = new JsonObject();
                plan.addProperty("accountId", id);
                plan.addProperty("currentBalance", customerAccount(s, id).get("balance").getAsString());
                plan.addProperty("enrollmentStatusType", "NotEnrolled");
                plan.addProperty("initialPaymentAmount", "0");
                plan.addProperty("initialPaymentComplete", true);
                return CoreEndpoints.data(plan);
            });
        }
        // IL-CX_041, read by AchEligibilityParser: {"eligible", "ineligibleReason"}
        s.on("/R1CISAPI/api/v1/GetACHPaymentEligibility", r -> {
            String id = account(s, r.param("CustomerAccountId"));
            JsonObject eligibility = new JsonObject();
            boolean closed = "Closed".equalsIgnoreCase(String.valueOf(customerAccount(s, id).get("status")));
            eligibility.addProperty("eligible", !closed);
            eligibility.addProperty("ineligibleReason", closed ? "A closed account cannot pay by bank." : "");
            return CoreEndpoints.data(eligibility);
        });
        // IL-CX_049, read by RegisteredBankAccountsParser: {"registeredBankAccounts": [...]}
        s.on("/R1CISAPI/api/v1/GetRegisteredBankAccounts", r -> {
            String id = account(s, r.param("CustomerAccountId"));
            JsonObject reply = new JsonObject();
            reply.add("registeredBankAccounts", bankAccounts(s, id));
            return CoreEndpoints.data(reply);
        });
        // IL-CX_045, read by PaymentOtherDatesParser: {"dates": [...]}, today and the next 29 days
        s.on("/R1CISAPI/api/v1/GetACHPaymentDates", r -> {
            account(s, r.param("CustomerAccountId"));
            com.google.gson.JsonArray dates = new com.google.gson.JsonArray();
            java.time.LocalDate day = java.time.LocalDate.now();
            for (int i = 0; i < 30; i++) dates.add(day.plusDays(i) + "T00:00:00");
            JsonObject reply = new JsonObject();
            reply.add("dates", dates);
            return CoreEndpoints.data(reply);
        });
        // The processor's fee (ConvenienceFeeParser reads "content"): bank payments carry none.
        s.on("/R1PaymentAPI/api/Payment/ConvenienceFee", r -> {
            double amount;
            try {
                amount = Double.parseDouble(String.valueOf(r.param("amount")).replace(",", ""));
            } catch (NumberFormatException e) {
                amount = -1;
            }
            JsonObject content = new JsonObject();
            content.addProperty("status", amount > 0 ? 200 : 400);
            content.addProperty("message", amount > 0 ? "" : "Please enter a valid payment amount.");
            content.addProperty("isCfee", false);
            content.addProperty("paymentAmount", String.valueOf(amount));
            content.addProperty("convenienceFee", 0.0);
            content.addProperty("minAmount", 1.0);
            content.addProperty("maxAmount", 99999.0);
            JsonObject reply = new JsonObject();
            reply.addProperty("statusCode", amount > 0 ? 200 : 400);
            reply.add("content", content);
            return reply;
        });
        // IL-CX_044: a one-time payment from a registered bank account (by its eftKey) or a typed one.
        s.on("/R1CISAPI/api/v1/SetOneTimeDirectBankPayment", r -> {
            String id = account(s, r.param("customerAccountId"));
            double amount;
            try {
                amount = Double.parseDouble(String.valueOf(r.param("paymentAmount")).replace(",", "").replace("$", ""));
            } catch (NumberFormatException e) {
                return error(400, "Please enter a valid payment amount.");
            }
            if (amount <= 0) return error(400, "Please enter a valid payment amount.");
            String date = r.param("paymentDateTime");
            if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}.*")) return error(400, "Please select a payment date.");
            JsonObject check = checkRequest(r);
            String eftKey = check.has("eftKey") ? check.get("eftKey").getAsString() : "";
            JsonObject bank = null;
            for (JsonElement e : bankAccounts(s, id)) {
                if (e.getAsJsonObject().get("eftKey").getAsString().equals(eftKey)) bank = e.getAsJsonObject();
            }
            if (bank == null && !(check.has("accountNumber") && check.get("accountNumber").getAsString().matches("\\d{4,17}")
                    && check.has("routingNumber") && check.get("routingNumber").getAsString().matches("\\d{9}"))) {
                return error(400, "Please select a bank account.");
            }
            JsonObject account = customerAccount(s, id);
            double balance = account.get("balance").getAsDouble();
            account.addProperty("balance", Math.round((balance - amount) * 100) / 100.0);
            JsonArray payments = s.data("payments").getAsJsonArray("payments");
            String receipt = "ACH" + (100001 + payments.size());
            JsonObject payment = new JsonObject();
            payment.addProperty("customerAccountId", id);
            payment.addProperty("paymentAmount", amount);
            payment.addProperty("paymentDateTime", date);
            payment.addProperty("eftKey", eftKey);
            payment.addProperty("receiptNumber", receipt);
            payments.add(payment);
            JsonObject created = new JsonObject();
            created.addProperty("receiptNumber", receipt);
            JsonObject reply = new JsonObject();
            reply.addProperty("paymentAmount", String.valueOf(amount));
            reply.addProperty("paymentDate", date);
            reply.add("checkPaymentCreateResponse", created);
            return CoreEndpoints.data(reply);
        });
    }

    private static JsonArray bankAccounts(StandInServer s, String id) {
        JsonObject all = s.data("payments").getAsJsonObject("bankAccounts");
        return all != null && all.has(id) ? all.getAsJsonArray(id) : new JsonArray();
    }

    /** checkPaymentCreateRequest, sent as a JSON object or as its text in a form field. */
    private static JsonObject checkRequest(StandInServer.Request r) {
        if (r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("checkPaymentCreateRequest")
                && r.json.getAsJsonObject().get("checkPaymentCreateRequest").isJsonObject()) {
            JsonObject check = r.json.getAsJsonObject().getAsJsonObject("checkPaymentCreateRequest");
            // an org.json object written by Gson keeps its fields under nameValuePairs
            return check.has("nameValuePairs") && check.get("nameValuePairs").isJsonObject() ? check.getAsJsonObject("nameValuePairs") : check;
        }
        String text = r.param("checkPaymentCreateRequest");
        try {
            return text == null ? new JsonObject() : com.google.gson.JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The enrollment of an account on AutoPay (customer.json's autoPay), with its bank account; else refused. */
    private static JsonObject enrollment(StandInServer s, String id) {
        JsonObject account = customerAccount(s, id);
        JsonObject bank = s.data("payments").getAsJsonObject("autopay").getAsJsonObject(id);
        if (!account.get("autoPay").getAsBoolean() || bank == null) {
            throw new StandInServer.Refusal(200, error(404, "This account is not enrolled in AutoPay."));
        }
        return bank;
    }

    private static JsonObject customerAccount(StandInServer s, String id) {
        for (JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
            if (id.equals(e.getAsJsonObject().get("customerAccountId").getAsString())) return e.getAsJsonObject();
        }
        throw new StandInServer.Refusal(200, error(404, "The account could not be found."));
    }

    /** The customer account id of one of the customer's accounts; anything else is refused. */
    private static String account(StandInServer s, String id) {
        for (JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (id != null && (id.equals(account.get("customerAccountId").getAsString())
                    || id.equals(account.get("accountNumber").getAsString()))) {
                return account.get("customerAccountId").getAsString();
            }
        }
        throw new StandInServer.Refusal(200, error(404, "The account could not be found."));
    }

    /** The past due amount of the account's bill (billing.json, by account number). */
    private static double pastDue(StandInServer s, String id) {
        for (JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (id.equals(account.get("customerAccountId").getAsString())) {
                JsonObject bill = s.data("billing").getAsJsonObject("accounts")
                        .getAsJsonObject(account.get("accountNumber").getAsString());
                return bill == null || !bill.has("pastDueAmount") ? 0 : bill.get("pastDueAmount").getAsDouble();
            }
        }
        return 0;
    }

    /** A reply read as an error by parseResponse: status.error with its code and message. */
    static JsonObject error(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("error", true);
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        reply.add("data", new JsonObject());
        return reply;
    }
}
