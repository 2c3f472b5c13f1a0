/*
 * Function object bound to a SettingsApi that parses a settings JSON response into UserSettings
 * wrapped in Result.Success. Any exception, from JSON parsing or from UserSettings.fromJson,
 * becomes a Result.Error with a fixed apology text.
 */
package settings.api;

import app.account6.UserSettings;
import app.result.Result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ParseSettingsFunction extends AdaptedFunctionReference implements Function1 {

   @Override
   public Object invoke(Object p1) {
      String response = (String)p1;
      Intrinsics.checkNotNullParameter(response, "p0");
      Objects.requireNonNull((SettingsApi) this.receiver);
      Result result;
      try {
         result = new Result.Success<>(UserSettings.fromJson(new JSONObject(response)));
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }

   public ParseSettingsFunction(Object receiver) {
      // Reference metadata that names SettingsApi.parseSettingsData as the target of this
      // one-argument function.
      super(1, receiver, SettingsApi.class, "parseSettingsData",
              "parseSettingsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }
}
