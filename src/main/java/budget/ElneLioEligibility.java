/*
 * Reads the "eligibilityStatus" object of a response into an eligible flag and a user-facing
 * message. The flag defaults to false. The message is chosen from "ineligibleReason": each of two
 * known reason codes maps to its own localized string, and any other value, including a missing
 * one, gets a string built with the customer service phone number. A message is set even when
 * eligible is true.
 */
package budget;

import org.json.JSONObject;

import app.address.ChooserUtils;

import account.session.AppHelpers;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;

public final class ElneLioEligibility {
   public boolean eligible;
   public String eligibilityMessage = "";

   public static final ElneLioEligibility parseEligibility(JSONObject response) {
      // When the object is missing, an empty one is used, so the result is not eligible and
      // carries the phone number message.
      JSONObject eligibilityStatusObject = response.optJSONObject("eligibilityStatus");
      if (eligibilityStatusObject == null) {
         eligibilityStatusObject = new JSONObject();
      }

      ElneLioEligibility elneLioEligibility = new ElneLioEligibility();
      // The flag is read on its own and does not affect which message is chosen below.
      elneLioEligibility.eligible = eligibilityStatusObject.optBoolean("eligible", false);
      String reason = eligibilityStatusObject.optString("ineligibleReason", "");
      Intrinsics.checkNotNullExpressionValue(reason, "eligibilityStatusObject.…tring(\"ineligibleReason\")");
      String message;
      if (Intrinsics.areEqual(reason, "OTHER_PAYMENT_SCHEDULED_SAME_DAY")) {
         message = ChooserUtils.getLocalizedString(R.string.ml_budget_plan_eligibility_message_one, "GlobalAccess.getGlobalAp…_eligibility_message_one)");
      } else if (Intrinsics.areEqual(reason, "ACCOUNT_IN_ARREARS")) {
         message = ChooserUtils.getLocalizedString(R.string.ml_budget_plan_eligibility_message_two, "GlobalAccess.getGlobalAp…_eligibility_message_two)");
      } else {
         AppHelpers.Helper helper = AppHelpers.INSTANCE;
         String phoneNumber = helper.getCustomerServicePhone(helper.getAccountCode(true));
         // The phone number is passed as the format argument of the string resource, so it is
         // placed inside the localized text.
         message = GlobalAccess.getAppContext().getString(R.string.ml_budget_plan_eligibility_message_three, phoneNumber);
         Intrinsics.checkNotNullExpressionValue(message, "{\n                    va…Number)\n                }");
      }

      elneLioEligibility.eligibilityMessage = message;
      return elneLioEligibility;
   }
}
