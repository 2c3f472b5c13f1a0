/*
 * Picks a parser object for each request tag and passes the raw response and status code to one of
 * two inherited helpers, parseResultData or parseResponseWithDefaults$default. Each parser object
 * is bound to this instance. A tag it does not recognise goes to
 * errorForStatusWithDefaults$default, which builds the result from the status code and body.
 */
package app.parse;

import app.apierror.ResponseParser;

import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResponseParser extends ResponseParser {
   @Override
   public Result<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
      Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
      Intrinsics.checkNotNullParameter(requestTag, "requestTag");
      // The switch narrows by the tag's String.hashCode, and equals then confirms the exact tag,
      // so a different string that shares a hash breaks out to the fallback. For example,
      // "GET_BANNER_MESSAGE" meets case 1690731005, equals succeeds and BannerParser is used.
      switch (requestTag.hashCode()) {
         case 2049345494:
            if (requestTag.equals("GET_MASTER_URL_TAG")) {
               // Master data, URL data, token, multilingual and validation tags go through
               // parseResultData. Maintenance, banner, API-error and hide/show tags go through
               // parseResponseWithDefaults$default with the same trailing null, 8, null arguments.
               return parseResultData(apiResponse, statusCode, new MasterDataParser(this));
            }
            break;
         case -1030912731:
            if (requestTag.equals("GET_MAINTENANCE_TAG")) {
               return parseResponseWithDefaults$default(this, apiResponse, statusCode, new MaintenanceParser(this), null, 8, null);
            }
            break;
         case 1690731005:
            if (requestTag.equals("GET_BANNER_MESSAGE")) {
               return parseResponseWithDefaults$default(this, apiResponse, statusCode, new BannerParser(this), null, 8, null);
            }
            break;
         case -653658543:
            if (requestTag.equals("GET_API_ERROR_MESSAGES")) {
               return parseResponseWithDefaults$default(this, apiResponse, statusCode, new ApiErrorParser(this), null, 8, null);
            }
            break;
         case -268017597:
            if (requestTag.equals("GET_ALL_URL_TAG")) {
               return parseResultData(apiResponse, statusCode, new UrlDataParser(this));
            }
            break;
         case 1135850572:
            if (requestTag.equals("GET_HIDE_SHOW_TAG")) {
               return parseResponseWithDefaults$default(this, apiResponse, statusCode, new HideShowParser(this), null, 8, null);
            }
            break;
         case -368736848:
            if (requestTag.equals("USERLOGIN_GETID")) {
               return parseResultData(apiResponse, statusCode, new TokenParser(this));
            }
            break;
         case 701119605:
            if (requestTag.equals("GET_MULTILINGUAL_TAG")) {
               return parseResultData(apiResponse, statusCode, new MultilingualParser(this));
            }
            break;
         case -586050575:
            if (requestTag.equals("MOBILE_VALIDATION_TAG")) {
               return parseResultData(apiResponse, statusCode, new ValidationParser(this));
            }
      }

      // Reached for any unmatched tag, including a hash match whose equals check fails.
      return errorForStatusWithDefaults$default(this, statusCode, apiResponse, null, 4, null);
   }
}
