/*
 * Routes API responses by request tag: the get-settings tag goes to ParseSettingsFunction and the
 * save-settings tag to ParseSaveSettingsFunction, both through parseResultData with the status
 * code.
 */
package settings.api;

import app.apierror.ResponseParser;
import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsApi extends ResponseParser {

   @Override
   public Result<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
      Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
      Intrinsics.checkNotNullParameter(requestTag, "requestTag");
      if (Intrinsics.areEqual(requestTag, "GET_SETTINGS_TAG")) {
         ParseSettingsFunction parseFunction = new ParseSettingsFunction(this);
         return this.parseResultData(apiResponse, statusCode, parseFunction);
      } else {
         // Any tag other than the two settings tags is turned into an error result from the status
         // code and the raw response.
         return Intrinsics.areEqual(requestTag, "SAVE_SETTINGS_TAG") ? this.parseResultData(apiResponse, statusCode, new ParseSaveSettingsFunction(this)) : errorForStatus$default(this, statusCode, apiResponse, (String)null, 4, (Object)null);
      }
   }
}
