package app.messagecenter;

import java.util.ArrayList;

import strings.Strings;
import an.a_2;
import an.c_2;
import json.JsonHelper;
import text.TextFormatter;
import kotlin.jvm.internal.Intrinsics;

/**
 * One selectable reason or topic. id and templateId start at -1, and parseList always overwrites
 * both.
 */
public final class ReasonItem {
    public int id = -1;
    public String name = "";
    public String imageUrl = "";
    public int templateId = -1;
    public String description = "";

    // Reads reason entries when byReason is set, topic entries otherwise; non-object elements are skipped.
    public static final ArrayList parseList(a_2 jsonArray, boolean byReason) {
        Intrinsics.checkNotNullParameter(jsonArray, "jsonArray");
        // Capacity is set to the full array length, although skipped elements can leave the list
        // shorter. An empty array gives an empty list.
        ArrayList list = new ArrayList<>(jsonArray.g());
        int length = jsonArray.g();
        for (int index = 0; index < length; index++) {
            if (jsonArray.h(index) instanceof c_2) {
                c_2 jsonObject = jsonArray.j(index);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
                ReasonItem item = new ReasonItem();
                if (byReason) {
                    item.id = jsonObject.s("ReasonId", 0);
                    item.setName(TextFormatter.format(jsonObject.x("ReasonName", "")));
                    item.setImageUrl(JsonHelper.optStrings(jsonObject, "ImageUrl", "", "<set-?>", "TemplateTypeId", ""));
                    // Reason entries read TemplateID while topic entries read TemplateId. Keep
                    // both spellings exactly as they are.
                    item.templateId = jsonObject.s("TemplateID", 0);
                    item.description = Strings.optStringChecked(jsonObject, "ReasonDesc", "", "<set-?>");
                } else {
                    item.id = jsonObject.s("TopicID", 0);
                    item.setName(TextFormatter.format(jsonObject.x("TopicName", "")));
                    item.setImageUrl(JsonHelper.optStrings(jsonObject, "ImageUrl", "", "<set-?>", "TemplateTypeId", ""));
                    item.templateId = jsonObject.s("TemplateId", 0);
                    // Both branches read ReasonDesc and ImageUrl, so topics use the same
                    // description and image keys as reasons.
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
