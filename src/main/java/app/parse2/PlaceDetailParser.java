/*
 * Parses a JSON object response into an Address with Address.parse and returns it in a success
 * Result for the GET_PLACE_DETAIL tag; any exception becomes the generic unavailable error Result.
 */
package app.parse2;

import java.util.Objects;

import app.result.Result;

import common.Strings;

import org.json.JSONObject;

import app.account.model2.Address;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 *Parses responses for fetching detailed information about a place.
 *
 *
 */

public final class PlaceDetailParser extends FunctionReferenceImpl implements Function1 {

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        // The receiver check comes before the try, so its failure escapes as an exception.
        Objects.requireNonNull((ResponseParser) receiver);
        Result<Address> result;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // All field handling lives in Address.parse; anything it throws is caught below.
            Address address = Address.parse(jsonObject);
            result = new Result.Success<Address>(address);
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }   public PlaceDetailParser(Object obj) {
        super(1, obj, ResponseParser.class, "parsePlaceDetail", "parsePlaceDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
