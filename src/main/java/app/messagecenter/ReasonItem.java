/*
 * Model for one selectable reason or topic, with an id, display name, image URL, template ids and
 * a description. parseList turns a JSON array into these items. The two setters reject null, so
 * values set through them are never null.
 */
package app.messagecenter;

import java.util.ArrayList;

import common.Strings;
import org.json.JSONArray;
import org.json.JSONObject;
import json.JsonHelper;
import text.TextFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class ReasonItem {
    /**
     * -1 and empty strings are defaults for items built directly. parseList overwrites id and
     * templateId with 0 when their keys are missing.
     */
    public int id = -1;
    public String name = "";
    public String imageUrl = "";
    public int templateId = -1;
    public String description = "";
    /** The kind of service request (e.g. START_SERVICE, STOP_SERVICE), read from TemplateTypeId. */
    public String templateTypeId = "";

    // Reads reason entries when byReason is set, topic entries otherwise; non-object elements are skipped.
    public static final ArrayList parseList(JSONArray jsonArray, boolean byReason) {
        Intrinsics.checkNotNullParameter(jsonArray, "jsonArray");
        ArrayList list = new ArrayList<>(jsonArray.length());
        int length = jsonArray.length();
        for (int index = 0; index < length; index++) {
            // Checking opt first means optJSONObject cannot return null on the next line, so the
            // not-null check that follows always passes.
            if (jsonArray.opt(index) instanceof JSONObject) {
                JSONObject jsonObject = jsonArray.optJSONObject(index);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
                ReasonItem item = new ReasonItem();
                if (byReason) {
                    // The template key here is "TemplateID", while the topic branch reads
                    // "TemplateId". Each must match the server's casing exactly.
                    item.id = jsonObject.optInt("ReasonId", 0);
                    item.setName(TextFormatter.format(jsonObject.optString("ReasonName", "")));
                    item.setImageUrl(JsonHelper.optStrings(jsonObject, "ImageUrl", "", "<set-?>", "TemplateTypeId", ""));
                    item.templateTypeId = jsonObject.optString("TemplateTypeId", "");
                    item.templateId = jsonObject.optInt("TemplateID", 0);
                    item.description = Strings.optStringChecked(jsonObject, "ReasonDesc", "", "<set-?>");
                } else {
                    // Topic items store TopicID in the same id field, so an item alone does not
                    // show whether it came from a reason or a topic.
                    item.id = jsonObject.optInt("TopicID", 0);
                    item.setName(TextFormatter.format(jsonObject.optString("TopicName", "")));
                    item.setImageUrl(JsonHelper.optStrings(jsonObject, "ImageUrl", "", "<set-?>", "TemplateTypeId", ""));
                    item.templateTypeId = jsonObject.optString("TemplateTypeId", "");
                    item.templateId = jsonObject.optInt("TemplateId", 0);
                    item.description = Strings.optStringChecked(jsonObject, "ReasonDesc", "", "<set-?>");
                }
                list.add(item);
            }
        }
        return list;
    }

    public final void setImageUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.imageUrl = value;
    }

    public final void setName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.name = value;
    }
}
