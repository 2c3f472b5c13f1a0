/*
 * Parses a stop-services response into a confirmation number and a list of ServiceConfirmation
 * taken from the stopServicesConfirmation array, keeping only each entry's confirmationId. The
 * per-entry steps match ServiceConfirmation.parseList, written out inline.
 */
package app.account.model2;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import app.mediapicker.CommonHelpers;
import common.Strings;
import util.ServiceUtils;

import account.session.StringHelpersKt;

import java.util.ArrayList;
import java.util.List;

public final class StopServicesConfirmation {

    public String confirmationNumber = "";

    public List<ServiceConfirmation> stopServicesConfirmations = new ArrayList();

    public StopServicesConfirmation() {
    }

    public static final StopServicesConfirmation parse(JSONObject jsonObject) {
        StopServicesConfirmation stopServicesConfirmation = new StopServicesConfirmation();

        // Unlike the other fields these parsers read, this value comes straight from optString and
        // skips the trimmedOrEmpty step. A missing key or JSON null still gives an empty string.
        String confirmationNumber = jsonObject.optString("confirmationNumber", "");
        Intrinsics.checkNotNullExpressionValue(confirmationNumber, "jsonObject.optString(\"confirmationNumber\")");
        stopServicesConfirmation.confirmationNumber = confirmationNumber;

        List<ServiceConfirmation> list = stopServicesConfirmation.stopServicesConfirmations;
        // optJSONArray returns null for a missing key or a non-array value. The empty array used
        // in its place makes size zero, so the list stays empty.
        JSONArray jsonArray = jsonObject.optJSONArray("stopServicesConfirmation");
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }

        int size = jsonArray.length();
        ServiceConfirmation[] serviceConfirmationArr = new ServiceConfirmation[size];

        for (int i = 0; i < size; i++) {
            // A non-object entry yields null here, and the following check throws, aborting the
            // parse for every entry.
            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
            Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonArray.optJSONObject(index)");
            ServiceConfirmation serviceConfirmation = new ServiceConfirmation();

            serviceConfirmation.confirmationId = Strings.optCheckedString(jsonObject2, "confirmationId", "", "<set-?>");

            // Service id, type and start date are read and checked but not kept.
            String serviceId = CommonHelpers.resolveChecked(jsonObject2, "serviceId", "", "<set-?>", "serviceType", "");
            Intrinsics.checkNotNullParameter(serviceId, "<set-?>");

            String serviceStartDate = StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("serviceStartDate", ""));
            Intrinsics.checkNotNullParameter(serviceStartDate, "<set-?>");

            serviceConfirmationArr[i] = serviceConfirmation;
        }
        list.addAll(ServiceUtils.toList(serviceConfirmationArr));
        return stopServicesConfirmation;
    }
}
