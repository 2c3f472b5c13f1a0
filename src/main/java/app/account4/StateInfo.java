/*
 * Pairs a state id with a state name, parcels both strings with the id first, and builds from JSON
 * without any blank check, so a missing key simply leaves an empty string.
 */
package app.account4;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class StateInfo implements Parcelable {
  public static final StateInfoCreator CREATOR = new StateInfoCreator();
  public String stateId = "";
  public String stateName = "";

  public StateInfo() {
  }

  /**
   * Must read the id and then the name, as writeToParcel writes them; null reads become empty.
   */
  public StateInfo(Parcel parcel) {
    String stateId = parcel.readString();
    this.stateId = stateId == null ? "" : stateId;
    String stateName = parcel.readString();
    this.stateName = stateName != null ? stateName : "";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.stateId);
    parcel.writeString(this.stateName);
  }

  public static final class StateInfoCreator implements Parcelable.Creator<StateInfo> {
    public StateInfoCreator() {
    }

    @Override
    public StateInfo createFromParcel(Parcel parcel) {
      return new StateInfo(parcel);
   }

   @Override
   public StateInfo[] newArray(int size) {
      return new StateInfo[size];
   }

   public final StateInfo fromJson(JSONObject objectData) {
      StateInfo stateInfo = new StateInfo();
      // A numeric JSON value is returned as its text, so 5 becomes "5".
      String value = objectData.optString("StateId", "");
      stateInfo.stateId = value;
      value = objectData.optString("StateName", "");
      stateInfo.stateName = value;
      return stateInfo;
   }
  }
}
