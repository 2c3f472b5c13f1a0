/*
 * Converts a JSON array of supplier entries into SupplierAction objects holding an action code and
 * a supplier name, in the array's order.
 */
package app.account.model2;

import common.Strings;
import app.mediapicker.CommonHelpers;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;
import util.ServiceUtils;

/**
 * Stores supplier action details.
 */
public final class SupplierAction {
    public String actionCode;
    public String supplierName;

    public SupplierAction() {
        this.actionCode = "";
        this.supplierName = "";
    }

    /**
     * Returns one action per array element, in order, and an empty list for an empty array; an
     * element that is not a JSON object makes the not-null check throw and aborts the whole call.
     */
    public static final List<SupplierAction> parseActions(JSONArray jsonArray) {
        SupplierAction[] actions = new SupplierAction[jsonArray.length()];
        int size = actions.length;
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
            SupplierAction supplierAction = new SupplierAction();
            jsonObject.optLong("id", 0L);
            // actionCode takes whatever resolveChecked returns when given both the actionCode and
            // supplierCode keys.
            String actCode = CommonHelpers.resolveChecked(jsonObject, "actionCode", "", "<set-?>", "supplierCode", "");
            Intrinsics.checkNotNullParameter(actCode, "<set-?>");
            supplierAction.actionCode = actCode;
            supplierAction.supplierName = Strings.getStringField(jsonObject, "supplierName", "", "<set-?>");
            Intrinsics.checkNotNullParameter(CommonHelpers.resolveChecked(jsonObject, "startDate", "", "<set-?>", "endDate", ""), "<set-?>");
            actions[i] = supplierAction;
        }
        return ServiceUtils.toList(actions);
    }

}
