/*
 * Reads the LIKE_EFFICIENCY reply into a PromotionLikeStatus holding the promotion id, status
 * texts, like flag and the counts. The fields come from the first object of the
 * objEfficienncyLikeCount array. Any structural problem, such as a missing array or a first
 * element that is not an object, ends in the generic service-unavailable error, not a partial
 * status.
 */
package app.efficiency3;

import org.json.JSONObject;

import app.energy.data.PromotionLikeStatus;

import app.result.Result;

import common.Strings;

import java.util.Objects;

import account.session.StringHelpersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

/**
 * Same field mapping as ViewsDataParser, but into PromotionLikeStatus and read from the first element
 * of an array instead of the top-level object.
 */
public final class LikeDataParser extends AdaptedFunctionReference implements Function1 {
    public LikeDataParser(Object receiver) {
        super(1, receiver, EfficiencyResponseParser.class, "parseLikeData", "parseLikeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Function1
    public final Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((EfficiencyResponseParser) receiver);
        Result result;
        try {
            // The array key is matched exactly as spelled. If it is missing, optJSONArray gives
            // null and the chained call throws a NullPointerException, which the catch turns into
            // the generic error.
            JSONObject jsonObject = new JSONObject(response).optJSONArray("objEfficienncyLikeCount").optJSONObject(0);
            // optJSONObject(0) returns null for an empty array or a non-object first element, and
            // this check then throws, so both cases end in the generic error. Elements after the
            // first are ignored.
            Intrinsics.checkNotNullExpressionValue(jsonObject, "likeCountArray.optJSONObject(0)");
            PromotionLikeStatus status = new PromotionLikeStatus();
            // PromotionId is read as text, with empty as its default, and converted to an int
            // through toIntOrDefault.
            status.setPromotionId(StringHelpersKt.toIntOrDefault(jsonObject.optString("PromotionId", ""), 0, 1));
            String statusText = jsonObject.optString("Status", "");
            Intrinsics.checkNotNullExpressionValue(statusText, "jsonObject.optString(\"Status\")");
            status.setStatus(statusText);
            String updatedCount = jsonObject.optString("UpdatedCount", "");
            Intrinsics.checkNotNullExpressionValue(updatedCount, "jsonObject.optString(\"UpdatedCount\")");
            status.setUpdatedCount(updatedCount);
            // IsLike defaults to false when absent or not a boolean, so a missing flag reads as
            // not liked.
            status.setLike(jsonObject.optBoolean("IsLike", false));
            String programStatus = jsonObject.optString("ProgramStatus", "");
            Intrinsics.checkNotNullExpressionValue(programStatus, "jsonObject.optString(\"ProgramStatus\")");
            status.setProgramStatus(programStatus);
            String likeCount = jsonObject.optString("LikeCount", "");
            Intrinsics.checkNotNullExpressionValue(likeCount, "jsonObject.optString(\"LikeCount\")");
            // The counts stay strings as sent, for example "12", and are not converted to numbers
            // here.
            status.setLikeCount(likeCount);
            String enrollCount = jsonObject.optString("EnrollCount", "");
            Intrinsics.checkNotNullExpressionValue(enrollCount, "jsonObject.optString(\"EnrollCount\")");
            status.setEnrollCount(enrollCount);
            result = new Result.Success<>(status);
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
