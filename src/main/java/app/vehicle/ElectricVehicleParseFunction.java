/*
 * Parses the single-vehicle response. It reads a JSON array and maps each element through
 * ChargeDetails.fromJson into a list in array order, returned as a success Result. "[]" gives an
 * empty list. Malformed JSON, a non-array body, or an exception while converting any element
 * replaces the whole result with the fixed service-unavailable error.
 */
package app.vehicle;

import app.result.Result;
import common.Strings;
import dorletix.ChargeDetails;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;

public final class ElectricVehicleParseFunction extends AdaptedFunctionReference implements Function1 {
    public ElectricVehicleParseFunction(Object receiver) {
        super(1, receiver, ElectricResponseParser.class, "parseElectricVehicleData", "parseElectricVehicleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        ArrayList list;
        try {
            JSONArray jsonArray = new JSONArray(response);
            list = new ArrayList<>(jsonArray.length());
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // A non-object element reaches fromJson as null from optJSONObject, and fromJson
                // decides how to handle it.
                list.add(ChargeDetails.fromJson(jsonArray.optJSONObject(i)));
            }
        } catch (Exception e) {
            return Strings.errorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return new Result.Success<>(list);
    }
}
