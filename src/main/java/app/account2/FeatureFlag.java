/*
 * Holds a feature name and status that Gson reads. isStatus and getStatus return the same field,
 * and the unannotated priority field binds to the key "priority".
 */
package app.account2;

import com.google.gson.annotations.SerializedName;

public final class FeatureFlag {
    public int priority;

    @SerializedName("featureName")
    private String featureName = "";
    @SerializedName("status")
    private boolean status;

    public final String getFeatureName() {
        return featureName;
    }

    public final boolean isStatus() {
        return status;
    }

    public final boolean getStatus() {
        return status;
    }

    public final void setFeatureName(String v){
        featureName = v;
    }

    public final void setStatus(boolean v){
        status = v;
    }
}
