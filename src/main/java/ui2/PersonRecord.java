package ui2;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * Each field is bound to the JSON key in its SerializedName annotation. An id of -1 and empty strings
 * mark values that were never set.
 */
public final class PersonRecord{
    @SerializedName("Name")
    private String name="";
    public JSONObject jsonObject;
    @SerializedName("ID")
    private int id=-1;

    public final int getId() {
        return this.id;
    }

    public final void setId(int i) {
        this.id = i;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        // Null is rejected here, so name never becomes null through this setter.
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    @SerializedName("ZipCode")
    private String zipCode="";

    public final String getZipCode() {
        return this.zipCode;
    }

    public final void setZipCode(String zipCode) {
        Intrinsics.checkNotNullParameter(zipCode, "<set-?>");
        this.zipCode = zipCode;
    }


    public PersonRecord() {

    }

}
