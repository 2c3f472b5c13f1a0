// Stand-in endpoints of the service requests (not reachable from here): the requests the customer submitted
// (track), the forms saved as drafts (list, open before sign-in, delete). Data: stubs/server/data/services.json
// ("submitted", "saved"), the customer and accounts of customer.json.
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
            return CoreEndpoints.data(out);
        });
        // IL-CX_010: whether the services of a premise of the customer's account can start or stop, and from when.
        s.on("/R1CISAPI/api/v1/AvailableStartStopDate", r -> {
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
        // IL-CX_011: stops the chosen services of a premise; the request is kept in services.json "stopRequests".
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
            requests.add(request);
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
        // PRELOGIN_SERVICE_SAVED_FORMS: a saved form found by its encrypted id (Table1: SaveID, TemplateTypeId).
        s.on("/dev-api/AboutMyHome/GetSavedTemplateResponse", r -> {
            String enc = r.param("EncSaveID");
            for (JsonElement e : s.data("services").getAsJsonArray("saved")) {
                JsonObject form = e.getAsJsonObject();
                if (form.get("EncSavedID").getAsString().equalsIgnoreCase(enc == null ? "" : enc.trim())) {
                    JsonObject row = new JsonObject();
                    row.addProperty("SaveID", form.get("SavedID").getAsString());
                    row.addProperty("TemplateTypeId", form.get("TemplateTypeID").getAsString());
                    JsonArray table = new JsonArray();
                    table.add(row);
                    JsonObject data = new JsonObject();
                    data.add("Table1", table);
                    return CoreEndpoints.result(data);
                }
            }
            throw refusal(404, "No saved form matches this number.");
        });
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
