/*
 * Function object bound to a SettingsApi that turns a save-settings JSON response into a Result
 * carrying a message string. The message comes from the first objUserData element, then from a
 * top-level Message field, or is otherwise empty. Any exception during parsing yields a
 * Result.Error with a fixed apology text.
 */
package settings.api;

import app.result.Result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ParseSaveSettingsFunction extends AdaptedFunctionReference implements Function1 {

   @Override
   public Object invoke(Object p1) {
      String response = (String)p1;
      Intrinsics.checkNotNullParameter(response, "p0");
      // Throws when the bound receiver is null; the receiver is not used further.
      Objects.requireNonNull((SettingsApi) this.receiver);
      Result result;
      try {
         JSONObject jsonObject = new JSONObject(response);
         JSONArray objUserData = jsonObject.optJSONArray("objUserData");
         String message;
         // {"objUserData":[{"Message":"Saved"}]} gives Success("Saved"). An empty array falls
         // through to the top-level Message field.
         if (objUserData != null && objUserData.length() > 0) {
            message = objUserData.optJSONObject(0).optString("Message", "");
            Intrinsics.checkNotNullExpressionValue(message, "objUserData.optJSONObject(0).optString(\"Message\")");
         } else if (jsonObject.has("Message")) {
            message = jsonObject.optString("Message", "");
            Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(\"Message\")");
         } else {
            message = "";
         }
         result = new Result.Success<>(message);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }
      return result;
   }

   public ParseSaveSettingsFunction(Object receiver) {
      // Reference metadata that identifies this function as SettingsApi.parseSaveSettingsData
      // taking one argument.
      super(1, receiver, SettingsApi.class, "parseSaveSettingsData",
              "parseSaveSettingsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }
}
