/*
 * Routes a raw API response to a parser chosen by its request tag. Each branch creates one of this
 * package's parser function objects bound to this instance and hands it to one of three base-class
 * helpers: parseResultData, parseResponseWithDefaults or parseResponse. A tag with no branch goes
 * to errorForStatus. Of the three helpers, only parseResponse also receives the tag.
 */
package app.parse2;

import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

/**
 * Extends the base ResponseParser in app.apierror and overrides only parseApiResponse.
 */
public final class ResponseParser extends app.apierror.ResponseParser {
    /**
     * Tags are compared by exact, case-sensitive equality in the order written, and the first
     * match returns; for example "GET_PLACE_DETAIL" reaches PlaceDetailParser, while
     * "get_place_detail" falls through to errorForStatus.
     */
    @Override
    public Result<Object> parseApiResponse(String apiResponse, String requestTag, int responseCode) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // Four tags use parseResultData, which takes the response code but not the tag: this one,
        // GET_CONNECT_ME_TOPIC, SERVICE_GET_SAVED_FORM_TAG and PRELOGIN_SERVICE_SAVED_FORMS.
        if (Intrinsics.areEqual(requestTag, "GET_SERVICE_TOPIC")) {
            return parseResultData(apiResponse, responseCode, new ServiceTopicsParser(this));
        }
        if (Intrinsics.areEqual(requestTag, "GET_CONNECT_ME_TOPIC")) {
            return parseResultData(apiResponse, responseCode, new ConnectMeTopicsParser(this));
        }
        if (Intrinsics.areEqual(requestTag, "SERVICE_TRCKING_TAG")) {
            // The three raw-text tags, SERVICE_TRCKING_TAG, SERVICE_TRACKING_DETAILS_TAG and
            // DELETE_SAVED_FORMS_TAG, go through the static parseResponseWithDefaults, with this
            // passed explicitly and the trailing arguments left as shown.
            return app.apierror.ResponseParser.parseResponseWithDefaults(this, apiResponse, responseCode, new TrackingDataParser(this), null, 8, null);
        }
        if (Intrinsics.areEqual(requestTag, "SERVICE_TRACKING_DETAILS_TAG")) {
            return app.apierror.ResponseParser.parseResponseWithDefaults(this, apiResponse, responseCode, new TrackingDetailDataParser(this), null, 8, null);
        }
        if (Intrinsics.areEqual(requestTag, "SERVICE_GET_SAVED_FORM_TAG")) {
            return parseResultData(apiResponse, responseCode, new SavedFormDataParser(this));
        }
        if (Intrinsics.areEqual(requestTag, "DELETE_SAVED_FORMS_TAG")) {
            return app.apierror.ResponseParser.parseResponseWithDefaults(this, apiResponse, responseCode, new DeleteFormDataParser(this), null, 8, null);
        }
        if (Intrinsics.areEqual(requestTag, "PRELOGIN_SERVICE_SAVED_FORMS")) {
            return parseResultData(apiResponse, responseCode, new PreLoginFormParser(this));
        }
        // From here on, every branch uses parseResponse, which also receives the request tag.
        if (Intrinsics.areEqual(requestTag, "IL-CX_009")) {
            return parseResponse(apiResponse, responseCode, new CustomerLookupDataParser(this), requestTag);
        }
        if (Intrinsics.areEqual(requestTag, "IL-CX_004")) {
            return parseResponse(apiResponse, responseCode, new CustomerLookupDataStartParser(this), requestTag);
        }
        if (Intrinsics.areEqual(requestTag, "IL-CX_010")) {
            return parseResponse(apiResponse, responseCode, new StartStopDateEligibilityParser(this), requestTag);
        }
        if (Intrinsics.areEqual(requestTag, "GET_PLACE_SUGGESTIONS")) {
            return parseResponse(apiResponse, responseCode, new PlaceSuggestionsParser(this), requestTag);
        }
        if (Intrinsics.areEqual(requestTag, "GET_ADDRESS_SUGGESTIONS")) {
            return parseResponse(apiResponse, responseCode, new AddressSuggestionsParser(this), requestTag);
        }
        if (Intrinsics.areEqual(requestTag, "GET_PLACE_DETAIL")) {
            return parseResponse(apiResponse, responseCode, new PlaceDetailParser(this), requestTag);
        }
        if (Intrinsics.areEqual(requestTag, "VALIDATE_ADDRESS")) {
            return parseResponse(apiResponse, responseCode, new ValidAddressParser(this), requestTag);
        }
        if (Intrinsics.areEqual(requestTag, "IL-CX_011")) {
            return parseResponse(apiResponse, responseCode, new StopServiceParser(this), requestTag);
        }
        if (Intrinsics.areEqual(requestTag, "IL-CX_005")) {
            return parseResponse(apiResponse, responseCode, new CreateDepositAccountParser(this), requestTag);
        }
        if (Intrinsics.areEqual(requestTag, "IL-CX_007")) {
            return parseResponse(apiResponse, responseCode, new StartServiceParser(this), requestTag);
        }
        if (Intrinsics.areEqual(requestTag, "IL-CX_012")) {
            return parseResponse(apiResponse, responseCode, new MoveServiceParser(this), requestTag);
        }
        if (Intrinsics.areEqual(requestTag, "GET_CHOICE_SUPPLIERS")) {
            return parseResponse(apiResponse, responseCode, new ChoiceSuppliersParser(this), requestTag);
        }
        if (Intrinsics.areEqual(requestTag, "GET_ACCOUNT_TYPE_AND_NAME")) {
            return parseResponse(apiResponse, responseCode, new AddressTypeDetailParser(this), requestTag);
        }
        // Any tag not matched above, e.g. a misspelled one, ends here; a null tag never arrives,
        // since the check at the top throws first.
        return errorForStatus(responseCode, apiResponse, requestTag);
    }
}
