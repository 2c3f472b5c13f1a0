/*
 * Holds one service's master id, name and last-updated text, which Gson reads from the MasterID,
 * ServiceName and LastUpdated keys.
 */
package app.account2;

import com.google.gson.annotations.SerializedName;

public final class ServiceRecord {
    @SerializedName("MasterID")
    private String masterId = "";
    @SerializedName("ServiceName")
    private String serviceName = "";
    @SerializedName("LastUpdated")
    private String lastUpdated = "";

    public final String getLastUpdated() {
        return lastUpdated;
    }

    public final String getMasterId() {
        return masterId;
    }

    public final String getServiceName() {
        return serviceName;
    }

    public final void setLastUpdated(String v){
        lastUpdated = v;
    }

    public final void setMasterId(String v){
        masterId = v;
    }

    public final void setServiceName(String v){
        serviceName = v;
    }

    /**
     * Joins the three fields with single spaces. For example, masterId "7", serviceName "Water"
     * and an empty lastUpdated give "7 Water " with a trailing space, and a null field prints as
     * null.
     */
    @Override
    public String toString() {
        return masterId + " " + serviceName + " " + lastUpdated;
    }

}
