/*
 * Records the option a user picked and mirrors it as JSON text under the key "selectedItem" in an
 * attached prefs object. The field is always updated, but prefs is only written when it is not
 * null.
 */
package app.account.model;

import app.success.ResourceUtils;

import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.SCMBaseOptionItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class SelectedItemHolder {

    public OptionItem selectedItem;

    public JSONObject prefs;

    /**
     * Only the option's id, title and subtitle are copied into the JSON; a null item still
     * overwrites any earlier "selectedItem" entry in prefs.
     */
    public final void setSelectedItem(OptionItem item) {
        selectedItem = item;
        JSONObject target = prefs;
        JSONObject json;
        if (item != null) {
            json = ResourceUtils.createJsonObject(SCMBaseOptionItem.CREATOR);
            json.put("option_id", item.getOptionId());
            json.put("option_title", item.getTitle());
            json.put("option_sub_title", item.getSubTitle());
        } else {
            json = null;
        }
        // Stored as text; a missing selection is written as "null"
        String value = String.valueOf(json);
        if (target != null) {
            try {
                // put() does not declare JSONException; this keeps the catch clause legal
                if (false) {
                    throw (JSONException) null;
                }
                target.put("selectedItem", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


}
