/*
 * Turns the GET_EFFICIENCY reply into a list of PromotionDetail, one per entry of the
 * EfficiencyData array, kept in array order. The class is a one-argument function bound to an
 * EfficiencyResponseParser. Any failure, including one bad entry, gives the generic
 * service-unavailable error instead of a partial list.
 */
package app.efficiency3;

import org.json.JSONArray;

import org.json.JSONObject;

import app.energy.data.PromotionDetail;

import app.result.Result;

import common.Strings;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

public final class WaysToSaveParser extends AdaptedFunctionReference implements Function1 {
    public WaysToSaveParser(Object receiver) {
        super(1, receiver, EfficiencyResponseParser.class, "parseWaysToSaveData", "parseWaysToSaveData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Function1
    public final Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((EfficiencyResponseParser) receiver);
        Result result;
        try {
            ArrayList list = new ArrayList<>();
            // optJSONArray returns null when EfficiencyData is missing or not an array, and the
            // length() call below then throws into the catch.
            JSONArray efficiencyData = new JSONObject(response).optJSONArray("EfficiencyData");
            int length = efficiencyData.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = efficiencyData.optJSONObject(i);
                // A non-object entry makes optJSONObject return null, and this check throws, so
                // the whole reply fails instead of skipping that entry.
                Intrinsics.checkNotNullExpressionValue(item, "jsonArray.optJSONObject(i)");
                list.add(PromotionDetail.fromJson(item));
            }
            // For example, three entries give a three-element list; an empty array gives an empty
            // list, which still counts as success.
            result = new Result.Success<>(list);
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
