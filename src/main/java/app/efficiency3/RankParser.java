/*
 * Parses the GetEfficiencyRank reply into an EnergyReport when Status is 1. Any other status
 * returns the server's Message as an error. Exceptions, including a missing Data object on a
 * successful status, become the generic service-unavailable error.
 */
package app.efficiency3;

import org.json.JSONObject;

import app.energy.data.EnergyReport;

import app.result.Result;

import common.Strings;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

public final class RankParser extends AdaptedFunctionReference implements Function1 {
    public RankParser(Object receiver) {
        super(1, receiver, EfficiencyResponseParser.class, "parseRankData", "parseRankData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Function1
    public final Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((EfficiencyResponseParser) receiver);
        Result result;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Status defaults to 0 when absent, so a reply without it is treated as a failure.
            if (jsonObject.optInt("Status", 0) == 1) {
                EnergyReport report = new EnergyReport();
                // The body is parsed a second time here, and getJSONObject throws when Data is
                // missing, which sends a Status-1 reply without Data to the catch.
                report.fromJson(new JSONObject(response).getJSONObject("Data"));
                result = new Result.Success<>(report);
            } else {
                // There is no fallback text here, so a failing reply without Message yields an
                // error with an empty message, unlike AddTipParser and UnenrollParser.
                String message = jsonObject.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(\"Message\")");
                result = new Result.Error(message, "");
            }
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
