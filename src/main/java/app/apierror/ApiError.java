/*
 * Holds one API error as mutable fields: category, message, numeric code, error code string and
 * API message.
 */
package app.apierror;

import kotlin.jvm.internal.Intrinsics;

public final class ApiError {

    public String category;
    public int code;

    public String errorCode;

    public String message;

    public String apiErrorMessage;

    /**
     * category is not null-checked and may be stored as null, unlike the three checked strings.
     */
    public ApiError(String category, String message, int code, String errorCodeString, String apiErrorMessage) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(errorCodeString, "errorCodeString");
        Intrinsics.checkNotNullParameter(apiErrorMessage, "apiErrorMessage");
        this.category = "";
        this.message = "";
        this.apiErrorMessage = "";
        this.errorCode = "";
        this.category = category;
        this.message = message;
        this.code = code;
        this.errorCode = errorCodeString;
        this.apiErrorMessage = apiErrorMessage;
    }

    public ApiError(String category, String message, int code, String errorCodeString, String apiErrorMessage, int mask) {
        // Bit 8 of mask swaps errorCodeString for an empty string and bit 16 does the same for
        // apiErrorMessage; for example, mask 24 blanks both, mask 8 blanks only the error code,
        // and other bits have no effect here.
        this(category, message, code, (mask & 8) != 0 ? "" : errorCodeString, (mask & 16) != 0 ? "" : apiErrorMessage);
    }
}
