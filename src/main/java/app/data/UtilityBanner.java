/*
 * Banner settings for display, turned from a JSON array into one UtilityBanner per entry by
 * fromJsonArray. Fields start with defaults and each parsed value overwrites them, with the two
 * color fields falling back to their own defaults when their key is missing.
 */
package app.data;

import java.text.SimpleDateFormat;
import java.util.Locale;

import account.session.StringHelpersKt;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class UtilityBanner {
  public String messageName = "";
  public String scheduleStartDateTime = "";
  public String scheduleEndDateTime = "";
  /**
   * Never read from JSON, so parsed banners keep false.
   */
  public boolean enabled;
  public String message = "";
  public int utilityId = 1;
  public int bannerType = 2;
  public String displayName = "Login";
  public String backgroundColorCode = "#0077DA";
  public String colorCode = "#FFFFFF";

  public UtilityBanner() {
    // The formatter is created but not kept
    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
  }

  public static final UtilityBanner[] fromJsonArray(JSONArray responses) {
    int count = responses.length();
    // The result has exactly one slot per input entry, so an empty array gives an empty array.
    UtilityBanner[] result = new UtilityBanner[count];
    for (int index = 0; index < count; index++) {
      // A non-object entry is replaced by an empty JSONObject, so its slot still gets a banner
      // built from fallback values instead of staying null.
      JSONObject obj = responses.opt(index) instanceof JSONObject
              ? responses.optJSONObject(index)
              : new JSONObject();
      Intrinsics.checkNotNullExpressionValue(obj, "if (jsonArray.opt(index)\u2026      ) else JSONObject()");

      UtilityBanner banner = new UtilityBanner();
      String value = Strings.optString(obj, "messageName", "", "<set-?>"); banner.messageName = value;
      String value2 = Strings.optString(obj, "message", "", "<set-?>"); banner.message = value2;
      String value3 = Strings.optString(obj, "scheduleStartDateTime", "", "<set-?>"); banner.scheduleStartDateTime = value3;
      String value4 = Strings.optString(obj, "scheduleEndDateTime", "", "<set-?>"); banner.scheduleEndDateTime = value4;
      // The utilityId field default of 1 is not the fallback here: a missing key hands 0 to
      // intValueOrZero.
      int parsedInt = obj.optInt("utilityId", 0);
      int parsedInt2 = StringHelpersKt.intValueOrZero(parsedInt);
      banner.utilityId = parsedInt2;
      int parsedInt3 = obj.optInt("bannerType", 2);
      int parsedInt4 = StringHelpersKt.intValueOrZero(parsedInt3);
      banner.bannerType = parsedInt4;
      String value5 = Strings.optString(obj, "displayName", "", "<set-?>"); banner.displayName = value5;
      // The key is spelled backGroundColorCode; org.json matches keys exactly, so a
      // backgroundColorCode key would be ignored and the default kept.
      String value6 = obj.optString("backGroundColorCode", banner.backgroundColorCode);
      Intrinsics.checkNotNullExpressionValue(value6, "jsonObject.optString(\"ba\u2026de\", backgroundColorCode)");
      banner.backgroundColorCode = value6;
      String value7 = obj.optString("colorCode", banner.colorCode);
      Intrinsics.checkNotNullExpressionValue(value7, "jsonObject.optString(\"colorCode\", textColorCode)");
      banner.colorCode = value7;
      result[index] = banner;
    }
    return result;
  }
}
