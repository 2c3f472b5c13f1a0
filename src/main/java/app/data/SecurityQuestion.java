/*
 * Immutable security question with an id, its text and a control id, parsed from JSON or restored
 * from a Parcel. The creator's parseList turns a JSON array into a list by passing each object
 * entry to the JSON constructor, while createFromParcel reads the fields back in the order
 * writeToParcel wrote them. The JSON constructor accepts two spellings of the id and text keys, so
 * payloads in either shape give the same kind of object.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import account.session.StringHelpersKt;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;

public final class SecurityQuestion implements Parcelable {
  public static final SecurityQuestionCreator CREATOR = new SecurityQuestionCreator(null);
  public final int securityQuestionId;
  public final String securityQuestionText;
  public final String controlId;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeInt(securityQuestionId);
    parcel.writeString(securityQuestionText);
    parcel.writeString(controlId);
  }

  public SecurityQuestion(Parcel parcel) {
    int readId = parcel.readInt();
    String readText = parcel.readString();
    String readControlId = parcel.readString();
    // Null strings from the Parcel become empty strings, so hashCode never meets a null field.
    String text = readText == null ? "" : readText;
    String control = readControlId != null ? readControlId : "";
    securityQuestionId = readId;
    securityQuestionText = text;
    controlId = control;
  }

  public static final class SecurityQuestionCreator implements Parcelable.Creator {

    public SecurityQuestionCreator(PreferenceStore marker) {
    }

    public final ArrayList<SecurityQuestion> parseList(JSONArray jsonArray) {
      ArrayList<SecurityQuestion> questions = new ArrayList<>();

      // Entries that are not JSON objects are skipped, so the list can be shorter than the array;
      // an empty array yields an empty list.
      int arraySize = jsonArray.length();
      for (int i = 0; i < arraySize; i++) {
        if (jsonArray.opt(i) instanceof JSONObject) {
          JSONObject jsonObject = jsonArray.optJSONObject(i);
          Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
          SecurityQuestion obj = new SecurityQuestion(jsonObject);
          questions.add(obj);
        }
      }
      return questions;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new SecurityQuestion(parcel);
    }

    @Override
    public Object[] newArray(int size) {
      return new SecurityQuestion[size];
    }
  }

  public SecurityQuestion(JSONObject jsonObject) {
    Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
    // When SecurityQuestionId is present it is read with optInt, which falls back to 0 for a value
    // that is not a number; otherwise QuestionId is read as a string and passed to
    // parseIntOrDefault with default 0.
    int questionId = jsonObject.has("SecurityQuestionId") ? jsonObject.optInt("SecurityQuestionId", 0) : StringHelpersKt.parseIntOrDefault(jsonObject.optString("QuestionId", ""), 0, 1);
    // org.json keys are case-sensitive, so both spellings are checked; if both are present the
    // lowercase controltext wins, and if neither is, the text is empty.
    String questionText = jsonObject.has("controltext") ? jsonObject.optString("controltext", "") : jsonObject.optString("ControlText", "");

    Intrinsics.checkNotNullExpressionValue(questionText, "if (jsonObject.has(\"cont\u2026.optString(\"ControlText\")");
    String control = jsonObject.optString("ControlId", "");

    Intrinsics.checkNotNullExpressionValue(control, "jsonObject.optString(\"ControlId\")");
    securityQuestionId = questionId;
    securityQuestionText = questionText;
    controlId = control;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof SecurityQuestion)) return false;
    SecurityQuestion ref = (SecurityQuestion) other;
    if (securityQuestionId != ref.securityQuestionId) return false;
    if (!Intrinsics.areEqual(securityQuestionText, ref.securityQuestionText)) return false;
    if (!Intrinsics.areEqual(controlId, ref.controlId)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Example: id 3 with empty text and empty control id gives 3, then 93, then 2883.
    int result = Integer.hashCode(securityQuestionId);
    result = result * 31 + securityQuestionText.hashCode();
    result = result * 31 + controlId.hashCode();
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder().append("SecurityQuestion(securityQuestionId=");
    builder.append(securityQuestionId);

    builder.append(", securityQuestionText=");
    builder.append(securityQuestionText);

    builder.append(", controlId=");
    builder.append(controlId);
    builder.append(')');
    return builder.toString();
  }
}
