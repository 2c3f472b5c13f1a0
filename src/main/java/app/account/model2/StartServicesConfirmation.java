/*
 * Parses a start-services response into a payment confirmation number and a list of
 * ServiceConfirmation built from the startServicesConfirmation array. The loop repeats the
 * per-entry steps of ServiceConfirmation.parseList inline. A change to how entries are read has to
 * be made in both places to keep the two in step.
 */
package app.account.model2;

import account.session.StringHelpersKt;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import app.mediapicker.CommonHelpers;
import common.Strings;
import util.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public final class StartServicesConfirmation {

    public String paymentConfirmationNumber = "";

    /**
     * Starts empty; parse appends the converted entries, so the list ends up with one element per
     * array entry.
     */
    public List<ServiceConfirmation> startServicesConfirmations = new ArrayList();

    public static final StartServicesConfirmation parse(JSONObject jsonObject) {
        StartServicesConfirmation startServicesConfirmation = new StartServicesConfirmation();

        String paymentConfirmationNumber = Strings.optCheckedString(jsonObject, "paymentConfirmationNumber", "", "<set-?>");
        startServicesConfirmation.paymentConfirmationNumber = paymentConfirmationNumber;

        // Account number, error message and return code are read and checked but not kept.
        String accountNumber = CommonHelpers.resolveChecked(jsonObject, "accountNumber", "", "<set-?>", "errorMessage", "");
        Intrinsics.checkNotNullParameter(accountNumber, "<set-?>");

        String returnCode = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("returnCode", ""));
        Intrinsics.checkNotNullParameter(returnCode, "<set-?>");

        List<ServiceConfirmation> list = startServicesConfirmation.startServicesConfirmations;
        // A missing key or a non-array value makes optJSONArray return null. Putting an empty
        // array in its place lets the loop run zero times and leaves the list empty.
        JSONArray jsonArray = jsonObject.optJSONArray("startServicesConfirmation");
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }

        int size = jsonArray.length();
        ServiceConfirmation[] serviceConfirmationArr = new ServiceConfirmation[size];

        for (int i = 0; i < size; i++) {
            // An entry that is not a JSON object makes optJSONObject return null. The check below
            // then throws a NullPointerException that ends the whole parse.
            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
            Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonArray.optJSONObject(index)");
            ServiceConfirmation serviceConfirmation = new ServiceConfirmation();

            serviceConfirmation.confirmationId = Strings.optCheckedString(jsonObject2, "confirmationId", "", "<set-?>");

            String serviceId = CommonHelpers.resolveChecked(jsonObject2, "serviceId", "", "<set-?>", "serviceType", "");
            Intrinsics.checkNotNullParameter(serviceId, "<set-?>");

            String serviceStartDate = StringHelpersKt.trimmedOrEmpty(jsonObject2.optString("serviceStartDate", ""));
            Intrinsics.checkNotNullParameter(serviceStartDate, "<set-?>");

            serviceConfirmationArr[i] = serviceConfirmation;
        }
        list.addAll(ServiceUtils.toList(serviceConfirmationArr));
        return startServicesConfirmation;
    }
}
