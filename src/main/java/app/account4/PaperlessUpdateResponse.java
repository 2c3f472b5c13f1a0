/*
 * Carries a status code, a message, an email, a full name and two boolean flags, either through an
 * Android Parcel or built from JSON. The Parcel constructor reads fields in the order
 * writeToParcel writes them, and the creator's createFromParcel just delegates to it. fromJson
 * begins from the field defaults and replaces a field only when its key's text passes isNotBlank.
 */
package app.account4;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import account.session.StringHelpersKt;

public final class PaperlessUpdateResponse implements Parcelable {
  public static final PaperlessUpdateResponseCreator CREATOR = new PaperlessUpdateResponseCreator();
  public int status = 1;
  public String message = "";
  public String emailId = "";
  public String fullName = "";
  /**
   * Both flags default to true, so a JSON reply lacking PaperlessOld or PaperlessNew reports them
   * as true.
   */
  public boolean paperlessOld = true;
  public boolean paperlessNew = true;

  public PaperlessUpdateResponse() {
  }

  /**
   * Reads an int, three strings and two bytes, mirroring writeToParcel; null strings become empty.
   */
  public PaperlessUpdateResponse(Parcel parcel) {
    this.status = parcel.readInt();
    String message = parcel.readString();
    this.message = message == null ? "" : message;
    String emailId = parcel.readString();
    this.emailId = emailId == null ? "" : emailId;
    String fullName = parcel.readString();
    this.fullName = fullName != null ? fullName : "";
    this.paperlessOld = parcel.readByte() != 0;
    this.paperlessNew = parcel.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(this.status);
    parcel.writeString(this.message);
    parcel.writeString(this.emailId);
    parcel.writeString(this.fullName);
    parcel.writeByte(this.paperlessOld ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.paperlessNew ? (byte) 1 : (byte) 0);
  }

  public static final class PaperlessUpdateResponseCreator implements Parcelable.Creator<PaperlessUpdateResponse> {
    public PaperlessUpdateResponseCreator() {
    }

    @Override
    public PaperlessUpdateResponse createFromParcel(Parcel parcel) {
      // Delegating keeps the read order in the one constructor.
      return new PaperlessUpdateResponse(parcel);
    }

    @Override
    public PaperlessUpdateResponse[] newArray(int size) {
      return new PaperlessUpdateResponse[size];
    }

    // Only keys with a non-empty value override the defaults.
    public final PaperlessUpdateResponse fromJson(JSONObject objectData) {
      PaperlessUpdateResponse response = new PaperlessUpdateResponse();
      String value;
      if (StringHelpersKt.isNotBlank(objectData.optString("Status", ""))) {
         // "Status":"0" sets 0, but a non-numeric status also sets 0 through the fallback, so the
         // two cannot be told apart here.
         response.status = objectData.optInt("Status", 0);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("Message", ""))) {
         value = objectData.optString("Message", "");
         response.message = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("EmailID", ""))) {
         value = objectData.optString("EmailID", "");
         response.emailId = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("FullName", ""))) {
         value = objectData.optString("FullName", "");
         response.fullName = value;
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("PaperlessOld", ""))) {
         response.paperlessOld = objectData.optBoolean("PaperlessOld", false);
      }

      if (StringHelpersKt.isNotBlank(objectData.optString("PaperlessNew", ""))) {
         // "PaperlessNew":"false" sets false, and any non-boolean text also sets false because
         // optBoolean falls back to false.
         response.paperlessNew = objectData.optBoolean("PaperlessNew", false);
      }

      return response;
   }
  }
}
