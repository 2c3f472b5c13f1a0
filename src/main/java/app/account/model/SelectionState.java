package app.account.model;

import json.JsonException;
import json.JsonObject;

public final class SelectionState {
    public JsonObject state;
    public int selectedOptionId = 1;
    public String selectedOptionText = "";

    /**
     * The field is set before the JSON write. With state null only the field changes, and a
     * JsonException is printed and swallowed.
     */
    public final void setSelectedOptionId(int selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
        try {
            JsonObject jsonObject = this.state;
            if (jsonObject != null) {
                jsonObject.put("selectedOptionId", Integer.valueOf(selectedOptionId));
            }
        } catch (JsonException e10) {
            e10.printStackTrace();
        }
    }

    /**
     * Works like setSelectedOptionId, but stores the text under the key "selectedOptionText".
     */
    public final void setSelectedOptionText(String str) {
        this.selectedOptionText = str;
        try {
            JsonObject jsonObject = this.state;
            if (jsonObject != null) {
                jsonObject.put("selectedOptionText", str);
            }
        } catch (JsonException e10) {
            e10.printStackTrace();
        }
    }
}
