/*
 * Holds a response code, response text and path; in the mask constructor, bit 1 defaults code, bit
 * 2 response and bit 4 path.
 */
package ui2;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceResponse {
    public int code;

    public String response;

    public String path;

    // Masked fields take their defaults; the other passed values are used as given.
    public ServiceResponse(int code, String response, String path, int mask) {
        code = (mask & 1) != 0 ? 0 : code;
        response = (mask & 2) != 0 ? "" : response;
        path = (mask & 4) != 0 ? "" : path;
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(path, "path");
        this.code = code;
        this.response = response;
        this.path = path;
    }

    public ServiceResponse() {
        // Mask 7 sets all three bits, so code becomes 0, both strings become empty, and the null
        // arguments never reach the null checks.
        this(0, null, null, 7);
    }
}
