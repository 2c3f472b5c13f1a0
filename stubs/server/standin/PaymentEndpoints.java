// Stand-in endpoints of payments (not reachable from here): reporting a payment already made - whether the
// account may report one (only an account with a past due balance may) and the report itself, which is
// checked field by field and recorded; AutoPay - an enrolled account's enrollment (bank account, next
// payment date) and cancelling it. Data: stubs/server/data/payments.json (AutoPay bank account of each customer
// account, cancelled enrollments, reported payments), the accounts of customer.json (their autoPay flag) and
// their bills in billing.json (past due amount, due date).
package standin;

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
