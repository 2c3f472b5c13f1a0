// Stand-in endpoints of the service requests (not reachable from here): the requests the customer submitted
// (track), the forms saved as drafts (list, open before sign-in, delete), the dynamic forms (topics, templates, their
// city, state and ZIP code searches, submit, save), stop and start service. Data: stubs/server/data/services.json
// ("submitted", "saved", "startPremises", "serviceTopics", "templates", "places"), the customer and accounts of customer.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ServiceEndpoints {
    private ServiceEndpoints() {
    }

    public static void register(StandInServer s) {
        // SERVICE_TRCKING_TAG, parsed with parseResponse: the result object (Status, Message, Data) read by Gson.
        s.on("/dev-api/Service/GetSubmittedForms", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 1);
            reply.addProperty("Message", "");
            reply.add("Data", forms(s, r, "submitted"));
            return envelope(reply);
        });
        // SERVICE_GET_SAVED_FORM_TAG, parsed with parseResultData: Data is the array of saved forms.
        s.on("/dev-api/Service/GetSavedForms", r -> CoreEndpoints.result(forms(s, r, "saved")));
        // DELETE_SAVED_FORMS_TAG: removes the saved form SaveID of the customer.
        s.on("/dev-api/Service/DeleteSavedForms", r -> {
            String id = r.param("SaveID");
            if (id == null || !id.matches("\\d+")) throw refusal(400, "The saved form id is missing or not a number.");
            JsonArray saved = s.data("services").getAsJsonArray("saved");
            for (int i = 0; i < saved.size(); i++) {
                JsonObject form = saved.get(i).getAsJsonObject();
                if (form.get("SavedID").getAsString().equals(id) && ownedBy(s, r, form)) {
                    saved.remove(i);
                    JsonObject reply = new JsonObject();
                    reply.addProperty("Status", 1);
                    reply.addProperty("Message", "The saved form was deleted.");
                    reply.addProperty("Data", id);
                    return envelope(reply);
                }
            }
            throw refusal(404, "No saved form " + id + " was found.");
        });
        // SERVICE_TRACKING_DETAILS_TAG: the utility's message about a submitted request, found by its reference id.
        s.on("/dev-api/Notification/GetMessageBodyByReferenceId", r -> {
            String reference = r.param("ReferenceId");
            if (reference == null || reference.isBlank()) throw refusal(400, "The request reference is missing.");
            for (JsonElement e : s.data("services").getAsJsonArray("submitted")) {
                JsonObject form = e.getAsJsonObject();
                if (form.get("TrasactionID").getAsString().equals(reference.trim())) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("MessageId", form.get("SavedID").getAsInt());
                    detail.addProperty("Subject", form.get("ReasonName").getAsString());
                    detail.addProperty("MessageBody", form.get("Message").getAsString());
                    detail.addProperty("CreatedDate", form.get("SavedDate").getAsString());
                    JsonArray details = new JsonArray();
                    details.add(detail);
                    JsonObject data = new JsonObject();
                    data.add("GetMessageDetail", details);
                    JsonObject reply = new JsonObject();
                    reply.addProperty("Status", 1);
                    reply.addProperty("Message", "");
                    reply.add("Data", data);
                    return envelope(reply);
                }
            }
            throw refusal(404, "No request " + reference + " was found.");
        });
        // GET_PREMISE_DETAILS (start/stop/move service): the premises asked for (PremiseId, a JSON array of ids), each
        // with its services, as the linked accounts of the sign-in describe them; ids not the customer's are left out.
        s.on("/R1CommonAPI/api/V1/GetPremiseDetailsById", r -> {
            String ids = r.param("PremiseId");
            if (ids == null || ids.isBlank()) throw refusal(400, "The premise ids are missing.");
            JsonArray out = new JsonArray();
            for (JsonElement account : SigninEndpoints.linkedAccounts(s)) {
                for (JsonElement premise : account.getAsJsonObject().getAsJsonArray("serviceAddress")) {
                    String id = premise.getAsJsonObject().get("premiseId").getAsString();
                    if (ids.contains("\"" + id + "\"") || ids.trim().equals(id)) out.add(premise);
                }
            }
            for (JsonElement e : s.data("services").getAsJsonArray("startPremises")) {
                String id = e.getAsJsonObject().get("premiseId").getAsString();
                if (ids.contains("\"" + id + "\"") || ids.trim().equals(id)) out.add(startPremise(s, e.getAsJsonObject()));
            }
            return CoreEndpoints.data(out);
        });
        // IL-CX_010: whether the services of a premise of the customer's account can start or stop, and from when.
        s.on("/R1CISAPI/api/v1/AvailableStartStopDate", r -> {
            if ("START".equals(r.param("ssaAction"))) return startDates(s, r);
            JsonObject account = account(s, r.param("accountNumber"));
            String premise = r.param("premiseId");
            if (premise == null || !premise.equals(account.get("premiseId").getAsString())) {
                throw refusal(400, "The premise is not one of this account's.");
            }
            JsonObject eligibility = new JsonObject();
            eligibility.addProperty("eligibilityFlag", "Y");
            eligibility.addProperty("firstAvailableDate", java.time.LocalDate.now().plusDays(1).toString());
            eligibility.addProperty("maximumAvailableDate", java.time.LocalDate.now().plusDays(60).toString());
            return CoreEndpoints.data(eligibility);
        });
        // IL-CX_011: stops the chosen services of a premise (for a transfer, also starts those of the new premise); the
        // request is kept in services.json "stopRequests" and listed for Track Request among the "submitted" ones.
        s.on("/R1CISAPI/api/v1/StopService", r -> {
            JsonObject account = account(s, r.param("accountNumber"));
            String premise = r.param("stopPremiseId");
            if (premise == null || !premise.equals(account.get("premiseId").getAsString())) {
                throw refusal(400, "The premise is not one of this account's.");
            }
            JsonArray services;
            try {
                services = com.google.gson.JsonParser.parseString(String.valueOf(r.param("stopServices"))).getAsJsonArray();
            } catch (RuntimeException notAList) {
                throw refusal(400, "The services to stop are missing.");
            }
            if (services.isEmpty()) throw refusal(400, "Choose at least one service to stop.");
            // A transfer (move) also starts services at a premise open for a start.
            JsonArray starts = null;
            if ("TRANSFER".equals(r.param("ssaAction"))) {
                JsonObject open = startPremiseById(s, r.param("startPremiseId"));
                starts = jsonArray(r.param("startServices"), "Choose at least one service to start.");
                for (JsonElement e : starts) {
                    if (!offers(open, e.getAsJsonObject().get("serviceType").getAsString())) throw refusal(400, "The new premise has no such service.");
                }
            }
            JsonObject store = s.data("services");
            if (!store.has("stopRequests")) store.add("stopRequests", new JsonArray());
            JsonArray requests = store.getAsJsonArray("stopRequests");
            String confirmation = "STP-" + (70001 + requests.size());
            JsonObject request = new JsonObject();
            request.addProperty("confirmationNumber", confirmation);
            request.addProperty("accountNumber", account.get("accountNumber").getAsString());
            request.addProperty("premiseId", premise);
            request.add("services", services);
            request.addProperty("email", String.valueOf(r.param("confirmationEmailAddress")));
            if (starts != null) {
                request.addProperty("startPremiseId", r.param("startPremiseId"));
                request.add("startServices", starts);
            }
            requests.add(request);
            String left = premiseAddress(s, premise);
            track(s, confirmation, starts == null ? "Stop Service" : "Transfer Service", account.get("accountNumber").getAsString(),
                    starts == null ? "We received your request to stop " + kinds(services) + " service at " + left + " on " + dates(services, "stopDate") + "."
                            : "We received your request to move your service: " + kinds(services) + " service stops at " + left + " on "
                            + dates(services, "stopDate") + ", and " + kinds(starts) + " service starts at " + startAddress(s, r.param("startPremiseId"))
                            + " on " + dates(starts, "startDate") + ".");
            JsonArray confirmations = new JsonArray();
            for (JsonElement e : services) {
                JsonObject c = new JsonObject();
                c.addProperty("confirmationId", confirmation + "-" + (confirmations.size() + 1));
                c.add("serviceType", e.getAsJsonObject().get("serviceType"));
                confirmations.add(c);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("confirmationNumber", confirmation);
            reply.add("stopServicesConfirmation", confirmations);
            return CoreEndpoints.data(reply);
        });
        // GET_ADDRESS_SUGGESTIONS (start service address search): the premises open for a start whose address holds the
        // text typed (at least 3 characters), as ServiceAddress.fromJson reads them.
        s.on("/R1CISAPI/api/v1/GetAddressSuggestions", r -> {
            String text = required(r, "SearchText", "Type at least 3 characters of the address.").toLowerCase();
            if (text.length() < 3) throw refusal(400, "Type at least 3 characters of the address.");
            String ldc = s.data("customer").getAsJsonObject("customer").get("ldc").getAsString();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data("services").getAsJsonArray("startPremises")) {
                JsonObject p = e.getAsJsonObject();
                String full = p.get("address").getAsString() + ", " + p.get("city").getAsString() + ", "
                        + p.get("state").getAsString() + " " + p.get("zip").getAsString();
                if (!full.toLowerCase().contains(text)) continue;
                JsonObject a = new JsonObject();
                a.add("premiseID", p.get("premiseId"));
                a.add("serviceAddress1", p.get("address"));
                a.add("serviceCity", p.get("city"));
                a.add("serviceState", p.get("state"));
                a.add("serviceZipCode", p.get("zip"));
                a.addProperty("latitude", p.get("latitude").getAsString());
                a.addProperty("longitude", p.get("longitude").getAsString());
                a.addProperty("fullAddress", full);
                a.addProperty("ldc", ldc);
                out.add(a);
            }
            return CoreEndpoints.data(out);
        });
        // GET_ACCOUNT_TYPE_AND_NAME: whether the account is a residence or a business, and the customer's name.
        s.on("/R1CommonAPI/api/V1/GetAccountTypeAndName", r -> {
            JsonObject account = account(s, r.param("accountNumber"));
            JsonObject customer = s.data("customer").getAsJsonObject("customer");
            JsonObject reply = new JsonObject();
            boolean residence = "Residential".equals(account.get("revenueClass").getAsString());
            reply.addProperty("addressTypeId", residence ? 1 : 2);
            reply.add("firstName", customer.get("firstName"));
            reply.add("lastName", customer.get("lastName"));
            return CoreEndpoints.data(reply);
        });
        // IL-CX_009 (stop or move service before sign-in): the customer found by an account number or the phone number on
        // file, verified by the last 4 digits of the SSN or tax id or the date of birth; with combinedAccounts all their
        // accounts, the one asked for first, each with its premises (read by CustomerProfile.fromJson).
        s.on("/R1CISAPI/api/v1/CustomerLookupTransfer", r -> {
            JsonObject customer = s.data("customer").getAsJsonObject("customer");
            String number = r.param("accountNumber") == null ? "" : r.param("accountNumber").trim();
            String phone = r.param("phoneNumber") == null ? "" : r.param("phoneNumber").replaceAll("[^0-9]", "");
            if (number.isEmpty() && phone.isEmpty()) throw refusal(400, "Enter the account number or the phone number.");
            String ssn = r.param("last4SsnTin") == null ? "" : r.param("last4SsnTin").trim();
            String born = r.param("dateOfBirth") == null ? "" : r.param("dateOfBirth").trim();
            if (ssn.isEmpty() && born.isEmpty()) throw refusal(400, "Enter the last 4 digits of the SSN or the date of birth.");
            boolean found = (phone.isEmpty() || phone.equals(customer.get("phone").getAsString()))
                    && (ssn.isEmpty() || ssn.equals(customer.get("ssnLast4").getAsString()))
                    && (born.isEmpty() || born.equals(customer.get("dateOfBirth").getAsString()));
            java.util.List<JsonObject> accounts = new java.util.ArrayList<>();
            JsonObject asked = null;
            for (JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject account = new JsonObject();
                account.add("accountNumber", a.get("accountNumber"));
                account.add("ldc", customer.get("ldc"));
                account.add("premiseId", a.get("premiseId"));
                JsonArray premises = new JsonArray();
                premises.add(a.get("premiseId"));
                account.add("premiseIds", premises);
                if (a.get("accountNumber").getAsString().equals(number)) {
                    asked = a;
                    accounts.add(0, account);
                } else if (number.isEmpty() || "true".equals(r.param("combinedAccounts"))) {
                    accounts.add(account);
                }
            }
            if (!found || (!number.isEmpty() && asked == null)) throw refusal(404, "The information entered does not match our records.");
            JsonObject reply = new JsonObject();
            reply.add("customerNumber", (asked != null ? asked : s.data("customer").getAsJsonArray("accounts").get(0).getAsJsonObject()).get("customerAccountId"));
            reply.add("firstName", customer.get("firstName"));
            reply.add("lastName", customer.get("lastName"));
            reply.addProperty("businessName", "");
            reply.add("emailAddress", customer.get("email"));
            reply.add("phoneNumber", customer.get("phone"));
            JsonArray list = new JsonArray();
            accounts.forEach(list::add);
            reply.add("accounts", list);
            return CoreEndpoints.data(reply);
        });
        // IL-CX_004: the customer starting service at a premise open for a start, with the deposit the premise asks for.
        s.on("/R1CISAPI/api/V1/CustomerLookupStart", r -> {
            JsonObject premise = startPremiseById(s, r.param("startPremiseId"));
            if ("RES".equals(r.param("customerType"))) {
                required(r, "customerFirstName", "The first name is missing.");
                required(r, "customerLastName", "The last name is missing.");
            } else {
                required(r, "businessName", "The business name is missing.");
            }
            JsonArray services = new JsonArray();
            for (JsonElement e : jsonArray(r.param("startServices"), "Choose at least one service to start.")) {
                String type = e.getAsJsonObject().get("serviceType").getAsString();
                if (!offers(premise, type)) throw refusal(400, "The premise has no " + type + " service.");
                JsonObject service = new JsonObject();
                service.addProperty("serviceType", type.toUpperCase().startsWith("G") ? "GA" : "EL");
                service.addProperty("eligibleForWebProcessFlag", "Y");
                services.add(service);
            }
            JsonObject reply = new JsonObject();
            reply.add("customerNumber", s.data("customer").getAsJsonArray("accounts").get(0).getAsJsonObject().get("customerAccountId"));
            // A premise with a "deposit" asks for one before the start (paid through a deposit account, IL-CX_005).
            JsonObject deposit = premise.has("deposit") ? premise.getAsJsonObject("deposit") : null;
            reply.addProperty("depositDueImmediately", deposit == null ? "0" : deposit.get("depositDueImmediately").getAsString());
            reply.addProperty("totalDepositAmount", deposit == null ? "0" : deposit.get("totalDepositAmount").getAsString());
            reply.add("depositInstallment", deposit == null ? new JsonArray() : deposit.getAsJsonArray("installments").deepCopy());
            reply.add("service", services);
            return CoreEndpoints.data(reply);
        });
        // IL-CX_007: starts the chosen services at the premise; the request is kept in services.json "startRequests" and
        // listed for Track Request among the "submitted" ones.
        s.on("/R1CISAPI/api/v1/StartService", r -> {
            customerByNumber(s, r.param("customerNumber"));
            String premise = r.param("startPremiseId");
            JsonObject open = startPremiseById(s, premise);
            JsonArray services = jsonArray(r.param("startServices"), "Choose at least one service to start.");
            for (JsonElement e : services) {
                if (!offers(open, e.getAsJsonObject().get("serviceType").getAsString())) throw refusal(400, "The premise has no such service.");
            }
            JsonObject store = s.data("services");
            if (!store.has("startRequests")) store.add("startRequests", new JsonArray());
            JsonArray requests = store.getAsJsonArray("startRequests");
            String confirmation = "STR-" + (80001 + requests.size());
            JsonObject request = new JsonObject();
            request.addProperty("confirmationNumber", confirmation);
            request.addProperty("customerNumber", r.param("customerNumber"));
            request.addProperty("premiseId", premise);
            request.add("services", services);
            request.addProperty("name", r.param("customerFirstName") + " " + r.param("customerLastName"));
            request.addProperty("email", String.valueOf(r.param("emailAddress")));
            String paymentConfirmation = "";
            if (open.has("deposit")) {
                // The deposit is paid with the start: into the deposit account made for it (IL-CX_005), at least what is due.
                JsonObject account = depositAccount(s, r.param("depositAccountNumber"), r.param("customerNumber"), premise);
                double paid = number(r.param("depositPaidAmount"));
                if (paid < open.getAsJsonObject("deposit").get("depositDueImmediately").getAsDouble()) {
                    throw refusal(400, "The deposit due must be paid to start the service.");
                }
                // a saved card or wallet (CustomerRefNum), or a card or bank account typed in the flow
                String method = r.param("paymentMethodType") == null ? null : PaymentEndpoints.method(s, r);
                if (method == null) throw refusal(400, "The payment method of the deposit is missing or not valid.");
                paymentConfirmation = "DP-" + (60001 + requests.size());
                account.addProperty("paidAmount", paid);
                request.addProperty("depositAccountNumber", account.get("depositAccountNumber").getAsString());
                request.addProperty("depositPaidAmount", paid);
                request.addProperty("paymentMethodType", r.param("paymentMethodType"));
                request.addProperty("paymentMethod", method);
                request.addProperty("paymentConfirmationNumber", paymentConfirmation);
            }
            requests.add(request);
            track(s, confirmation, "Start Service", customerByNumber(s, r.param("customerNumber")).get("accountNumber").getAsString(),
                    "We received your request to start " + kinds(services) + " service at " + startAddress(s, premise) + " on "
                            + dates(services, "serviceStartDate") + ".");
            JsonArray confirmations = new JsonArray();
            for (JsonElement e : services) {
                JsonObject c = new JsonObject();
                c.addProperty("confirmationId", confirmation + (confirmations.size() == 0 ? "" : "-" + (confirmations.size() + 1)));
                c.add("serviceType", e.getAsJsonObject().get("serviceType"));
                c.add("serviceStartDate", e.getAsJsonObject().get("serviceStartDate"));
                confirmations.add(c);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("paymentConfirmationNumber", paymentConfirmation);
            reply.add("startServicesConfirmation", confirmations);
            return CoreEndpoints.data(reply);
        });
        // IL-CX_005: the deposit account a customer starting service at a premise that asks for a deposit pays it into (form
        // post; the LDC in the X-NIS-LDC header); kept in services.json "depositAccounts".
        s.on("/R1CISAPI/api/v1/CreateDepositAccount", r -> {
            customerByNumber(s, r.param("customerNumber"));
            JsonObject premise = startPremiseById(s, r.param("startPremiseId"));
            if (!premise.has("deposit")) throw refusal(400, "No deposit is due at this premise.");
            if (!"START".equals(r.param("ssaAction"))) throw refusal(400, "A deposit account is made for a start only.");
            if ("RES".equals(r.param("customerType"))) {
                required(r, "customerFirstName", "The first name is missing.");
                required(r, "customerLastName", "The last name is missing.");
            } else {
                required(r, "businessName", "The business name is missing.");
            }
            JsonObject store = s.data("services");
            if (!store.has("depositAccounts")) store.add("depositAccounts", new JsonArray());
            JsonArray accounts = store.getAsJsonArray("depositAccounts");
            JsonObject account = new JsonObject();
            account.addProperty("depositAccountNumber", String.valueOf(910000000001L + accounts.size()));
            account.addProperty("customerNumber", r.param("customerNumber"));
            account.addProperty("premiseId", r.param("startPremiseId"));
            account.add("totalDepositAmount", premise.getAsJsonObject("deposit").get("totalDepositAmount"));
            accounts.add(account);
            JsonObject reply = new JsonObject();
            reply.addProperty("customerAccountType", "RES".equals(r.param("customerType")) ? "RES" : "BUS");
            reply.add("depositAccountNumber", account.get("depositAccountNumber"));
            reply.addProperty("errorMessage", "");
            reply.addProperty("returnCode", "0");
            return CoreEndpoints.data(reply);
        });
        // PRELOGIN_SERVICE_SAVED_FORMS and GET_TEMPLATE_RESPONSE: a saved form found by its encrypted id (Table1: SaveID,
        // TemplateTypeId), one row for each stored answer (TCollectionID, TCollectionValue) when it has answers.
        s.on("/dev-api/AboutMyHome/GetSavedTemplateResponse", r -> {
            String enc = r.param("EncSaveID");
            String type = r.param("RequestTypeId");
            for (JsonElement e : s.data("services").getAsJsonArray("saved")) {
                JsonObject form = e.getAsJsonObject();
                if (form.get("EncSavedID").getAsString().equalsIgnoreCase(enc == null ? "" : enc.trim())) {
                    if (type != null && !type.equals(form.get("RequestTypeId").getAsString())) {
                        throw refusal(400, "The saved form is not of this request type.");
                    }
                    JsonArray table = new JsonArray();
                    JsonArray answers = form.has("Responses") ? form.getAsJsonArray("Responses") : new JsonArray();
                    for (int i = 0; i == 0 || i < answers.size(); i++) {
                        JsonObject row = i < answers.size() ? answers.get(i).getAsJsonObject().deepCopy() : new JsonObject();
                        row.addProperty("SaveID", form.get("SavedID").getAsString());
                        row.addProperty("TemplateTypeId", form.get("TemplateTypeID").getAsString());
                        table.add(row);
                    }
                    JsonObject data = new JsonObject();
                    data.add("Table1", table);
                    return CoreEndpoints.result(data);
                }
            }
            throw refusal(404, "No saved form matches this number.");
        });
        // GET_SERVICE_TOPIC (the service form opened without a template), parsed with parseResultData: the reasons a
        // service request can be made for (Table2, services.json "serviceTopics"), for the stand-in's customer only.
        s.on("/dev-api/Service/ServiceTopics", r -> {
            customerOnly(s, r, "make");
            JsonObject data = new JsonObject();
            data.add("Table2", s.data("services").getAsJsonArray("serviceTopics"));
            return CoreEndpoints.result(data);
        });
        // GET_ABOUT_MY_HOME_TEMPLATE / GET_CHILD_FORM_TEMPLATE: the fields of a dynamic form template (Table1), each with
        // its settings as the XML the app reads (services.json "templates").
        s.on("/dev-api/Dynamic/GetControlDetailsByTemplate", r -> {
            JsonObject data = new JsonObject();
            data.add("Table1", template(s, required(r, "TemplateTypeId", "The template is missing.")));
            return CoreEndpoints.result(data);
        });
        // SEARCH_CITY_OR_STATE (a dynamic form's search field, control 29: Mode 1 for the state table, else 0), parsed
        // with parseResultData: Data is the array of the cities (Mode 0) or states (Mode 1) of services.json "places" whose
        // name starts with SearchText, each with its ID and Name.
        s.on("/dev-api/Dynamic/SearchCityOrStates", r -> {
            String mode = required(r, "Mode", "The search mode is missing.");
            if (!mode.equals("0") && !mode.equals("1")) throw refusal(400, "The search mode must be 0 (city) or 1 (state).");
            String text = required(r, "SearchText", "The search text is missing.").toLowerCase(java.util.Locale.ROOT);
            JsonArray out = new JsonArray();
            java.util.Set<String> listed = new java.util.HashSet<>();
            for (JsonElement e : s.data("services").getAsJsonArray("places")) {
                JsonObject place = e.getAsJsonObject();
                String name = place.get(mode.equals("0") ? "Name" : "State").getAsString();
                if (!name.toLowerCase(java.util.Locale.ROOT).startsWith(text) || !listed.add(name)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("ID", place.get(mode.equals("0") ? "ID" : "StateID").getAsInt());
                row.addProperty("Name", name);
                if (mode.equals("0")) row.addProperty("State", place.get("State").getAsString());
                out.add(row);
            }
            return CoreEndpoints.result(out);
        });
        // SEARCH_ZIP_CODE (a dynamic form's ZIP code field): the ZIP codes of services.json "places" that start with the
        // digits sent (ZipCode); a ZIP code's row has ID 0 (the list shows its ZipCode) and the code as its Name (what the
        // field shows once chosen), with its city and state.
        s.on("/dev-api/Dynamic/SearchZipCodes", r -> {
            String digits = required(r, "ZipCode", "The ZIP code is missing.");
            if (!digits.matches("\\d{1,5}")) throw refusal(400, "A ZIP code is up to five digits.");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data("services").getAsJsonArray("places")) {
                JsonObject place = e.getAsJsonObject();
                for (JsonElement zip : place.getAsJsonArray("ZipCodes")) {
                    if (!zip.getAsString().startsWith(digits)) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("ID", 0);
                    row.addProperty("Name", zip.getAsString());
                    row.addProperty("ZipCode", zip.getAsString());
                    row.addProperty("City", place.get("Name").getAsString());
                    row.addProperty("State", place.get("State").getAsString());
                    out.add(row);
                }
            }
            return CoreEndpoints.result(out);
        });
        // SUBMIT_SERVICE_REQUEST: the answers of a service form (ResponseXML) become a submitted request (services.json
        // "submitted", tracked from then on); the saved draft it was resumed from (SaveId, its encrypted id) goes.
        s.on("/dev-api/Service/SubmitServiceRequest", r -> {
            String templateId = required(r, "TemplateTypeId", "The template is missing.");
            JsonArray fields = template(s, templateId);
            JsonArray answers = answers(required(r, "ResponseXML", "The answers are missing."), templateId);
            for (JsonElement f : fields) {
                JsonObject field = f.getAsJsonObject();
                String id = field.get("TCollectionId").getAsString();
                boolean given = false;
                for (JsonElement a : answers) {
                    JsonObject answer = a.getAsJsonObject();
                    given |= answer.get("TCollectionID").getAsString().equals(id) && !answer.get("TCollectionValue").getAsString().isBlank();
                }
                if (field.get("IsMandatory").getAsBoolean() && !given) {
                    throw refusal(400, "Please fill in " + field.get("LabelName").getAsString() + ".");
                }
            }
            String accountNumber = customerOnly(s, r, "submit");
            dropDraft(s, r.param("SaveId"));
            String reason = r.param("Reason") == null || r.param("Reason").isBlank() ? String.valueOf(r.param("Subject")) : r.param("Reason");
            JsonObject request = track(s, null, reason, accountNumber == null || accountNumber.isBlank() ? "" : accountNumber.trim(),
                    "We received your " + reason + " request. We will contact you about it.");
            String number = request.get("TrasactionID").getAsString();
            request.addProperty("TemplateTypeID", Integer.parseInt(templateId));
            request.addProperty("FromEMail", String.valueOf(r.param("FromEMail")));
            request.add("Responses", answers);
            JsonObject row = new JsonObject();
            row.addProperty("Status", 1);
            row.addProperty("Message", request.get("Message").getAsString());
            row.addProperty("TopicName", reason);
            row.addProperty("EncSaveID", number);
            JsonArray table = new JsonArray();
            table.add(row);
            JsonObject data = new JsonObject();
            data.add("Table", table);
            return CoreEndpoints.result(data);
        });
        // SAVE_SERVICE_REQUEST (the form's Save): the answers given so far are kept as the customer's draft (services.json
        // "saved", listed under Saved Forms); a draft saved again (SaveId) is replaced. Data is the draft's number, which
        // the app shows as it comes.
        s.on("/dev-api/Service/SaveServiceRequest", r -> {
            String templateId = required(r, "TemplateTypeId", "The template is missing.");
            template(s, templateId);
            JsonArray answers = answers(required(r, "ResponseXML", "The answers are missing."), templateId);
            String accountNumber = customerOnly(s, r, "save");
            dropDraft(s, r.param("SaveId"));
            JsonObject store = s.data("services");
            int next = 504;
            for (String list : new String[] {"submitted", "saved"}) {
                for (JsonElement e : store.getAsJsonArray(list)) next = Math.max(next, e.getAsJsonObject().get("SavedID").getAsInt() + 1);
            }
            String reason = r.param("Reason") == null || r.param("Reason").isBlank() ? String.valueOf(r.param("Subject")) : r.param("Reason");
            JsonObject draft = new JsonObject();
            draft.addProperty("SavedID", next);
            draft.addProperty("Type", "Saved");
            draft.addProperty("RequestTypeId", 1);
            draft.addProperty("TemplateTypeID", templateId.trim());
            draft.addProperty("SavedDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("MMMM dd, yyyy hh:mm a", java.util.Locale.US)));
            draft.addProperty("TrasactionID", "DRAFT-" + next);
            draft.addProperty("EncSavedID", "E" + next);
            draft.addProperty("ReasonName", reason);
            draft.addProperty("AccountNumber", accountNumber == null || accountNumber.isBlank() ? "" : accountNumber.trim());
            draft.add("Responses", answers);
            store.getAsJsonArray("saved").add(draft);
            return CoreEndpoints.result(new com.google.gson.JsonPrimitive("DRAFT-" + next));
        });
    }

    /**
     * The user sent (UserID), when one is, must be the stand-in's customer, and the account sent (AccountNumber) one of
     * the customer's; returns that account number (null or blank when none is sent).
     */
    private static String customerOnly(StandInServer s, StandInServer.Request r, String doing) {
        String user = r.param("UserID");
        if (user != null && !user.isBlank() && !user.equals(s.data("customer").getAsJsonObject("customer").get("userId").getAsString())) {
            throw refusal(401, "This user may not " + doing + " requests.");
        }
        String accountNumber = r.param("AccountNumber");
        if (accountNumber != null && !accountNumber.isBlank()) account(s, accountNumber);
        return accountNumber;
    }

    /** Removes the saved draft of this encrypted id (SaveId), when one is given; an unknown id is refused. */
    static void dropDraft(StandInServer s, String saveId) {
        if (saveId == null || saveId.isBlank()) return;
        JsonArray saved = s.data("services").getAsJsonArray("saved");
        for (int i = 0; i < saved.size(); i++) {
            if (saved.get(i).getAsJsonObject().get("EncSavedID").getAsString().equals(saveId.trim())) {
                saved.remove(i);
                return;
            }
        }
        throw refusal(404, "No saved form " + saveId + " was found.");
    }

    /** The deposit account made (IL-CX_005) for this customer and premise; any other number is refused. */
    private static JsonObject depositAccount(StandInServer s, String number, String customer, String premise) {
        JsonObject store = s.data("services");
        for (JsonElement e : store.has("depositAccounts") ? store.getAsJsonArray("depositAccounts") : new JsonArray()) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("depositAccountNumber").getAsString().equals(String.valueOf(number).trim())
                    && account.get("customerNumber").getAsString().equals(customer) && account.get("premiseId").getAsString().equals(premise)) {
                return account;
            }
        }
        throw refusal(400, "The deposit account is missing or not this customer's.");
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(String.valueOf(text).trim());
        } catch (NumberFormatException notANumber) {
            return -1;
        }
    }

    /** The fields of a dynamic form template of services.json "templates"; an unknown template is refused. */
    static JsonArray template(StandInServer s, String id) {
        JsonObject templates = s.data("services").getAsJsonObject("templates");
        if (!templates.has(id.trim())) throw refusal(404, "No form template " + id + " was found.");
        return templates.getAsJsonArray(id.trim());
    }

    /**
     * The answers (TCollectionID, TCollectionValue) of the parent template in a ResponseXML document
     * (TemplateResponse/Template/ResponseDetail/Response); a document of another template is refused.
     */
    static JsonArray answers(String xml, String templateId) {
        org.w3c.dom.Document document;
        try {
            document = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new org.xml.sax.InputSource(new java.io.StringReader(xml)));
        } catch (Exception notXml) {
            throw refusal(400, "The answers are not readable.");
        }
        JsonArray out = new JsonArray();
        org.w3c.dom.NodeList templates = document.getElementsByTagName("Template");
        for (int t = 0; t < templates.getLength(); t++) {
            org.w3c.dom.Element template = (org.w3c.dom.Element) templates.item(t);
            if (!"1".equals(text(template, "IsParent"))) continue;
            if (!templateId.trim().equals(text(template, "TemplateTypeID"))) throw refusal(400, "The answers are of another form.");
            org.w3c.dom.NodeList responses = template.getElementsByTagName("Response");
            for (int i = 0; i < responses.getLength(); i++) {
                org.w3c.dom.Element response = (org.w3c.dom.Element) responses.item(i);
                JsonObject answer = new JsonObject();
                answer.addProperty("TCollectionID", Integer.parseInt(text(response, "TCollectionID")));
                answer.addProperty("TCollectionValue", text(response, "TCollectionValue"));
                out.add(answer);
            }
        }
        if (out.isEmpty()) throw refusal(400, "The answers are missing.");
        return out;
    }

    private static String text(org.w3c.dom.Element parent, String tag) {
        org.w3c.dom.NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    /** IL-CX_010 for a start: the customer (customerNumber) may start the chosen services of a premise open for a start. */
    private static JsonObject startDates(StandInServer s, StandInServer.Request r) {
        customerByNumber(s, r.param("customerNumber"));
        JsonObject premise = startPremiseById(s, r.param("premiseId"));
        JsonArray services = jsonArray(r.param("services"), "The services to start are missing.");
        for (JsonElement e : services) {
            String type = e.getAsJsonObject().get("serviceType").getAsString();
            if (!offers(premise, type)) throw refusal(400, "The premise has no " + type + " service.");
        }
        JsonObject eligibility = new JsonObject();
        eligibility.addProperty("eligibilityFlag", "Y");
        eligibility.addProperty("firstAvailableDate", java.time.LocalDate.now().plusDays(2).toString());
        eligibility.addProperty("maximumAvailableDate", java.time.LocalDate.now().plusDays(60).toString());
        eligibility.addProperty("immediateChoiceEligibilityFlag", "N");
        return CoreEndpoints.data(eligibility);
    }

    /** Whether a premise open for a start has this service (EL/GA as IL-CX_010 names them, or Electric/Gas). */
    private static boolean offers(JsonObject premise, String type) {
        for (JsonElement e : premise.getAsJsonArray("services")) {
            String name = e.getAsString();
            if (name.equalsIgnoreCase(type) || name.substring(0, 1).equalsIgnoreCase(type.substring(0, 1))) return true;
        }
        return false;
    }

    /** A premise of services.json "startPremises" as GET_PREMISE_DETAILS gives it: its services may start. */
    private static JsonObject startPremise(StandInServer s, JsonObject p) {
        JsonArray services = new JsonArray();
        for (JsonElement type : p.getAsJsonArray("services")) {
            JsonObject service = new JsonObject();
            service.add("serviceAddress1", p.get("address"));
            service.add("serviceCity", p.get("city"));
            service.add("serviceState", p.get("state"));
            service.add("serviceZipCode", p.get("zip"));
            service.addProperty("serviceID", p.get("premiseId").getAsString() + "-" + type.getAsString().substring(0, 1));
            service.addProperty("serviceType", type.getAsString().toUpperCase());
            service.add("ldc", s.data("customer").getAsJsonObject("customer").get("ldc"));
            service.addProperty("serviceEligibilityStartIndicator", "Y");
            service.addProperty("serviceEligibilityStopIndicator", "N");
            services.add(service);
        }
        JsonObject premise = new JsonObject();
        premise.add("premiseId", p.get("premiseId"));
        premise.add("data", services);
        return premise;
    }

    private static JsonObject startPremiseById(StandInServer s, String id) {
        for (JsonElement e : s.data("services").getAsJsonArray("startPremises")) {
            if (e.getAsJsonObject().get("premiseId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw refusal(404, "No premise " + id + " is open for a start.");
    }

    /** The customer account with this customer number (customerAccountId in customer.json); any other is refused. */
    private static JsonObject customerByNumber(StandInServer s, String number) {
        for (JsonElement a : s.data("customer").getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("customerAccountId").getAsString().equals(number)) return a.getAsJsonObject();
        }
        throw refusal(404, "No customer " + number + " was found.");
    }

    private static JsonArray jsonArray(String text, String missing) {
        try {
            JsonArray list = com.google.gson.JsonParser.parseString(String.valueOf(text)).getAsJsonArray();
            if (!list.isEmpty()) return list;
        } catch (RuntimeException notAList) {
            // refused below
        }
        throw refusal(400, missing);
    }

    private static String required(StandInServer.Request r, String name, String message) {
        String value = r.param(name);
        if (value == null || value.isBlank()) throw refusal(400, message);
        return value.trim();
    }

    /**
     * Lists a request made in the app among the submitted requests that Track Request reads (services.json
     * "submitted"), under its confirmation number (none given: a new SR- number), with its details as the status message.
     */
    private static JsonObject track(StandInServer s, String number, String reason, String accountNumber, String message) {
        JsonArray submitted = s.data("services").getAsJsonArray("submitted");
        int next = 504;
        for (JsonElement e : submitted) next = Math.max(next, e.getAsJsonObject().get("SavedID").getAsInt() + 1);
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        JsonObject row = new JsonObject();
        row.addProperty("SavedID", next);
        row.addProperty("Type", "Submitted");
        row.addProperty("RequestTypeId", 1);
        row.addProperty("TemplateTypeID", 0);
        row.addProperty("SavedDate", now.format(java.time.format.DateTimeFormatter.ofPattern("MMMM dd, yyyy hh:mm a", java.util.Locale.US)));
        row.addProperty("TrasactionID", number != null ? number
                : "SR-" + now.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "-" + String.format("%04d", next));
        row.addProperty("EncSavedID", next);
        row.addProperty("ReasonName", reason);
        row.addProperty("AccountNumber", accountNumber);
        row.addProperty("Message", message);
        submitted.add(row);
        return row;
    }

    /** The service types of a request's services, e.g. "Electric and Gas". */
    private static String kinds(JsonArray services) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (JsonElement e : services) out.add(e.getAsJsonObject().get("serviceType").getAsString());
        return String.join(" and ", out);
    }

    /** The distinct dates (this key) of a request's services, or "the first day available" when none is sent. */
    private static String dates(JsonArray services, String key) {
        java.util.Set<String> out = new java.util.LinkedHashSet<>();
        for (JsonElement e : services) {
            JsonElement date = e.getAsJsonObject().get(key);
            if (date != null && !date.isJsonNull() && !date.getAsString().isBlank()) out.add(date.getAsString());
        }
        return out.isEmpty() ? "the first day available" : String.join(" and ", out);
    }

    /** The address of a premise open for a start. */
    private static String startAddress(StandInServer s, String id) {
        JsonObject p = startPremiseById(s, id);
        return p.get("address").getAsString() + ", " + p.get("city").getAsString();
    }

    /** The address of one of the customer's premises (customer.json "premises"). */
    private static String premiseAddress(StandInServer s, String id) {
        for (JsonElement e : s.data("customer").getAsJsonArray("premises")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("premiseId").getAsString().equals(id)) return p.get("address").getAsString() + ", " + p.get("city").getAsString();
        }
        return id;
    }

    /** The customer's forms of one list for the request type sent (1 service, 2 connect-me), of one account when given. */
    private static JsonArray forms(StandInServer s, StandInServer.Request r, String list) {
        String type = r.param("requestTypeId");
        if (type == null || !type.matches("\\d+")) throw refusal(400, "The request type is missing or not a number.");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("services").getAsJsonArray(list)) {
            JsonObject form = e.getAsJsonObject();
            if (form.get("RequestTypeId").getAsString().equals(type) && ownedBy(s, r, form)) out.add(form.deepCopy());
        }
        return out;
    }

    /**
     * Signed in (UserID other than "0"): the user must be the stand-in's customer, and a form belongs to the account
     * sent when that is one of the customer's accounts (any of them otherwise).
     */
    private static boolean ownedBy(StandInServer s, StandInServer.Request r, JsonObject form) {
        String user = r.param("UserID");
        String customer = s.data("customer").getAsJsonObject("customer").get("userId").getAsString();
        if (user != null && !user.isBlank() && !user.equals("0") && !user.equals(customer)) {
            throw refusal(401, "This user may not see these requests.");
        }
        String account = r.param("AccountNumber");
        for (JsonElement a : s.data("customer").getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("accountNumber").getAsString().equals(account)) {
                return form.get("AccountNumber").getAsString().equals(account);
            }
        }
        return true;
    }

    /** The customer's account with this number; any other number is refused. */
    private static JsonObject account(StandInServer s, String number) {
        for (JsonElement a : s.data("customer").getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("accountNumber").getAsString().equals(number)) return a.getAsJsonObject();
        }
        throw refusal(404, "No account " + number + " was found.");
    }

    /** The reply read by parseResponse through its "result" branch. */
    private static JsonObject envelope(JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status_code", 200);
        reply.addProperty("responsestatus", 1);
        reply.add("result", result);
        return reply;
    }

    private static StandInServer.Refusal refusal(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("Message", message);
        return new StandInServer.Refusal(status, body);
    }
}
