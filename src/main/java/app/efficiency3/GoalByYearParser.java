/*
 * Parses the GetMyYearlyGoal reply into a PromotionResponse wrapped in a Success, as a
 * one-argument function bound to an EfficiencyResponseParser. Parse failures of any kind become
 * the generic service-unavailable error.
 */
package app.efficiency3;

import org.json.JSONObject;

import app.energy.data.PromotionResponse;

import app.result.Result;

import common.Strings;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

public final class GoalByYearParser extends AdaptedFunctionReference implements Function1 {
    public GoalByYearParser(Object receiver) {
        super(1, receiver, EfficiencyResponseParser.class, "parseGoalByYearData", "parseGoalByYearData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Function1
    public final Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((EfficiencyResponseParser) receiver);
        Result result;
        try {
            // The whole top-level object goes to PromotionResponse.fromJson, the same mapping
            // GoalDataParser uses for GET_GOAL; no Status check is made here.
            result = new Result.Success<>(PromotionResponse.fromJson(new JSONObject(response)));
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
