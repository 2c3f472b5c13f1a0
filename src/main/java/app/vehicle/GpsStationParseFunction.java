/*
 * Parses the GPS charging-station response. It reads a JSON array and turns each element into a
 * LocationModel through fromJson, keeping array order, and returns the list as a success Result.
 * An empty array gives an empty list. Any exception during reading or conversion returns the fixed
 * service-unavailable error instead.
 */
package app.vehicle;

import app.result.Result;
import common.Strings;
import dorletix.LocationModel;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;

public final class GpsStationParseFunction extends AdaptedFunctionReference implements Function1 {
    public GpsStationParseFunction(Object receiver) {
        super(1, receiver, ElectricResponseParser.class, "parseGPSStationData", "parseGPSStationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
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
                list.add(LocationModel.fromJson(jsonArray.optJSONObject(i)));
            }
        } catch (Exception e) {
            return Strings.errorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return new Result.Success<>(list);
    }
}
