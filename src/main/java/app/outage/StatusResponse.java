/*
 * A numeric status and a message, built from JSON through Creator.fromJson or restored from a
 * Parcel. message is kept non-null on every path: the default, the Parcel read and the JSON read
 * all fall back to an empty string.
 */
package app.outage;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class StatusResponse implements Parcelable {
    public static final Creator CREATOR = new Creator(null);
    /**
     * Defaults to 0, which is also what fromJson gives when Status is missing.
     */
    public int status;

    public String message = "";

    @Override
    public int describeContents() {
        return 0;
    }

    public StatusResponse() {
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.status);
        // The status and message are written in the same order the Parcel constructor reads them.
        parcel.writeString(this.message);
    }

    public StatusResponse(Parcel parcel) {
        this.status = parcel.readInt();
        String mMessage = parcel.readString();
        // readString can return null; it is stored as an empty string so message stays non-null.
        this.message = mMessage != null ? mMessage : "";
    }

    public static final class Creator implements Parcelable.Creator<StatusResponse> {
        public Creator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        public final StatusResponse fromJson(JSONObject jsonObject) {
            StatusResponse statusResponse = new StatusResponse();

            // A null object becomes an empty one, so the result has status 0 and an empty message.
            JSONObject json = jsonObject == null ? new JSONObject() : jsonObject;
            statusResponse.status = json.optInt("Status", 0);
            String optString = json.optString("Message", "");
            // optString with a default never returns null; this check only asserts that.
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Message\")");
            statusResponse.message = optString;
            return statusResponse;
        }

        @Override
        public StatusResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new StatusResponse(parcel);
        }

        @Override
        public StatusResponse[] newArray(int size) {
            return new StatusResponse[size];
        }

    }


}
