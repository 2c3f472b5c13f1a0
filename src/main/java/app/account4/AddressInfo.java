/*
 * Holds one mailing address as public fields with non-null defaults, and moves it across an
 * Android Parcel or builds it from a JSON object. writeToParcel emits nine values in a fixed
 * order, and AddressInfoCreator.createFromParcel reads them back in that same order, turning null
 * strings into empty ones. AddressInfoCreator.fromJson starts from a fresh default instance and
 * overwrites a field only when its key's text passes isNotBlank.
 */
package app.account4;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import account.session.StringHelpersKt;

public final class AddressInfo implements Parcelable{
  /**
   * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel;
   * callers also reach fromJson through it.
   */
  public static final AddressInfoCreator CREATOR = new AddressInfoCreator();
  public String communicationAddress = "";
  public String communicationAddress1 = "";
  public String communicationAddress2 = "";
  public String cityName = "";
  public String stateName = "";
  public String zipCode = "";
  public boolean isPoBox;
  /**
   * The default of 1 survives only when the JSON has no usable MailAddressType; a parcel read
   * always overwrites it.
   */
  public int mailAddressType = 1;
  public String expiryDate = "";

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The write order here is the record layout: createFromParcel reads six strings, one byte, one
    // int, then a string in exactly this sequence, so a field added or moved must change both
    // methods at the same position.
    parcel.writeString(this.communicationAddress);
    parcel.writeString(this.communicationAddress1);
    parcel.writeString(this.communicationAddress2);
    parcel.writeString(this.cityName);
    parcel.writeString(this.stateName);
    parcel.writeString(this.zipCode);
    // Stored as byte 1 or 0; the reader treats any nonzero byte as true.
    parcel.writeByte(this.isPoBox ? (byte) 1 : (byte) 0);
    parcel.writeInt(this.mailAddressType);
    parcel.writeString(this.expiryDate);
  }

  public static final class AddressInfoCreator implements Parcelable.Creator<AddressInfo> {
    public AddressInfoCreator() {
    }

    @Override
    public AddressInfo createFromParcel(Parcel parcel) {
      AddressInfo addressInfo = new AddressInfo();
      String read = parcel.readString();
      String value = read;
      // A null written by writeString comes back as null, and mapping it to empty keeps every
      // string field non-null.
      if (read == null) {
         value = "";
      }

      addressInfo.communicationAddress = value;
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      addressInfo.communicationAddress1 = value;
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      addressInfo.communicationAddress2 = value;
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      addressInfo.cityName = value;
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      addressInfo.stateName = value;
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      addressInfo.zipCode = value;
      boolean flag;
      if (parcel.readByte() != (byte)0) {
         flag = true;
      } else {
         flag = false;
      }

      addressInfo.isPoBox = flag;
      addressInfo.mailAddressType = parcel.readInt();
      read = parcel.readString();
      value = read;
      if (read == null) {
         value = "";
      }

      addressInfo.expiryDate = value;
      return addressInfo;
   }

   @Override
   public AddressInfo[] newArray(int size) {
      return new AddressInfo[size];
   }

   // Only keys with a non-empty value override the defaults.
   public final AddressInfo fromJson(JSONObject objectData) {
      AddressInfo addressInfo = new AddressInfo();
      String value;
      // optString yields the empty fallback for a missing key, so absent keys keep the default;
      // the value is then fetched a second time on the next line.
      if (StringHelpersKt.isNotBlank(objectData.optString("CommunicationAddress", ""))) {
         value = objectData.optString("CommunicationAddress", "");
         addressInfo.communicationAddress = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("CommunicationAddress1", ""))) {
         value = objectData.optString("CommunicationAddress1", "");
         addressInfo.communicationAddress1 = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("CommunicationAddress2", ""))) {
         value = objectData.optString("CommunicationAddress2", "");
         addressInfo.communicationAddress2 = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("CityName", ""))) {
         value = objectData.optString("CityName", "");
         addressInfo.cityName = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("StateName", ""))) {
         value = objectData.optString("StateName", "");
         addressInfo.stateName = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("CommunicationZipCode", ""))) {
         value = objectData.optString("CommunicationZipCode", "");
         addressInfo.zipCode = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("IsPOBox", ""))) {
         // Only a JSON true or the string "true" in any case gives true; for example
         // "IsPOBox":"yes" passes the check yet sets false.
         addressInfo.isPoBox = objectData.optBoolean("IsPOBox", false);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("MailAddressType", ""))) {
         // A numeric string converts, so "2" gives 2, but "abc" also passes the check and sets 0,
         // replacing the default 1.
         addressInfo.mailAddressType = objectData.optInt("MailAddressType", 0);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("ExpiryDate", ""))) {
         value = objectData.optString("ExpiryDate", "");
         addressInfo.expiryDate = value;
      }

      return addressInfo;
   }
  }
}
