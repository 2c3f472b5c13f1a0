package ui2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Carries a status code, a response body and a path.
 */
public final class ServiceResponse {
    public int code;

    public String response;

    public String path;

    // Masked fields take their defaults; the other passed values are used as given.
    public ServiceResponse(int i, String str, String str2, int i2) {
        i = (i2 & 1) != 0 ? 0 : i;
        str = (i2 & 2) != 0 ? "" : str;
        str2 = (i2 & 4) != 0 ? "" : str2;
        Intrinsics.checkNotNullParameter(str, "response");
        Intrinsics.checkNotNullParameter(str2, "path");
        this.code = i;
        this.response = str;
        this.path = str2;
    }

    public ServiceResponse() {
        // Mask 7 sets bits 1, 2 and 4, so the code starts at 0 and both strings start empty.
        this(0, null, null, 7);
    }
}
