/*
 * Parses the charging-station search response in the same way as the GPS station parser, producing
 * LocationModel items in array order inside a success Result. ElectricResponseParser passes it to
 * parseResultData rather than to parseResponse. Any exception yields the fixed service-unavailable
 * error instead of a partial list, and an empty array gives an empty list.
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

public final class SearchedStationParseFunction extends AdaptedFunctionReference implements Function1 {
    public SearchedStationParseFunction(Object receiver) {
        super(1, receiver, ElectricResponseParser.class, "parseSearchedChargingStationData", "parseSearchedChargingStationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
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
