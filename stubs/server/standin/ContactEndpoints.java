// Stand-in endpoints of Contact Us (not reachable from here): the connect-me topics (ContactUs/GetAllTopics), a connect-me
// form sent (ContactUs/SetConnectMeRequest, also the billing query's IsBillingQuery 1) or kept as a draft
// (ContactUs/SaveInboxConnectMe), an attachment uploaded (the UploadURL). Data: stubs/server/data/services.json
// ("connectMeTopics", "templates"; sent forms join "submitted" as requests of type 2, drafts "saved", uploads "uploads"),
// the customer of customer.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class ContactEndpoints {
    private ContactEndpoints() {
    }

    public static void register(StandInServer s) {
        // GET_CONNECT_ME_TOPIC, parsed with parseResultData: Data is the bare array of topics (ReasonItem.parseList).
        s.on("/dev-api/ContactUs/GetAllTopics", r -> {
            String type = r.param("TopicType");
            JsonArray topics = new JsonArray();
            for (JsonElement e : s.data("services").getAsJsonArray("connectMeTopics")) {
                JsonObject topic = e.getAsJsonObject();
                if (type == null || type.equals("0") || type.equals(topic.get("TopicType").getAsString())) topics.add(topic);
            }
            return CoreEndpoints.result(topics);
        });
        s.on("/dev-api/ContactUs/SetConnectMeRequest", r -> "1".equals(r.param("IsBillingQuery")) ? billingQuery(s, r) : connectMe(s, r, "submitted"));
        s.on("/dev-api/ContactUs/SaveInboxConnectMe", r -> connectMe(s, r, "saved"));
        // UPLOAD_ATTACHMENT, to the utility's UploadURL (signin.json): the file of the "attachment" part joins services.json's
        // "uploads" (its name and size); the reply, which the app's parsers hand on unread, is the name it is kept under.
        s.on("/upload", r -> {
            String name = BillingEndpoints.required(r, "attachment");
            if (!"A".equals(r.param("EncType"))) throw new StandInServer.Refusal(400, refusal("EncType A is required."));
            JsonObject store = s.data("services");
            if (!store.has("uploads")) store.add("uploads", new JsonArray());
            JsonObject upload = new JsonObject();
            upload.addProperty("AttachmentName", name);
            upload.addProperty("Size", Long.parseLong(r.param("attachment.size")));
            store.getAsJsonArray("uploads").add(upload);
            return name;
        });
    }

    /**
     * A connect-me form: its answers (ResponseXML) checked against the topic's template, kept as a request of type 2; the
     * draft it was opened from (SaveId) goes.
     */
    static JsonObject connectMe(StandInServer s, StandInServer.Request r, String list) {
        String templateId = BillingEndpoints.required(r, "TemplateTypeId");
        JsonArray answers = ServiceEndpoints.answers(BillingEndpoints.required(r, "ResponseXML"), templateId);
        if (list.equals("submitted")) {
            for (JsonElement f : ServiceEndpoints.template(s, templateId)) {
                JsonObject field = f.getAsJsonObject();
                boolean given = false;
                for (JsonElement a : answers) {
                    JsonObject answer = a.getAsJsonObject();
                    given |= answer.get("TCollectionID").getAsString().equals(field.get("TCollectionId").getAsString())
                            && !answer.get("TCollectionValue").getAsString().isBlank();
                }
                if (field.get("IsMandatory").getAsBoolean() && !given) {
                    throw new StandInServer.Refusal(400, refusal("Please fill in " + field.get("LabelName").getAsString() + "."));
                }
            }
        }
        String reason = BillingEndpoints.required(r, "Subject");
        ServiceEndpoints.dropDraft(s, r.param("SaveId"));
        return CoreEndpoints.result(table(s, list, Integer.parseInt(templateId), reason, String.valueOf(r.param("FromEMail")), answers,
                "Thank you for contacting us about " + reason + ". We will answer you by e-mail."));
    }

    /**
     * The billing query (BillingQueriesParser): kept with its attachment's name; Status 1 and the first row of Data.Table,
     * in the "data" envelope.
     */
    static JsonObject billingQuery(StandInServer s, StandInServer.Request r) {
        String subject = BillingEndpoints.required(r, "Subject");
        String body = BillingEndpoints.required(r, "MessageBody");
        String attachment = BillingEndpoints.required(r, "AttachmentName");
        BillingEndpoints.account(s, BillingEndpoints.required(r, "AccountNumber"));
        JsonArray answers = new JsonArray();
        JsonObject answer = new JsonObject();
        answer.addProperty("TCollectionID", 0);
        answer.addProperty("TCollectionValue", body);
        answers.add(answer);
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", 1);
        reply.addProperty("Message", "");
        reply.add("Data", table(s, "submitted", 0, subject, String.valueOf(r.param("AttachmentName")), answers,
                "Thank you for your billing question. We will answer it within two business days."));
        JsonArray submitted = s.data("services").getAsJsonArray("submitted");
        submitted.get(submitted.size() - 1).getAsJsonObject().addProperty("AttachmentName", attachment);
        return CoreEndpoints.data(reply);
    }

    private static JsonObject table(StandInServer s, String list, int templateId, String reason, String from, JsonArray answers, String message) {
        JsonObject store = s.data("services");
        int next = 504;
        for (String l : new String[] {"submitted", "saved"}) {
            for (JsonElement e : store.getAsJsonArray(l)) next = Math.max(next, e.getAsJsonObject().get("SavedID").getAsInt() + 1);
        }
        LocalDateTime now = LocalDateTime.now();
        String number = (list.equals("saved") ? "DRAFT-" : "CM-" + now.format(DateTimeFormatter.BASIC_ISO_DATE) + "-") + String.format("%04d", next);
        JsonObject form = new JsonObject();
        form.addProperty("SavedID", next);
        form.addProperty("Type", list.equals("saved") ? "Saved" : "Submitted");
        form.addProperty("RequestTypeId", 2);
        form.addProperty("TemplateTypeID", templateId);
        form.addProperty("SavedDate", now.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy hh:mm a", Locale.US)));
        form.addProperty("TrasactionID", number);
        form.addProperty("EncSavedID", list.equals("saved") ? "E" + next : String.valueOf(next));
        form.addProperty("ReasonName", reason);
        form.addProperty("AccountNumber", s.data("customer").getAsJsonArray("accounts").get(0).getAsJsonObject().get("accountNumber").getAsString());
        form.addProperty("Message", message);
        form.addProperty("FromEMail", from);
        form.add("Responses", answers);
        store.getAsJsonArray(list).add(form);
        JsonObject row = new JsonObject();
        row.addProperty("Status", 1);
        row.addProperty("Message", message);
        row.addProperty("TopicName", reason);
        row.addProperty("EncSaveID", number);
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject table = new JsonObject();
        table.add("Table", rows);
        return table;
    }

    private static JsonObject refusal(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("Status", 0);
        body.addProperty("Message", message);
        return body;
    }
}
