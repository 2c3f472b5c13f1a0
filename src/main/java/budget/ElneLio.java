/*
 * Turns the "plans" array of a JSON response into a list of plan entries that hold an id, an
 * amount and a description as strings. A missing array gives an empty list, and a missing field
 * reads as "".
 */
package budget;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import account.session.StringHelpersKt;

public final class ElneLio {
   public String planId = "";
   public String planAmount = "";
   public String description = "";

   /**
    * Example: [{"planId":"A","planAmount":"10"},{"planId":"B"}] returns one entry, A, because B's
    * amount reads as "" and fails the filter.
    */
   public static final ArrayList<ElneLio> parsePlans(JSONObject response) {
      JSONArray plansArray = response.optJSONArray("plans");
      if (plansArray == null) {
         plansArray = new JSONArray();
      }

      // The capacity is the array length, which is an upper bound because entries can be filtered
      // out.
      ArrayList plans = new ArrayList(plansArray.length());
      int i = 0;

      for(int count = plansArray.length(); i < count; ++i) {
         // In org.json, getJSONObject throws JSONException when an element is not an object, so
         // one bad element aborts the whole parse.
         JSONObject plansJsonObject = plansArray.getJSONObject(i);
         ElneLio elneLio = new ElneLio();
         String value = plansJsonObject.optString("planId", "");
         Intrinsics.checkNotNullExpressionValue(value, "plansJsonObject.optString(\"planId\")");
         elneLio.planId = value;
         value = plansJsonObject.optString("planAmount", "");
         Intrinsics.checkNotNullExpressionValue(value, "plansJsonObject.optString(\"planAmount\")");
         elneLio.planAmount = value;
         value = plansJsonObject.optString("description", "");
         Intrinsics.checkNotNullExpressionValue(value, "plansJsonObject.optString(\"description\")");
         elneLio.description = value;
         // only plans with both an id and an amount are kept
         if (StringHelpersKt.isNotBlank(elneLio.planId) && StringHelpersKt.isNotBlank(elneLio.planAmount)) {
            plans.add(elneLio);
         }
      }

      return plans;
   }
}
