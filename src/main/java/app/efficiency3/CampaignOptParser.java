package app.efficiency3;

import org.json.JSONObject;

import common.Strings;

import app.result.Result;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

/**
 * On success the result holds the Message of the campaign opt-in/out reply, not a model.
 */
public final class CampaignOptParser extends AdaptedFunctionReference implements Function1 {
    public CampaignOptParser(Object receiver) {
        super(1, receiver, EfficiencyResponseParser.class, "parseStatusCampaignOptData", "parseStatusCampaignOptData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Function1
    public final Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        // This cast runs before the try block. A null or wrongly typed receiver throws here and is
        // not turned into an error result.
        Objects.requireNonNull((EfficiencyResponseParser) receiver);
        Result result;
        try {
            // the reply's Message is the confirmation shown; malformed JSON is refused
            result = new Result.Success<>(new JSONObject(response).optString("Message", ""));
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
