/*
 * Builds a service address from an API JSON object in fromJson, trimming each text value and
 * joining the street, city, state and zip parts into one display string. The original JSON object
 * is kept and handed back by getJsonObject, which throws when the instance came from the plain
 * constructor and was never filled by fromJson.
 */
package app.account.model2;

import account.session.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

/**
 * Stores service delivery address details fetched from API.
 */
public final class ServiceAddress {
    /**
     * Space-joined address1, address2, city, state and zip, as built in fromJson.
     */
    public String serviceAddress;
    public String premiseId;
    public String latitude;
    public String longitude;
    public String fullAddress;
    public String ldc;
    /**
     * Null until fromJson sets it; read it through getJsonObject.
     */
    public JSONObject jsonObject;

    public ServiceAddress() {
        this.serviceAddress = "";
        this.premiseId = "";
        this.latitude = "";
        this.longitude = "";
        this.fullAddress = "";
        this.ldc = "";
    }

    /**
     * Builds a ServiceAddress from an API JSON object.
     */
    public static ServiceAddress fromJson(JSONObject jsonObject) {
        // Rejects a null argument by throwing before any field is set.
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");

        ServiceAddress serviceAddress = new ServiceAddress();
        serviceAddress.jsonObject = jsonObject;

        // The key is premiseID with a capital ID, unlike the camel-case keys used for the other
        // fields.
        String premId = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("premiseID", ""));
        Intrinsics.checkNotNullParameter(premId, "<set-?>");
        serviceAddress.premiseId = premId;

        String sAdd1 = jsonObject.optString("serviceAddress1", "");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(sAdd1), "<set-?>");

        String sAdd2 = jsonObject.optString("serviceAddress2", "");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(sAdd2), "<set-?>");

        String city = jsonObject.optString("serviceCity", "");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(city), "<set-?>");

        String state = jsonObject.optString("serviceState", "");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(state), "<set-?>");

        String zip = jsonObject.optString("serviceZipCode", "");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(zip), "<set-?>");

        String zipPlus = jsonObject.optString("serviceZipPlus", "");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(zipPlus), "<set-?>");

        // Parts are joined with single spaces even when some are empty, so an empty address2
        // leaves a double space, e.g. "12 Main St  Springfield IL 62701", before the outer trim
        // and removeBlankWords run.
        serviceAddress.serviceAddress = StringHelpersKt.removeBlankWords(StringHelpersKt.trimmedOrEmpty(
                StringHelpersKt.trimmedOrEmpty(sAdd1) + " " + StringHelpersKt.trimmedOrEmpty(sAdd2) + " "
                        + StringHelpersKt.trimmedOrEmpty(city) + " " + StringHelpersKt.trimmedOrEmpty(state) + " "
                        + StringHelpersKt.trimmedOrEmpty(zip)));

        // Coordinates stay as trimmed text with no numeric parse, so an absent key leaves an empty
        // string.
        String lat = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("latitude", ""));
        Intrinsics.checkNotNullParameter(lat, "<set-?>");
        serviceAddress.latitude = lat;

        String lng = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("longitude", ""));
        Intrinsics.checkNotNullParameter(lng, "<set-?>");
        serviceAddress.longitude = lng;

        String fullAddr = jsonObject.optString("fullAddress", "");
        serviceAddress.fullAddress = StringHelpersKt.removeBlankWords(StringHelpersKt.trimmedOrEmpty(fullAddr));

        String ldcVal = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("ldc", ""));
        Intrinsics.checkNotNullParameter(ldcVal, "<set-?>");
        serviceAddress.ldc = ldcVal;

        return serviceAddress;
    }

    /**
     * Returns the JSON kept by fromJson; on an instance never passed through fromJson it throws
     * UninitializedPropertyAccessException.
     */
    public final JSONObject getJsonObject() {
        JSONObject jsonObject = this.jsonObject;
        if (jsonObject != null) {
            return jsonObject;
        }
        Intrinsics.throwUninitializedPropertyAccessException("jsonObject");
        throw null;
    }

}
