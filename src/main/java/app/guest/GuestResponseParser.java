/*
 * Routes a raw API response to the parsing routine that matches the request tag that produced it.
 * Each of six known tags gets its own function object, bound to this parser as receiver. The
 * shared handleResponse helper applies that function to the response text. Any other tag falls
 * through to the default handling. Updating a guest and inviting one share the same message
 * parsing through parseMessage.
 */
package app.guest;

import app.apierror.ResponseParser;
import app.result.Result;
import kotlin.jvm.internal.Intrinsics;

public final class GuestResponseParser extends ResponseParser {
    @Override
    public Result<Object> parseResponse(String apiResponse, String requestTag, int responseOfString) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // The switch compares tag strings exactly, so a tag that differs in case or has extra
        // spaces reaches the default handling below.
        switch (requestTag) {
            case "UPDATE_GUEST_USER_TAG":
                // A new function object is built on every call, with this parser as its receiver.
                return ResponseParser.handleResponse(this,
                        apiResponse,
                        responseOfString,
                        new UpdateGuestTagParser(this),
                        null,
                        8, null);
            case "GET_GUEST_USERS_TAG":
                return ResponseParser.handleResponse(this,
                        apiResponse,
                        responseOfString,
                        new GuestUsersParser(this),
                        null,
                        8, null);
            case "GET_GUEST_ROLES":
                return ResponseParser.handleResponse(this,
                        apiResponse,
                        responseOfString,
                        new GuestRolesParser(this),
                        null,
                        8, null);
            case "REVOKE_GUEST_USER":
                return ResponseParser.handleResponse(this,
                        apiResponse,
                        responseOfString,
                        new RevokeGuestUserParser(this),
                        null,
                        8, null);
            case "INVITE_GUEST_USER":
                return ResponseParser.handleResponse(this,
                        apiResponse,
                        responseOfString,
                        new InviteGuestUserParser(this),
                        null,
                        8, null);
            // This tag goes to the activation-link parser, which returns a localized message
            // rather than data read from the response.
            case "RESEND_INVITATION":
                return ResponseParser.handleResponse(this,
                        apiResponse,
                        responseOfString,
                        new ResendActivationParser(this),
                        null,
                        8, null);
        }
        // Reached for any tag not listed above. Here the code is passed before the response text,
        // the reverse of the order used in the cases.
        return ResponseParser.handleDefaultResponse(this, responseOfString, apiResponse, null, 4, null);
    }
}
