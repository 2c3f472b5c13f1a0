/*
 * The parse function for the all-vehicles request. It reads the response as a JSON array and
 * converts each element with ChargeStatus.fromJson, keeping array order, then wraps the list as a
 * success Result. An empty array gives an empty success list. A response that is not a JSON array,
 * or an exception from any element's conversion, yields the fixed service-unavailable error and no
 * partial list.
 */
package app.vehicle;

import app.result.Result;
import common.Strings;
import dorletix.ChargeStatus;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;

public final class ElectricVehicleMasterParseFunction extends AdaptedFunctionReference implements Function1 {
    public ElectricVehicleMasterParseFunction(Object receiver) {
        super(1, receiver, ElectricResponseParser.class, "parseElectricVehicleMasterData", "parseElectricVehicleMasterData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        ArrayList list;
        try {
            JSONArray jsonArray = new JSONArray(response);
            // Capacity is preset to the element count, because exactly one item is added per
            // element.
            list = new ArrayList<>(jsonArray.length());
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                list.add(ChargeStatus.fromJson(jsonArray.optJSONObject(i)));
            }
        } catch (Exception e) {
            return Strings.errorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return new Result.Success<>(list);
    }
}
