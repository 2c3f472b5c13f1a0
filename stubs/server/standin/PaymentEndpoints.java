// Stand-in endpoints of payments (not reachable from here): reporting a payment already made - whether the
// account may report one (only an account with a past due balance may) and the report itself, which is
// checked field by field and recorded; AutoPay - an enrolled account's enrollment (bank account, next
// payment date), enrolling in it with a registered bank account and cancelling it; the processor's payment users,
// saved cards (masked) and linked wallets (removing them), and payments through it. Data: stubs/server/data/payments.json (AutoPay bank account of each customer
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
    /** The payment tokens the processor's token endpoint has issued. */
    private static final Set<String> TOKENS = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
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
            if (!customerAccount(s, id).get("autoPay").getAsBoolean()) {
                // an account off AutoPay has no enrollment to show (the payment methods screen asks for every account)
                JsonObject none = new JsonObject();
                none.addProperty("enrolled", false);
                return CoreEndpoints.data(none);
            }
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
        // IL-CX_052 (form post): the account joins AutoPay with one of its registered bank accounts (the
        // eftKey of checkPaymentCreateRequest) or a typed one (account and routing numbers). SetAutoPayParser
        // reads the whole reply as the enrollment (AutoPayStatus2).
        s.on("/R1CISAPI/api/v1/SetAutopayEnrollment", r -> {
            String id = account(s, r.param("customerAccountId"));
            JsonObject account = customerAccount(s, id);
            if (account.get("autoPay").getAsBoolean()) return error(409, "This account is already enrolled in AutoPay.");
            JsonObject check = checkRequest(r);
            String eftKey = check.has("eftKey") ? check.get("eftKey").getAsString() : "";
            JsonObject enrollment = new JsonObject();
            JsonObject bank = null;
            for (JsonElement e : bankAccounts(s, id)) {
                if (e.getAsJsonObject().get("eftKey").getAsString().equals(eftKey)) bank = e.getAsJsonObject();
            }
            if (bank != null) {
                String number = bank.get("accountNumber").getAsString();
                enrollment.addProperty("eftAccountId", eftKey);
                enrollment.addProperty("bankAccountType", bank.get("accountType").getAsString());
                enrollment.addProperty("routingNumber", bank.get("routingNumber").getAsString());
                enrollment.addProperty("last4Account", number.substring(Math.max(0, number.length() - 4)));
            } else if (check.has("accountNumber") && check.get("accountNumber").getAsString().matches("\\d{4,17}")
                    && check.has("routingNumber") && check.get("routingNumber").getAsString().matches("\\d{9}")) {
                String number = check.get("accountNumber").getAsString();
                enrollment.addProperty("eftAccountId", "EFT-" + (7001 + s.data("payments").getAsJsonObject("autopay").size()));
                enrollment.addProperty("bankAccountType", check.has("accountType") ? check.get("accountType").getAsString() : "Checking");
                enrollment.addProperty("routingNumber", check.get("routingNumber").getAsString());
                enrollment.addProperty("last4Account", number.substring(number.length() - 4));
            } else {
                return error(400, "Please select a bank account.");
            }
            enrollment.addProperty("payEarly", false);
            enrollment.addProperty("useBillDueDate", !"false".equals(r.param("autopayUseBillDueDate")));
            s.data("payments").getAsJsonObject("autopay").add(id, enrollment);
            account.addProperty("autoPay", true);
            // the charges due paid today with the enrollment (paymentAmount, sent when the review shows that payment)
            double amount = r.param("paymentAmount") == null ? 0 : Double.parseDouble(r.param("paymentAmount"));
            if (amount > 0) bankPayment(s, id, account, amount, java.time.LocalDate.now() + "T00:00:00", enrollment.get("eftAccountId").getAsString());
            JsonObject reply = enrollment.deepCopy();
            reply.addProperty("enrolled", true);
            return CoreEndpoints.data(reply);
        });
        // The processor's saved card profiles of the signed-in user ("statusCode" and "content", read by
        // GetAllProfileParser as an array): payments.json cardProfiles by user name; the stand-in holds none.
        s.on("/R1PaymentAPI/api/Profile/GetAllProfileByUserName", r -> {
            JsonObject cards = s.data("payments").getAsJsonObject("cardProfiles");
            String user = String.valueOf(r.param("username"));
            JsonObject reply = new JsonObject();
            reply.addProperty("statusCode", 200);
            reply.add("content", cards != null && cards.has(user) ? cards.get(user).deepCopy() : new JsonArray());
            return reply;
        });
        // Removing a registered bank account (form post: the customer account and the account's number as
        // shown): it leaves payments.json bankAccounts and is kept in deletedBankAccounts. The AutoPay account
        // of an enrolled customer account cannot be removed.
        s.on("/R1CISAPI/api/v1/DeleteCISBankAccount", r -> {
            String id = account(s, r.param("accountNumber"));
            String number = r.param("bankAccountNumber");
            JsonArray banks = bankAccounts(s, id);
            for (int i = 0; i < banks.size(); i++) {
                JsonObject bank = banks.get(i).getAsJsonObject();
                if (!bank.get("accountNumber").getAsString().equals(number)) continue;
                JsonObject autopay = s.data("payments").getAsJsonObject("autopay").getAsJsonObject(id);
                if (customerAccount(s, id).get("autoPay").getAsBoolean() && autopay != null
                        && bank.get("eftKey").getAsString().equals(autopay.get("eftAccountId").getAsString())) {
                    return error(409, "This bank account pays your AutoPay. Unenroll from AutoPay before removing it.");
                }
                banks.remove(i);
                JsonObject deleted = bank.deepCopy();
                deleted.addProperty("customerAccountId", id);
                s.data("payments").getAsJsonArray("deletedBankAccounts").add(deleted);
                return CoreEndpoints.data(new JsonObject());
            }
            return error(404, "The bank account could not be found.");
        });
        registerPayBill(s);
        registerBankChecks(s);
        registerCards(s);
        registerGuestPay(s);
    }

    /**
     * Paying a bill as a guest: whether the account number may be paid without signing in, the account's
     * verification by its phone number (the reply carries its name, address and balance), the processor's fee,
     * the duplicate check and the payment itself, recorded in payments.json guestPayments and taken off the
     * account's balance (the card kept masked).
     */
    private static void registerGuestPay(StandInServer s) {
        // IL-CX_070, read by GuestPaymentEligibilityParser (PaymentAccount.fromJson) from "data"
        s.on("/R1CISAPI/api/v1/GetGuestPaymentEligibility", r -> {
            String id = account(s, r.param("AccountNumber"));
            JsonObject account = customerAccount(s, id);
            JsonObject customer = s.data("customer").getAsJsonObject("customer");
            JsonObject reply = new JsonObject();
            reply.addProperty("eligible", true);
            reply.addProperty("ineligibleReason", "");
            reply.addProperty("name", customer.get("firstName").getAsString() + " " + customer.get("lastName").getAsString());
            reply.addProperty("ldc", customer.get("ldc").getAsString());
            reply.addProperty("revenueClass", account.get("revenueClass").getAsString());
            JsonArray premises = new JsonArray();
            premises.add(account.get("premiseId"));
            reply.add("premiseIds", premises);
            return CoreEndpoints.data(reply);
        });
        // The account number with the phone number on file (digits): the account's profile, as OneTimePaymentParser
        // reads the first of result.objOneTimePaymentVerificationResponse.
        s.on("/dev-api/Billing/OneTimePaymentVerification", r -> {
            JsonObject customer = s.data("customer").getAsJsonObject("customer");
            String phone = String.valueOf(r.param("MobilePhone")).replaceAll("\\D", "");
            JsonObject account = null;
            for (JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
                String number = String.valueOf(r.param("UtilityAccountNumber")).trim();
                if (number.equals(e.getAsJsonObject().get("customerAccountId").getAsString())
                        || number.equals(e.getAsJsonObject().get("accountNumber").getAsString())) account = e.getAsJsonObject();
            }
            if (account == null || !phone.equals(customer.get("phone").getAsString())) {
                JsonObject error = new JsonObject();
                error.addProperty("message", "The account number and phone number do not match our records.");
                JsonObject reply = new JsonObject();
                reply.addProperty("status_code", 400);
                reply.add("error", error);
                return reply;
            }
            JsonObject premise = null;
            for (JsonElement e : s.data("customer").getAsJsonArray("premises")) {
                if (e.getAsJsonObject().get("premiseId").equals(account.get("premiseId"))) premise = e.getAsJsonObject();
            }
            JsonObject profile = new JsonObject();
            profile.add("AccountNumber", account.get("customerAccountId"));
            profile.add("FirstName", customer.get("firstName"));
            profile.add("LastName", customer.get("lastName"));
            profile.add("Address", premise.get("address"));
            profile.add("CityName", premise.get("city"));
            profile.add("StateName", premise.get("state"));
            profile.add("ZipCode", premise.get("zip"));
            profile.add("EmailID", customer.get("email"));
            profile.add("MobilePhone", customer.get("phone"));
            profile.addProperty("RemainingBalance", account.get("balance").getAsString());
            profile.addProperty("OverDueStatus", String.valueOf(pastDue(s, account.get("customerAccountId").getAsString()) > 0));
            profile.addProperty("STATUS", "1");
            profile.addProperty("Message", "");
            JsonArray rows = new JsonArray();
            rows.add(profile);
            JsonObject result = new JsonObject();
            result.add("objOneTimePaymentVerificationResponse", rows);
            JsonObject reply = new JsonObject();
            reply.addProperty("status_code", 200);
            reply.add("result", result);
            return reply;
        });
        // The processor's fee for a guest payment (ConvenienceFeeParser reads "content": isCfee, convenienceFee,
        // maxAmount): none, up to $5,000.
        s.on("/SCM_10.0_S-PaymentAdapter/api/Payment/ConvenienceFee", r -> {
            double amount;
            try {
                amount = Double.parseDouble(String.valueOf(r.param("amount")).replace(",", ""));
            } catch (NumberFormatException e) {
                amount = -1;
            }
            JsonObject reply = new JsonObject();
            if (amount <= 0) {
                reply.addProperty("statusCode", 400);
                reply.addProperty("message", "Please enter a valid payment amount.");
                return reply;
            }
            JsonObject content = new JsonObject();
            content.addProperty("message", "");
            content.addProperty("isCfee", "false");
            content.addProperty("paymentAmount", String.valueOf(amount));
            content.addProperty("convenienceFee", "0.00");
            content.addProperty("minAmount", "1.00");
            content.addProperty("maxAmount", "5000.00");
            reply.addProperty("statusCode", 200);
            reply.add("content", content);
            return reply;
        });
        // The duplicate check, answered as the web method does: {"d": "<content as JSON text>"}. A guest payment of
        // the same amount already made for the account is a duplicate.
        s.on("/SCM_10.0_s-scp/BillPay.aspx/GetPaymentDetail", r -> {
            String number = String.valueOf(r.param("UtilityAccountNo")).trim();
            double amount;
            try {
                amount = Double.parseDouble(String.valueOf(r.param("amount")));
            } catch (NumberFormatException e) {
                amount = -1;
            }
            JsonObject content = new JsonObject();
            content.addProperty("isDuplicatePayment", false);
            for (JsonElement e : s.data("payments").getAsJsonArray("guestPayments")) {
                JsonObject payment = e.getAsJsonObject();
                if (payment.get("utilityAccountNumber").getAsString().equals(number) && payment.get("amount").getAsDouble() == amount) {
                    content.addProperty("isDuplicatePayment", true);
                    content.addProperty("lastPaymentAmount", String.valueOf(amount));
                    content.addProperty("duration", "today");
                }
            }
            content.addProperty("serviceAccountNumber", number);
            JsonObject wrapped = new JsonObject();
            wrapped.add("content", content);
            JsonObject reply = new JsonObject();
            reply.addProperty("d", wrapped.toString());
            return reply;
        });
        // The payment token of the processor (an OAuth client-credentials grant): PaymentResponseParser reads access_token.
        s.on("/dev-api", r -> {
            JsonObject reply = new JsonObject();
            String token = "pay-token-" + java.util.UUID.randomUUID();
            TOKENS.add(token);
            reply.addProperty("access_token", token);
            reply.addProperty("token_type", "bearer");
            reply.addProperty("expires_in", 3600);
            return reply;
        });
        // The guest payment (form, parseResultData then parseTransactionResult: Data {"Status": 1, "TransactionID"}).
        s.on("/dev-api/Billing/SetPaymentInfo", r -> {
            String number = String.valueOf(r.param("UtilityAccountNumber")).trim();
            JsonObject account = null;
            for (JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
                if (number.equals(e.getAsJsonObject().get("customerAccountId").getAsString())) account = e.getAsJsonObject();
            }
            if (account == null) return refused("The account could not be found.");
            double amount;
            try {
                amount = Double.parseDouble(String.valueOf(r.param("TotalPayment")).replace(",", ""));
            } catch (NumberFormatException e) {
                amount = -1;
            }
            if (amount <= 0) return refused("Please enter a valid payment amount.");
            if (!TOKENS.contains(String.valueOf(r.param("PaymentToken")))) return refused("The payment session has expired. Please try again.");
            String type = String.valueOf(r.param("PaymentTypeId"));
            String last4;
            if ("1".equals(type)) {
                String card = String.valueOf(r.param("CCNumber")).replace(" ", "");
                if (!card.matches("\\d{13,19}") || !luhn(card)) return refused("Please enter a valid card number.");
                if (!String.valueOf(r.param("ExpYear")).matches("\\d{2,4}") || !String.valueOf(r.param("ExpMonth")).matches("\\d{1,2}")) {
                    return refused("Please enter a valid expiry date.");
                }
                if (!String.valueOf(r.param("CVV")).matches("\\d{3,4}")) return refused("Please enter a valid security code.");
                last4 = card.substring(card.length() - 4);
            } else if ("2".equals(type)) {
                String bank = String.valueOf(r.param("bankAccountNumber"));
                if (!bank.matches("\\d{4,17}") || !String.valueOf(r.param("routingNumber")).matches("\\d{9}")) {
                    return refused("Please enter a valid bank account.");
                }
                last4 = bank.substring(bank.length() - 4);
            } else {
                return refused("Please select a payment method.");
            }
            JsonArray payments = s.data("payments").getAsJsonArray("guestPayments");
            String transaction = "GP" + (500001 + payments.size());
            JsonObject payment = new JsonObject();
            payment.addProperty("utilityAccountNumber", number);
            payment.addProperty("amount", amount);
            payment.addProperty("paymentTypeId", type);
            payment.addProperty("last4", last4);
            payment.addProperty("email", String.valueOf(r.param("EmailID")));
            payment.addProperty("scheduledPaymentDate", String.valueOf(r.param("ScheduledPaymentDate")));
            payment.addProperty("transactionId", transaction);
            payments.add(payment);
            account.addProperty("balance", Math.round((account.get("balance").getAsDouble() - amount) * 100) / 100.0);
            JsonObject data = new JsonObject();
            data.addProperty("Status", 1);
            data.addProperty("TransactionID", transaction);
            return CoreEndpoints.result(data);
        });
    }

    /** A parseResultData reply refusing the request with the message shown. */
    private static JsonObject refused(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("Status", 0);
        result.addProperty("Message", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("status_code", 200);
        reply.addProperty("responsestatus", 0);
        reply.add("result", result);
        return reply;
    }

    /**
     * The processor's card profiles: whether the signed-in user is a payment user yet (payments.json
     * paymentUsers), making them one, and saving a card to their profiles (cardProfiles by user name, the
     * number kept masked, nothing else of the card) and removing one. Replies are {"statusCode", "content"}; content.status
     * 1 is yes / done (a removal answers 0, as the app reads it).
     */
    private static void registerCards(StandInServer s) {
        s.on("/R1PaymentAPI/api/Profile/CheckUserExists", r -> {
            String user = trimmedParam(r, "username");
            boolean known = user != null && s.data("payments").getAsJsonArray("paymentUsers").contains(new com.google.gson.JsonPrimitive(user));
            return processor(200, known ? 1 : 0, known ? "User exists." : "User does not exist.");
        });
        s.on("/R1PaymentAPI/api/Profile/CreateUser", r -> {
            String user = trimmedParam(r, "userName");
            if (user == null || user.isBlank()) return processor(400, 0, "The user name is missing.");
            JsonArray users = s.data("payments").getAsJsonArray("paymentUsers");
            if (!users.contains(new com.google.gson.JsonPrimitive(user))) users.add(user);
            return processor(200, 1, "User created.");
        });
        s.on("/R1PaymentAPI/api/Profile/Card", r -> {
            String user = trimmedParam(r, "userName");
            JsonObject payments = s.data("payments");
            if (user == null || !payments.getAsJsonArray("paymentUsers").contains(new com.google.gson.JsonPrimitive(user))) {
                return processor(400, 0, "The payment user does not exist.");
            }
            String number = String.valueOf(trimmedParam(r, "ccAccountNum")).replace(" ", "");
            String exp = String.valueOf(trimmedParam(r, "ccExp"));
            String cvv = String.valueOf(trimmedParam(r, "cardCVV"));
            String zip = String.valueOf(trimmedParam(r, "zip"));
            String name = trimmedParam(r, "customerName");
            if (!number.matches("\\d{13,19}") || !luhn(number)) return processor(400, 0, "Please enter a valid card number.");
            if (!exp.matches("\\d{6}") || exp.compareTo(java.time.YearMonth.now().toString().replace("-", "")) < 0) {
                return processor(400, 0, "Please enter a valid expiry date.");
            }
            if (!cvv.matches("\\d{3,4}")) return processor(400, 0, "Please enter a valid security code.");
            if (!zip.matches("\\d{5}")) return processor(400, 0, "Please enter a valid ZIP code.");
            if (name == null || name.isBlank()) return processor(400, 0, "Please enter the name on the card.");
            JsonObject cards = payments.getAsJsonObject("cardProfiles");
            if (!cards.has(user)) cards.add(user, new JsonArray());
            String last4 = number.substring(number.length() - 4);
            for (JsonElement e : cards.getAsJsonArray(user)) {
                if (e.getAsJsonObject().get("ccAccountNumber").getAsString().endsWith(last4)
                        && e.getAsJsonObject().get("ccExp").getAsString().equals(exp)) {
                    return processor(409, 0, "This card is already saved.");
                }
            }
            int n = 0;
            for (java.util.Map.Entry<String, JsonElement> e : cards.entrySet()) n += e.getValue().getAsJsonArray().size();
            String ref = "CR-" + (8001 + n);
            JsonObject card = new JsonObject();
            card.addProperty("paymentProfileId", "PP-" + (8001 + n));
            card.addProperty("customerRefNum", ref);
            card.addProperty("paymentType", "CreditCard");
            // the brand code AllPaymentMethodData.getCardTypeName reads: 1 Amex, 2 Discover, 3 MasterCard, 4 Visa
            card.addProperty("paymentMethodSubType", number.startsWith("4") ? "4" : number.startsWith("34") || number.startsWith("37") ? "1"
                    : number.startsWith("6") ? "2" : "3");
            card.addProperty("ccAccountNumber", "*".repeat(number.length() - 4) + last4);
            card.addProperty("customerName", name.trim());
            card.addProperty("ccExp", exp);
            card.addProperty("zip", zip);
            card.addProperty("state", String.valueOf(trimmedParam(r, "state")));
            card.addProperty("serviceAccountNumber", String.valueOf(trimmedParam(r, "serviceAccountNumber")));
            card.addProperty("userName", user);
            card.addProperty("profileStatus", "Active");
            card.addProperty("isDeleted", false);
            cards.getAsJsonArray(user).add(card);
            JsonObject reply = processor(200, 1, "Card added.");
            reply.getAsJsonObject("content").addProperty("customerRefNum", ref);
            return reply;
        });
        // Removing a saved card or wallet (PUT Profile/<customerRefNum>/<user id>, no body): it leaves the user's
        // cardProfiles and is kept in deletedCards. DeleteCardParser reads content.status: 0 is removed.
        s.on("/R1PaymentAPI/api/Profile/*/*", r -> {
            if (!"PUT".equals(r.method)) return processor(405, 1, "The HTTP method in the request was not supported by the resource");
            String[] parts = r.path.split("/");
            JsonObject customer = s.data("customer").getAsJsonObject("customer");
            if (!parts[parts.length - 1].equals(customer.get("userId").getAsString())) return processor(400, 1, "The payment user does not exist.");
            JsonObject payments = s.data("payments");
            String user = customer.get("username").getAsString();
            JsonArray cards = payments.getAsJsonObject("cardProfiles").has(user) ? payments.getAsJsonObject("cardProfiles").getAsJsonArray(user) : new JsonArray();
            for (int i = 0; i < cards.size(); i++) {
                if (!cards.get(i).getAsJsonObject().get("customerRefNum").getAsString().equals(parts[parts.length - 2])) continue;
                if (!payments.has("deletedCards")) payments.add("deletedCards", new JsonArray());
                payments.getAsJsonArray("deletedCards").add(cards.remove(i));
                return processor(200, 0, "Card removed.");
            }
            return processor(404, 1, "The payment method could not be found.");
        });
        // The processor's hosted pages for a wallet (PayPal, Amazon Pay...), opened in the app's WebView with the
        // user's details as EncQuery (EncType A): adding one to the user's profiles (altprofiles) and paying with one
        // (altpayment). The stand-in keeps each page request in payments.json altProfilePages and serves a plain
        // page whose form the person sends once signed in to the wallet; the reply's script reports the linked
        // wallet to the app's script bridge.
        s.on("/R1PaymentAPI/altprofiles", r -> walletPage(s, r, "/R1PaymentAPI/altprofiles"));
        s.on("/R1PaymentAPI/altpayment", r -> walletPage(s, r, "/R1PaymentAPI/altpayment"));
    }

    /** The wallet kinds of the pages' paymentmethodtype, as the processor names them in a profile's paymentType. */
    private static final java.util.Map<String, String> WALLETS = java.util.Map.of("7", "AmazonPay", "8", "Venmo", "9", "PayPal", "10", "PayPalCredit");

    /**
     * A wallet page: asked for (GET), the page with its form; the form sent (POST), the wallet linked - a profile of
     * the user named in the query, kept in cardProfiles - and the report for the app. The stand-in has no cipher:
     * EncQuery is read as the app sends it when its cipher constants are missing, the plain query, whose pairs the
     * app's URL (values not encoded) spreads over the request's own parameters.
     */
    private static Object walletPage(StandInServer s, StandInServer.Request r, String path) {
        if (r.param("EncQuery") == null || !"A".equals(r.param("EncType"))) {
            throw new StandInServer.Refusal(400, "<html><body><p>The request could not be read.</p></body></html>");
        }
        JsonObject payments = s.data("payments");
        if (!"POST".equals(r.method)) {
            if (!payments.has("altProfilePages")) payments.add("altProfilePages", new JsonArray());
            JsonObject page = new JsonObject();
            r.query.forEach(page::addProperty);
            payments.getAsJsonArray("altProfilePages").add(page);
            StringBuilder fields = new StringBuilder();
            r.query.forEach((k, v) -> fields.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"")
                    .append(v.replace("&", "&amp;").replace("\"", "&quot;")).append("\">"));
            return "<html><body><h1>Add a payment method</h1><p>Sign in to your wallet to link it.</p>"
                    + "<form method=\"post\" action=\"" + path + "\">" + fields + "<button type=\"submit\">Link</button></form></body></html>";
        }
        java.util.Map<String, String> details = new java.util.HashMap<>();
        r.form.forEach((k, v) -> details.put(k.toLowerCase(java.util.Locale.ROOT), v));
        for (String pair : r.param("EncQuery").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) details.put(pair.substring(0, eq).toLowerCase(java.util.Locale.ROOT), pair.substring(eq + 1));
        }
        String wallet = WALLETS.get(details.getOrDefault("paymentmethodtype", ""));
        String user = details.get("username");
        JsonObject report = new JsonObject();
        if (wallet == null || user == null || user.isBlank()) {
            report.addProperty("status", 0);
            report.addProperty("ResponseText", "This wallet could not be linked.");
        } else {
            JsonObject cards = payments.getAsJsonObject("cardProfiles");
            if (!cards.has(user)) cards.add(user, new JsonArray());
            int n = 0;
            for (java.util.Map.Entry<String, JsonElement> e : cards.entrySet()) n += e.getValue().getAsJsonArray().size();
            JsonObject profile = new JsonObject();
            profile.addProperty("paymentProfileId", "PP-" + (8001 + n));
            profile.addProperty("customerRefNum", "CR-" + (8001 + n));
            profile.addProperty("paymentType", wallet);
            profile.addProperty("email", details.getOrDefault("email", ""));
            profile.addProperty("customerName", (details.getOrDefault("firstname", "") + " " + details.getOrDefault("lastname", "")).trim());
            profile.addProperty("serviceAccountNumber", details.getOrDefault("serviceaccountnumber", ""));
            profile.addProperty("userName", user);
            profile.addProperty("profileStatus", "Active");
            profile.addProperty("isDeleted", false);
            cards.getAsJsonArray(user).add(profile);
            report.addProperty("status", 1);
            report.add("ServiceAccountNumber", profile.get("serviceAccountNumber"));
            report.add("CustomerRefNum", profile.get("customerRefNum"));
            report.addProperty("ResponseText", "Success");
        }
        return "<html><body><script>PaymentUsApp.onPaymentUsResponse('" + report + "');</script></body></html>";
    }

    /**
     * Checking a bank account typed into the bank form: the processor's bank directory (payments.json bankDirectory,
     * by routing number) names the bank of a routing number, and the CIS check (NACHA) passes an account of 4 to 17
     * digits at a bank of the directory.
     */
    private static void registerBankChecks(StandInServer s) {
        // GetBankInfo/<routing number>, read by RoutingNumberParser from content."bank-info-response": PASSED gives
        // the bank (bank-name, address), anything else the routing number error.
        s.on("/R1PaymentAPI/api/Profile/GetBankInfo/*", r -> {
            String routing = r.path.substring(r.path.lastIndexOf('/') + 1);
            JsonObject bank = bankOf(s, routing);
            JsonObject info = new JsonObject();
            info.addProperty("routing-number", routing);
            if (bank == null) {
                info.addProperty("validation-status", "FAILED");
                JsonObject error = new JsonObject();
                error.addProperty("message", "The routing number could not be found.");
                JsonObject errors = new JsonObject();
                errors.add("error", error);
                info.add("errors", errors);
            } else {
                info.addProperty("validation-status", "PASSED");
                info.add("bank-name", bank.get("bankName"));
                info.add("address-line1", bank.get("address"));
                info.add("city", bank.get("city"));
                info.add("state", bank.get("state"));
                info.add("zip-code", bank.get("zip"));
            }
            JsonObject content = new JsonObject();
            content.add("bank-info-response", info);
            JsonObject reply = new JsonObject();
            reply.addProperty("statusCode", 200);
            reply.add("content", content);
            return reply;
        });
        // The bank status verification (form post), read by NachaValidationParser from "data".
        s.on("/R1CISAPI/api/V1/ValidateBankAccount", r -> {
            account(s, r.param("customerAccountId"));
            String number = String.valueOf(r.param("bankAccountNumber")).trim();
            String routing = String.valueOf(r.param("routingNumber")).trim();
            String message = "";
            if (bankOf(s, routing) == null) message = "The routing number could not be found.";
            else if (!number.matches("\\d{4,17}")) message = "The bank account number is not valid.";
            JsonObject result = new JsonObject();
            result.addProperty("valid", message.isEmpty());
            result.addProperty("validationMessage", message);
            result.addProperty("accountNumber", number);
            result.addProperty("routingNumber", routing);
            result.addProperty("uSBankDown", "false");
            return CoreEndpoints.data(result);
        });
    }

    private static JsonObject bankOf(StandInServer s, String routing) {
        JsonObject directory = s.data("payments").getAsJsonObject("bankDirectory");
        return directory != null && routing != null && directory.has(routing) ? directory.getAsJsonObject(routing) : null;
    }

    /** A parameter whose name, trimmed, is the name (the app sends some names with a trailing space). */
    private static String trimmedParam(StandInServer.Request r, String name) {
        String value = r.param(name);
        if (value != null) return value;
        return r.param(name + " ");
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** A processor reply: statusCode, and content with status and responseText (the message an error shows). */
    private static JsonObject processor(int code, int status, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("status", status);
        content.addProperty("responseText", text);
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", code);
        reply.add("content", content);
        return reply;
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
        // IL-CX_045, read by PaymentOtherDatesParser: {"dates": [...]}, today and the next 29 days as yyyy-MM-dd, the form PaymentDateValidator matches
        s.on("/R1CISAPI/api/v1/GetACHPaymentDates", r -> {
            account(s, r.param("CustomerAccountId"));
            com.google.gson.JsonArray dates = new com.google.gson.JsonArray();
            java.time.LocalDate day = java.time.LocalDate.now();
            for (int i = 0; i < 30; i++) dates.add(day.plusDays(i).toString());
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
            content.addProperty("status", amount > 0 ? 1 : 0);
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
        s.on("/R1PaymentAPI/api/Payment/TokenizedPayment", r -> processorPayment(s, r));
        s.on("/R1PaymentAPI/api/Payment/Card", r -> processorPayment(s, r));
        s.on("/R1PaymentAPI/api/Payment/Bank", r -> processorPayment(s, r));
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
            String receipt = bankPayment(s, id, customerAccount(s, id), amount, date, eftKey);
            JsonObject created = new JsonObject();
            created.addProperty("receiptNumber", receipt);
            JsonObject reply = new JsonObject();
            reply.addProperty("paymentAmount", String.valueOf(amount));
            reply.addProperty("paymentDate", date);
            reply.add("checkPaymentCreateResponse", created);
            return CoreEndpoints.data(reply);
        });
    }

    /**
     * A payment through the processor, signed in (TokenizedPayment) or from the card and bank forms (Payment/Card,
     * Payment/Bank): the account (ServiceAccountNumber), the amount and the method - a saved card or wallet
     * (customerRefNum), a typed card or bank account - are checked; the payment is recorded in payments.json payments
     * and taken off the account's balance. The reply is read by TransactionResult.fromJson from "content".
     */
    private static JsonObject processorPayment(StandInServer s, StandInServer.Request r) {
        JsonObject account = null;
        for (JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
            String number = String.valueOf(r.param("ServiceAccountNumber"));
            if (number.equals(e.getAsJsonObject().get("customerAccountId").getAsString())
                    || number.equals(e.getAsJsonObject().get("accountNumber").getAsString())) account = e.getAsJsonObject();
        }
        if (account == null) return processor(404, 0, "The account could not be found.");
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(r.param("Amount")).replace(",", ""));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (amount <= 0) return processor(400, 0, "Please enter a valid payment amount.");
        String method = method(s, r);
        if (method == null) return processor(400, 0, "The payment method was declined. Please check its details.");
        JsonArray payments = s.data("payments").getAsJsonArray("payments");
        String transaction = "TX" + (700001 + payments.size());
        JsonObject payment = new JsonObject();
        payment.add("customerAccountId", account.get("customerAccountId"));
        payment.addProperty("paymentAmount", amount);
        payment.addProperty("paymentDateTime", java.time.LocalDate.now() + "T00:00:00");
        payment.addProperty("method", method);
        payment.addProperty("receiptNumber", transaction);
        payments.add(payment);
        String kind = method;
        for (java.util.Map.Entry<String, JsonElement> e : s.data("payments").getAsJsonObject("cardProfiles").entrySet()) {
            for (JsonElement card : e.getValue().getAsJsonArray()) {
                if (method.equals(card.getAsJsonObject().get("customerRefNum").getAsString())) kind = card.getAsJsonObject().get("paymentType").getAsString();
            }
        }
        post(s, account, amount, payment.get("paymentDateTime").getAsString(), kind, transaction);
        account.addProperty("balance", Math.round((account.get("balance").getAsDouble() - amount) * 100) / 100.0);
        JsonObject reply = processor(200, 1, "Approved");
        JsonObject content = reply.getAsJsonObject("content");
        content.addProperty("successful", true);
        content.addProperty("txRefNum", transaction);
        content.addProperty("paymentAmount", String.valueOf(amount));
        return reply;
    }

    /**
     * The method a payment names, as the app's payment requests send it: a saved card or wallet of the processor
     * (customerRefNum), else a typed card (ccAccountNum, ccExp as yyyyMM, cardCVV) or bank account (bankAccountNum at
     * a routing number of the bank directory). Its description, or null when none is valid.
     */
    static String method(StandInServer s, StandInServer.Request r) {
        String ref = r.param("customerRefNum");
        if (ref != null && !ref.isBlank()) {
            for (java.util.Map.Entry<String, JsonElement> e : s.data("payments").getAsJsonObject("cardProfiles").entrySet()) {
                for (JsonElement card : e.getValue().getAsJsonArray()) {
                    if (ref.equals(card.getAsJsonObject().get("customerRefNum").getAsString())) return ref;
                }
            }
            return null;
        }
        String card = String.valueOf(r.param("ccAccountNum")).replace(" ", "");
        if (card.matches("\\d{13,19}")) {
            String exp = String.valueOf(r.param("ccExp"));
            boolean valid = luhn(card) && exp.matches("\\d{6}") && exp.compareTo(java.time.YearMonth.now().toString().replace("-", "")) >= 0
                    && String.valueOf(r.param("cardCVV")).matches("\\d{3,4}");
            return valid ? "card " + card.substring(card.length() - 4) : null;
        }
        String bank = String.valueOf(r.param("bankAccountNum"));
        return bank.matches("\\d{4,17}") && bankOf(s, r.param("routingNumber")) != null ? "bank " + bank.substring(bank.length() - 4) : null;
    }

    /** A payment from a bank account: the balance goes down, payments.json records it, and it is posted; its receipt number. */
    private static String bankPayment(StandInServer s, String id, JsonObject account, double amount, String date, String eftKey) {
        account.addProperty("balance", Math.round((account.get("balance").getAsDouble() - amount) * 100) / 100.0);
        JsonArray payments = s.data("payments").getAsJsonArray("payments");
        String receipt = "ACH" + (100001 + payments.size());
        JsonObject payment = new JsonObject();
        payment.addProperty("customerAccountId", id);
        payment.addProperty("paymentAmount", amount);
        payment.addProperty("paymentDateTime", date);
        payment.addProperty("eftKey", eftKey);
        payment.addProperty("receiptNumber", receipt);
        payments.add(payment);
        post(s, account, amount, date, "Bank account", receipt);
        return receipt;
    }

    /** A payment made by today is posted to the account's billing record: its history (newest first), last payment and past-due amount. */
    private static void post(StandInServer s, JsonObject account, double amount, String date, String method, String receipt) {
        JsonObject bill = s.data("billing").getAsJsonObject("accounts").getAsJsonObject(account.get("accountNumber").getAsString());
        String day = date.substring(0, 10);
        if (bill == null || day.compareTo(java.time.LocalDate.now().toString()) > 0) return;
        JsonObject posted = new JsonObject();
        posted.addProperty("paymentId", receipt);
        posted.addProperty("date", day + "T00:00:00");
        posted.addProperty("amount", amount);
        posted.addProperty("status", "Posted");
        posted.addProperty("method", method);
        JsonArray history = new JsonArray();
        history.add(posted);
        history.addAll(bill.getAsJsonArray("payments"));
        bill.add("payments", history);
        bill.addProperty("lastPaymentAmount", amount);
        bill.add("lastPaymentDate", posted.get("date"));
        // it pays the past-due amount first
        bill.addProperty("pastDueAmount", Math.max(0, Math.round((bill.get("pastDueAmount").getAsDouble() - amount) * 100) / 100.0));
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
