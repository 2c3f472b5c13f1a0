package app.account2;

import json.JsonName;

/**
 * priority has no key annotation, getter or setter and starts at 0. status stays false until set.
 */
public final class FeatureFlag {
    public int priority;

    @JsonName("featureName")
    private String featureName = "";
    @JsonName("status")
    private boolean status;

    public final String getFeatureName() {
        return featureName;
    }

    public final boolean isStatus() {
        return status;
    }

    public final void setFeatureName(String v){
        featureName = v;
    }

    public final void setStatus(boolean v){
        status = v;
    }
}
