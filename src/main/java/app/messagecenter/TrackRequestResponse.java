/*
 * Response holding a status, a message and a list of TrackResponseItem. Its main constructor takes
 * a bit mask that selects default values, and the no-arg form applies every default. As a result,
 * the message and list are non-null after construction, and setData keeps the list non-null
 * afterwards.
 */
package app.messagecenter;

import java.util.ArrayList;
import java.util.List;

import app.success.ResourceUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TrackRequestResponse {
    @SerializedName("Status")
    private final int status;
    @SerializedName("Message")
    private final String message;
    @SerializedName("Data")
    private List<TrackResponseItem> data;

    // Defaults selected by mask replace the passed values; otherwise the passed message and list are used.
    public TrackRequestResponse(int status, String message, List list, int mask) {
        List<TrackResponseItem> arrayList = list;
        if ((mask & 1) != 0) {
            status = 0;
        }
        if ((mask & 2) != 0) {
            message = "";
        }
        if ((mask & 4) != 0) {
            arrayList = new ArrayList<>();
        }
        // If the message or the list is null and its mask bit did not replace it, these checks
        // throw.
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(arrayList, "data");
        this.status = status;
        this.message = message;
        this.data = arrayList;
    }

    public final List<TrackResponseItem> getData() {
        return this.data;
    }

    public final void setData(List<TrackResponseItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.data = list;
    }

    public TrackRequestResponse() {
        // Mask 7 sets all three bits, which gives status 0, an empty message and an empty list;
        // Gson can use this constructor when it builds the object.
        this(0, null, null, 7);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackRequestResponse)) {
            return false;
        }
        TrackRequestResponse trackRequestResponse = (TrackRequestResponse) other;
        return this.status == trackRequestResponse.status && Intrinsics.areEqual(this.message, trackRequestResponse.message) && Intrinsics.areEqual(this.data, trackRequestResponse.data);
    }

    public int hashCode() {
        int result = Integer.hashCode(this.status) * 31;
        result = ResourceUtils.stringHashCombine(this.message, result, 31);
        return this.data.hashCode() + result;
    }

    public String toString() {
        return "TrackRequestResponse(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ")";
    }
}
