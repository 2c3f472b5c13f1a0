/*
 * Reads tokenId and key from a JSON object into a TextPair's first and second fields and returns
 * it as a success, with no background tasks. Missing keys become empty strings; malformed JSON or
 * a non-object response gives the service-unavailable error.
 */
package app.parse;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

import app.account2.TextPair;

import app.result.Result;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * One-argument function object bound to an ApiResponseParser, used for the login token request.
 */
public final class TokenParser extends FunctionReferenceImpl implements Function1 {
   public TokenParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseTokenData", "parseTokenData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object o) {
      // Outside the try, so a non-String argument or a bad receiver throws rather than returning
      // the error result.
      String response = (String) o;
      Intrinsics.checkNotNullParameter(response, "p0");
      Objects.requireNonNull((ApiResponseParser) this.receiver);

      Result result;
      try {
         JSONObject apiResponseJsonObject = new JSONObject(response);
         TextPair appData = new TextPair();
         String value = apiResponseJsonObject.optString("tokenId", "");
         Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"tokenId\")");
         appData.first = value;
         value = apiResponseJsonObject.optString("key", "");
         Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"key\")");
         appData.second = value;
         value = apiResponseJsonObject.optString("saltValue", "");
         Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"saltValue\")");
         result = new Result.Success<>(appData);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
