/*
 * Reads a service eligibility JSON object into five string fields: an eligibility flag, an
 * immediate-choice flag, a port flag, and the first and maximum available dates. Each key goes
 * through optString with an empty default and then trimmedOrEmpty. Absent keys and JSON nulls
 * therefore leave the field empty.
 */
package app.account.model2;

import account.session.StringHelpersKt;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceEligibility {

    /**
     * Flags and dates are kept as the text the JSON carries. Nothing here converts them to
     * booleans or dates, so callers compare the strings themselves.
     */
    public String eligibilityFlag = "";

    public String firstAvailableDate = "";

    public String immediateChoiceEligibilityFlag = "";

    public String maximumAvailableDate = "";

    public String portEligibleFlag = "";

    public ServiceEligibility() {
    }

    public static final ServiceEligibility parse(JSONObject jsonObject) {
        ServiceEligibility serviceEligibility = new ServiceEligibility();

        // A number in the JSON, for example 1, is returned by optString as the text "1" rather
        // than rejected.
        String eligibilityFlag = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("eligibilityFlag", ""));
        Intrinsics.checkNotNullParameter(eligibilityFlag, "<set-?>");
        serviceEligibility.eligibilityFlag = eligibilityFlag;

        // Error message and return code are read and checked but not kept.
        String errorMessage = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("errorMessage", ""));
        Intrinsics.checkNotNullParameter(errorMessage, "<set-?>");

        String returnCode = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("returnCode", ""));
        Intrinsics.checkNotNullParameter(returnCode, "<set-?>");

        String firstAvailableDate = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("firstAvailableDate", ""));
        Intrinsics.checkNotNullParameter(firstAvailableDate, "<set-?>");
        serviceEligibility.firstAvailableDate = firstAvailableDate;

        String maximumAvailableDate = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("maximumAvailableDate", ""));
        Intrinsics.checkNotNullParameter(maximumAvailableDate, "<set-?>");
        serviceEligibility.maximumAvailableDate = maximumAvailableDate;

        // The pending order date is also read and discarded. Only the not-null check on the
        // helper's result can have any effect.
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("pendingOrderDate", "")), "<set-?>");

        String immediateChoiceEligibilityFlag = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("immediateChoiceEligibilityFlag", ""));
        Intrinsics.checkNotNullParameter(immediateChoiceEligibilityFlag, "<set-?>");
        serviceEligibility.immediateChoiceEligibilityFlag = immediateChoiceEligibilityFlag;

        String portEligibleFlag = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("portEligibleFlag", ""));
        Intrinsics.checkNotNullParameter(portEligibleFlag, "<set-?>");
        serviceEligibility.portEligibleFlag = portEligibleFlag;

        return serviceEligibility;
    }
}
