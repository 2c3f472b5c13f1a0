// Stand-in endpoints of energy assistance (not reachable from here): the choices of its first screen
// (GetAllMastersMob), the eligibility those choices give (ValidateEligibilityMob) and the household kept for
// the account that the application form asks for (GetHouseHoldData).
// Data: stubs/server/data/assistance.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AssistanceEndpoints {
    private AssistanceEndpoints() {
    }

    public static void register(StandInServer s) {
        // GetAllMastersMob (AccountNumber, ZipCode, SessionCode, UserId, Token), read by EnergyFormOptions.fromJson:
        // Data = [{"oUtilityProviders", "oHouseHoldSizeList", "oOccupancyList", "oMonthlyEnergyBills", "oIncomeRangeList"}].
        s.on("/dev-api/UserLogin/GetAllMastersMob", r -> {
            if (SmartHomeEndpoints.account(s, r) == null) {
                return SmartHomeEndpoints.refused("Please select an account.");
            }
            JsonObject masters = new JsonObject();
            masters.add("oUtilityProviders", data(s).getAsJsonArray("utilityProviders").deepCopy());
            masters.add("oHouseHoldSizeList", data(s).getAsJsonArray("householdSizes").deepCopy());
            masters.add("oOccupancyList", data(s).getAsJsonArray("occupancyTypes").deepCopy());
            masters.add("oMonthlyEnergyBills", data(s).getAsJsonArray("monthlyEnergyBills").deepCopy());
            masters.add("oIncomeRangeList", data(s).getAsJsonArray("incomeRanges").deepCopy());
            JsonArray list = new JsonArray();
            list.add(masters);
            return CoreEndpoints.result(list);
        });
        // ValidateEligibilityMob (AccountNumber, ZipCode, HouseholdSize, HHIncomeId, MonthlyEnergyBillId, ...), read
        // by the energy assistance screen from the reply's result: "objListLIHEAPMessage": [{"Status", "Message"}],
        // Status "1" when the income range's upper value is within the household size's income limit (the form
        // opens), else "0". Each check is kept (eligibilityChecks).
        s.on("/dev-api/UserLogin/ValidateEligibilityMob", r -> {
            String account = SmartHomeEndpoints.account(s, r);
            JsonObject size = row("householdSizes", s, r.param("HouseholdSize"));
            JsonObject income = row("incomeRanges", s, r.param("HHIncomeId"));
            JsonObject bill = row("monthlyEnergyBills", s, r.param("MonthlyEnergyBillId"));
            if (account == null || size == null || income == null || bill == null) {
                return SmartHomeEndpoints.refused("Please select your monthly bill, household size and income.");
            }
            String upper = income.get("RangeToValue").getAsString();
            boolean eligible = !upper.isEmpty() && Long.parseLong(upper) <= size.get("IncomeLimit").getAsLong();
            JsonObject check = new JsonObject();
            check.addProperty("AccountNumber", account);
            check.addProperty("HouseholdSize", size.get("ID").getAsString());
            check.addProperty("HHIncomeId", income.get("ID").getAsString());
            check.addProperty("MonthlyEnergyBillId", bill.get("ID").getAsString());
            check.addProperty("Eligible", eligible);
            data(s).getAsJsonArray("eligibilityChecks").add(check);
            JsonObject message = new JsonObject();
            message.addProperty("Status", eligible ? "1" : "0");
            message.addProperty("Message", data(s).get(eligible ? "eligible" : "notEligible").getAsString());
            JsonArray messages = new JsonArray();
            messages.add(message);
            JsonObject reply = CoreEndpoints.result(new JsonObject());
            reply.getAsJsonObject("result").add("objListLIHEAPMessage", messages);
            reply.getAsJsonObject("result").add("RebateProgram", new JsonArray());
            return reply;
        });
        // GET_HOUSE_HOLD_DATA / Efficiency/GetHouseHoldData (AccountNumber, UserID, LanguageCode): Data = {"Table":
        // [the household members kept for the account]}.
        s.on("/dev-api/Efficiency/GetHouseHoldData", r -> {
            String account = SmartHomeEndpoints.account(s, r);
            JsonObject table = new JsonObject();
            JsonElement members = account == null ? null : data(s).getAsJsonObject("households").get(account);
            table.add("Table", members == null ? new JsonArray() : members.deepCopy());
            return CoreEndpoints.result(table);
        });
    }

    /** The row of a choice list with the ID the app sent. */
    private static JsonObject row(String list, StandInServer s, String id) {
        for (JsonElement e : data(s).getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject data(StandInServer s) {
        return s.data("assistance");
    }
}
