/*
 * Immutable phone type value holding a numeric code and a name, built either from a JSON object or
 * from a Parcel. writeToParcel and the Parcel constructor must keep the same field order, int then
 * string, or code and name are read back mixed up. equals, hashCode and toString all use both
 * fields.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import account.session.StringHelpersKt;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;
import common.Strings;

public final class PhoneType implements Parcelable {
  public static final PhoneTypeCreator CREATOR = new PhoneTypeCreator(null);
  public final int masterCode;
  public final String typeName;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeInt(masterCode);
    parcel.writeString(typeName);
  }

  public PhoneType(Parcel parcel) {
    int readCode = parcel.readInt();
    String readName = parcel.readString();
    // A null name read from the Parcel becomes an empty string, which keeps typeName non-null for
    // hashCode.
    String name = readName == null ? "" : readName;
    masterCode = readCode;
    typeName = name;
  }

  public static final class PhoneTypeCreator implements Parcelable.Creator {

    public PhoneTypeCreator(PreferenceStore marker) {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new PhoneType(parcel);
    }

    @Override
    public Object[] newArray(int size) {
      return new PhoneType[size];
    }
  }

  public PhoneType(JSONObject jsonObject) {
    Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
    // MasterCode is read as a string, with empty as the fallback, and handed to parseIntOrDefault
    // with 0 as the default.
    int code = StringHelpersKt.parseIntOrDefault(jsonObject.optString("MasterCode", ""), 0, 1);
    String name = jsonObject.optString("Name", "");

    Intrinsics.checkNotNullExpressionValue(name, "jsonObject.optString(\"Name\")");
    masterCode = code;
    typeName = name;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PhoneType)) return false;
    PhoneType ref = (PhoneType) other;
    if (masterCode != ref.masterCode) return false;
    if (!Intrinsics.areEqual(typeName, ref.typeName)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Example: masterCode 2 and an empty typeName give 2 * 31 + 0 = 62.
    int result = Integer.hashCode(masterCode);
    result = result * 31 + typeName.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return Strings.concatFields("PhoneType(masterCode=", masterCode, ", typeName=", typeName, ")");
  }
}
