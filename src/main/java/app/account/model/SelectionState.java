package app.account.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class SelectionState {
    public JSONObject state;
    public int selectedOptionId = 1;
    public String selectedOptionText = "";

    /**
     * The field is set before the JSON write. With state null only the field changes, and a
     * JSONException is printed and swallowed.
     */
    public final void setSelectedOptionId(int selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
        try {
            JSONObject jsonObject = this.state;
            if (jsonObject != null) {
                jsonObject.put("selectedOptionId", Integer.valueOf(selectedOptionId));
            }
        } catch (JSONException e10) {
            e10.printStackTrace();
        }
    }

    /**
     * Works like setSelectedOptionId, but stores the text under the key "selectedOptionText".
     */
    public final void setSelectedOptionText(String str) {
        this.selectedOptionText = str;
        try {
            JSONObject jsonObject = this.state;
            if (jsonObject != null) {
                jsonObject.put("selectedOptionText", str);
            }
        } catch (JSONException e10) {
            e10.printStackTrace();
        }
    }
}
