/*
 * Chooses how a reply body is turned into a Result, based on the tag its request was sent with.
 * Each known tag is paired with one parser function object bound to this instance. The IL-CX tags
 * pass the tag on to parseResponse, while the named tags use its default form. An unknown tag
 * yields errorForStatus for the request code.
 */
package zalmeren;

import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseParser
        extends app.apierror.ResponseParser {
    @Override
    public Result<Object> parse(String spName, String spTag, int reqCode) {
        Intrinsics.checkNotNullParameter(spName, "apiResponse");
        Intrinsics.checkNotNullParameter(spTag, "requestTag");
        switch (spTag) {
            case "IL-CX_015":
                return parseResponse(spName, reqCode, new LookupRegistrationParser(this), spTag);
            case "IL-CX_016":
                break;
            case "IL-CX_017":
                return parseResponse(spName, reqCode, new EbillRegistrationParser(this), spTag);
            case "IL-CX_021":
                // The reply body is not read for this tag: SuccessFlagParser returns successResult
                // from this instance.
                return parseResponse(spName, reqCode, new SuccessFlagParser(this), spTag);
            case "IL-CX_027":
                break;
            case "GET_REGISTRATION_FORM":
                return app.apierror.ResponseParser.parseResponse$default(this, spName, reqCode, new RegistrationFormParser(this), null, 8, null);
            case "VALIDATE_USER_ACCOUNT":
                return app.apierror.ResponseParser.parseResponse$default(this, spName, reqCode, new ValidateUserAccountParser(this), null, 8, null);
            case "SET_CUSTOMER_REGISTRATION":
                return app.apierror.ResponseParser.parseResponse$default(this, spName, reqCode, new RegisterUserAccountParser(this), null, 8, null);
            default:
                return errorForStatus(reqCode, spName, spTag);
        }
        // IL-CX_016 and IL-CX_027 share the owner account parser
        return parseResponse(spName, reqCode, new OwnerAccountParser(this), spTag);
    }

}
