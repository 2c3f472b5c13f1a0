/*
 * Converts a JSON array of confirmation objects into a list of ServiceConfirmation, keeping only
 * each entry's confirmationId.
 */
package app.account.model2;

import account.session.StringHelpersKt;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import app.mediapicker.CommonHelpers;
import common.Strings;
import util.ServiceUtils;

import java.util.List;

public final class ServiceConfirmation {
    public String confirmationId = "";

    public ServiceConfirmation() {
    }

    /**
     * The output keeps the input's order and length: slot i of the array receives the object built
     * from element i. If an element is not a JSON object, optJSONObject returns null and the
     * not-null check throws a NullPointerException, so one bad entry aborts the whole list. An
     * empty array yields an empty list.
     */
    public static final List parseList(JSONArray jsonArray) {
        int size = jsonArray.length();
        ServiceConfirmation[] serviceConfirmationArr = new ServiceConfirmation[size];

        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
            ServiceConfirmation serviceConfirmation = new ServiceConfirmation();
            serviceConfirmation.confirmationId = Strings.optCheckedString(jsonObject, "confirmationId", "", "<set-?>");

            // Service id, type and start date are read and checked but not kept.
            String serviceId = CommonHelpers.resolveChecked(jsonObject, "serviceId", "", "<set-?>", "serviceType", "");
            Intrinsics.checkNotNullParameter(serviceId, "<set-?>");

            String serviceStartDate = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("serviceStartDate", ""));
            Intrinsics.checkNotNullParameter(serviceStartDate, "<set-?>");

            serviceConfirmationArr[i] = serviceConfirmation;
        }
        return ServiceUtils.toList(serviceConfirmationArr);
    }
}
