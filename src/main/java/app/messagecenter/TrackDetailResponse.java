/*
 * Gson-mapped top-level response: a status code, a message and a MessageData payload that carries
 * the message details, attachments and templates. It has read-only getters, with equals, hashCode
 * and toString by value.
 */
package app.messagecenter;

import app.success.ResourceUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TrackDetailResponse {
    @SerializedName("Status")
    private int status;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private MessageData data;

    public final MessageData getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getStatus() {
        return this.status;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackDetailResponse)) {
            return false;
        }
        TrackDetailResponse trackDetailResponse = (TrackDetailResponse) other;
        // Equality descends into MessageData and from there into the equals of each list element.
        return this.status == trackDetailResponse.status && Intrinsics.areEqual(this.message, trackDetailResponse.message) && Intrinsics.areEqual(this.data, trackDetailResponse.data);
    }

    public int hashCode() {
        int result = Integer.hashCode(this.status) * 31;
        result = ResourceUtils.stringHashCombine(this.message, result, 31);
        // A missing payload hashes as 0, so a response without data still hashes without an
        // exception.
        return (this.data == null ? 0 : this.data.hashCode()) + result;
    }

    public String toString() {
        return "TrackDetailResponse(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ")";
    }
}
