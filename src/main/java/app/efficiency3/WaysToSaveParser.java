package app.efficiency3;

import json.JsonArray;

import json.JsonObject;

import app.energy.data.PromotionDetail;

import app.result.Result;

import errors.Strings;

import java.util.ArrayList;
import java.util.Objects;

import runtime.Intrinsics;

import functions.Function1;

import references.AdaptedFunctionReference;

/**
 * Converts each entry of "EfficiencyData" into a PromotionDetail, keeping server order.
 */
public final class WaysToSaveParser extends AdaptedFunctionReference implements Function1 {
    public WaysToSaveParser(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseWaysToSaveData", "parseWaysToSaveData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Function1
    public final Object d(Object input) {
        String response = (String) input;
        Intrinsics.o(response, "p0");
        Objects.requireNonNull((EfficiencyResponseParser) r);
        Result result;
        try {
            ArrayList list = new ArrayList<>();
            JsonArray efficiencyData = new JsonObject(response).optJsonArray("EfficiencyData");
            // An empty array gives a successful, empty list.
            int length = efficiencyData.length();
            for (int i = 0; i < length; i++) {
                JsonObject item = efficiencyData.optJsonObject(i);
                Intrinsics.n(item, "jsonArray.optJSONObject(i)");
                list.add(PromotionDetail.fromJson(item));
            }
            result = new Result.Success<>(list);
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
