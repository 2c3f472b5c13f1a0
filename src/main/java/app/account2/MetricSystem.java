/*
 * Key/value pair read from the GetMetricSystemData array. The setters throw on null through a
 * Kotlin check, and toString joins key and value with one space.
 */
package app.account2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import strings.StringConcat;

public final class MetricSystem {

    @SerializedName(value = "Key")
    private String key = "";
    @SerializedName(value = "Value")
    private String value = "";
    /**
     * Public, and UtilityConfig.parse never sets it, so parsed entries keep 0 unless a caller
     * assigns it.
     */
    public int sortIndex;

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.value = value;
    }

    @Override
    public String toString() {
        return StringConcat.concat(this.key, " ", this.value);
    }
}
