/*
 * Models the outcome of an operation as either Success carrying a non-null payload or Error
 * carrying a message and an API message. Both variants also inherit mutable status, message and
 * API message fields from the base, filled through the setters after construction. Equality and
 * hashing in each variant look only at the variant's own fields, never at the inherited status or
 * messages.
 */
package app.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result<T>  {

    /**
     * Starts at 101 until setHttpResponseCode overwrites it.
     */
    public int statusCode = 101;

    public String message = "";

    public String apiMessage = "";

    public final static class Success<T> extends Result<T> {

        /**
         * Never null; the constructor rejects null before storing it.
         */
        public final T data;

        public Success(T data) {
            // Passing null selects the marker constructor, which does nothing beyond the default
            // one.
            super(null);
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Success)) return false;

            Success<?> that = (Success<?>) other;

            // Two Success values with equal data are equal even if their inherited status codes or
            // messages differ.
            return Intrinsics.areEqual(data, that.data);
        }

        @Override
        public int hashCode() {
            return data.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + data + ')';
        }
    }

    /**
     * Extends the raw Result type, so it carries no payload type.
     */
    public final static class Error extends Result {


        /**
         * Not final, and equals and hashCode read it, so changing it after an Error is stored in a
         * hash-based collection changes its hash.
         */
        public String errMessage;

        public final String apiErrorMessage;

        public Error(String errMessage, String apiErrorMessage) {
            super(null);
            Intrinsics.checkNotNullParameter(errMessage, "errMessage");
            Intrinsics.checkNotNullParameter(apiErrorMessage, "apiErrorMessage");

            this.errMessage = errMessage;
            this.apiErrorMessage = apiErrorMessage;
        }


        public Error(String errMessage) {
            this(errMessage, "");
        }

        // Bit 2 of the mask selects the empty default api message; otherwise the given one is passed on.
        public Error(String errMessage, String apiErrorMessage, int mask) {
            // For example mask 3 gives 3 & 2 = 2, so the API message becomes "" even if null was
            // passed; mask 1 gives 0, and the given one must then be non-null.
            this(errMessage, (mask & 2) != 0 ? "" : apiErrorMessage);
        }


        public final String getErrMessage() {
            return errMessage;
        }

        public final String getApiErrorMessage() {
            return apiErrorMessage;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Error)) return false;

            Error error = (Error) other;

            if (!Intrinsics.areEqual(errMessage, error.errMessage)) return false;
            if (!Intrinsics.areEqual(apiErrorMessage, error.apiErrorMessage)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = errMessage.hashCode();
            // Combines the two fields with the usual 31 multiplier, matching exactly the fields
            // equals compares.
            result = 31 * result + apiErrorMessage.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Error(errMessage=" + errMessage + ", apiErrorMessage=" + apiErrorMessage + ')';
        }

    }

    public Result() {
    }

    public Result(DefaultConstructorMarker marker) {
    }

    public final void setMessage(String message) {
        // Rejects null, so message stays non-null.
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    /**
     * The HTTP status of the reply this result came from.
     */
    public final void setHttpResponseCode(int code) {
        this.statusCode = code;
    }

    public final void setApiMessage(String apiMessage) {
        Intrinsics.checkNotNullParameter(apiMessage, "<set-?>");
        this.apiMessage = apiMessage;
    }
}
