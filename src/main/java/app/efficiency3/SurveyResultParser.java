/*
 * Returns the SAVE_GET_SURVEY_QUESTION reply unparsed, as a Success holding the raw string,
 * through a one-argument function bound to an EfficiencyResponseParser.
 */
package app.efficiency3;

import common.Strings;

import app.result.Result;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

public final class SurveyResultParser extends AdaptedFunctionReference implements Function1 {
    public SurveyResultParser(Object receiver) {
        super(1, receiver, EfficiencyResponseParser.class, "parseSurveyResult", "parseSurveyResult(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Function1
    public final Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((EfficiencyResponseParser) receiver);
        Result result;
        try {
            // The body is not checked to be JSON, so any non-null string, empty included, becomes
            // the success value; interpreting it is left to the caller.
            result = new Result.Success<>(response);
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
