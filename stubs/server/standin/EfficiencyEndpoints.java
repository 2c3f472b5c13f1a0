// Stand-in endpoints of the efficiency screens (not reachable from here): the About my home recommendations
// (GetAboutMyHomeResult), the rebates, programs and tips of a
// category (GetEnergyEfficiency), the annual goal made of the added tips (GetMyYearlyGoal), the account's efficiency rank (GetEfficiencyRank), the
// demand-response events and their opt in/out (GetDRGridData, DREventOptInOptout), the saving tips a customer adds to their own list (AddDeleteSavingTips) and
// the customer's electric vehicles and the ones they add (GetElectricVehicle, GetElectricVehicleMaster,
// AddUpdateElectricVehicle), the charging stations near a point or found by text (GetGPSChargingStation,
// SearchChargingStations) and the green locations of the carbon footprint, near a point or found by text (GetGPSMyFootPrint, SearchMyFootPrint).
// Data: stubs/server/data/efficiency.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

public final class EfficiencyEndpoints {
    private EfficiencyEndpoints() {
    }

    public static void register(StandInServer s) {
        // GET_EFFICIENCY (form post: AccountNumber, UserId, CategoryId, prelogin...), read by WaysToSaveParser:
        // Data = {"EfficiencyData": [PromotionDetail...]}.
        s.on("/dev-api/Efficiency/GetEnergyEfficiency", r -> CoreEndpoints.result(promotions(s, r)));
        // ADD_SAVING_TIP / AddDeleteSavingTips (PromotionId, AccountNumber, IsDeleted), read by AddTipParser:
        // Data = {"Status": 1} when the tip was added or removed, else Status 0 with the Message to show.
        s.on("/dev-api/Efficiency/AddDeleteSavingTips", r -> CoreEndpoints.result(saveTip(s, r)));
        // GET_GOAL / GetMyYearlyGoal (AccountNumber, UserId), read by PromotionResponse.fromJson: Data = {"Table":
        // [the saving tips the customer added...], "Table1": [{"Saving", "PeriodFrom"}]}, the goal being made of
        // the added tips' yearly saving values and Table1 what the customer saved so far this year.
        s.on("/dev-api/Efficiency/GetMyYearlyGoal", r -> CoreEndpoints.result(yearlyGoal(s, r)));
        // GetEfficiencyRank (AccountNumber, UserId, LanguageCode), read by RankParser/EnergyReport: Data =
        // {"listEnergyReportResultsetOne": [the account's rank by month...], "listEnergyReportResultsetTwo":
        // [the month's comparison with the neighbourhood...]}; an account without a report gets Status 0.
        s.on("/dev-api/Efficiency/GetEfficiencyRank", r -> {
            String owner = owner(s, r);
            JsonObject report = owner == null ? null : data(s).getAsJsonObject("ranks").getAsJsonObject(owner);
            if (report == null) {
                JsonObject reply = CoreEndpoints.result(new JsonObject());
                reply.getAsJsonObject("result").addProperty("Status", 0);
                reply.getAsJsonObject("result").addProperty("Message", "No efficiency rank is available for this account yet.");
                return reply;
            }
            return CoreEndpoints.result(report.deepCopy());
        });
        // GETDRDATA / DR/GetDRGridData (AccountNumber, UserID, Mode 1 upcoming, 2 active, 3 previous, offSet,
        // LanguageCode), read by DrDataParser/SavingsReport: Data = {"r1": [the mode's events...], TotalOptIn,
        // TotalOptOut, AccountYearlySaving}; no event of the mode gives an empty r1 and the Message to show.
        s.on("/dev-api/DR/GetDRGridData", r -> CoreEndpoints.result(drEvents(s, r)));
        // CAMPAIGN_OPT_IN_OUT / DR/DREventOptInOptout (AccountNumber, UserID, CampaignEventId, HasOptedInEvent 1 or 0):
        // the upcoming event's OptStatus becomes "Opt In" or "Opt Out"; read by CampaignOptParser, the Message shown.
        s.on("/dev-api/DR/DREventOptInOptout", r -> {
            // the outcome is the result itself (CampaignOptParser shows its Message); a refusal is not responsestatus 1
            JsonObject outcome = optInOut(s, r);
            JsonObject reply = CoreEndpoints.result(outcome);
            reply.add("result", outcome);
            reply.add("responsestatus", outcome.get("Status"));
            return reply;
        });
        // GET_ELECTRIC_VEHICLE (AccountNumber, Userid, ElectricVehicleId), read by ElectricVehicleParseFunction:
        // data = [ChargeDetails...], the signed-in customer's vehicles.
        s.on("/dev-api/ElectricVehicle/GetElectricVehicle", r -> {
            if (owner(s, r) == null) {
                throw new StandInServer.Refusal(401, "{\"Message\":\"Sign in to see your vehicles.\"}");
            }
            return CoreEndpoints.data(data(s).getAsJsonArray("vehicles").deepCopy());
        });
        // GET_ALL_ELECTRIC_VEHICLE / GetElectricVehicleMaster (AccountNumber, Userid, ElectricVehicleId), read by
        // ElectricVehicleMasterParseFunction: data = [the vehicles a customer can add, each with Status true when it is theirs].
        s.on("/dev-api/ElectricVehicle/GetElectricVehicleMaster", r -> {
            if (owner(s, r) == null) {
                throw new StandInServer.Refusal(401, "{\"Message\":\"Sign in to add a vehicle.\"}");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : data(s).getAsJsonArray("vehicleCatalogue")) {
                JsonObject vehicle = e.getAsJsonObject().deepCopy();
                vehicle.addProperty("Status", vehicle(s, vehicle.get("EVId").getAsString()) != null);
                out.add(vehicle);
            }
            return CoreEndpoints.data(out);
        });
        // ADD_UPDATE_ELECTRIC_VEHICLE / AddUpdateElectricVehicle (AccountNumber, Userid, IsShow, ElectricVehicleId: the
        // chosen vehicles' ids, comma separated), read by AddUpdateVehicleParseFunction: the chosen vehicles the customer does
        // not have yet join their vehicles; data = {"Status": 1, "Message"}, or Status 0 with the Message to show.
        s.on("/dev-api/ElectricVehicle/AddUpdateElectricVehicle", r -> CoreEndpoints.data(updateVehicles(s, r)));
        // GET_GPS_CHARGING_STATION (AccountNumber, Userid, Radius, Latitude, Longitude, NoofRecords), read by
        // GpsStationParseFunction: data = [station...] within Radius miles of the point, nearest first, at most
        // NoofRecords, each with its Distance from the point.
        s.on("/dev-api/ElectricVehicle/GetGPSChargingStation", r -> CoreEndpoints.data(nearbyStations(s, r)));
        // GET_GPS_CHARGING_STATION_SEARCH / SearchChargingStations (AccountNumber, LanguageCode, SearchText), read by
        // SearchedStationParseFunction through parseResultData: Data = [the stations whose name, address or zip code
        // holds the text...]; none found gives an empty list, which the app answers with its invalid city/zip alert.
        s.on("/dev-api/ElectricVehicle/SearchChargingStations", r -> CoreEndpoints.result(searchStations(s, r)));
        // GET_FOOTPRINT / FootPrint/GetGPSMyFootPrint (UserID, AccountNumber, Latitude, Longitude, Radius, pagesize,
        // pagenum, NoofRecords), read by GetFootPrintFunction through parseResultData: Data = {"Table": [the location
        // types...], "Table1": [the page's green locations within Radius miles, nearest first...]}; pagenum 0 or 1 is the first page.
        s.on("/dev-api/FootPrint/GetGPSMyFootPrint", r -> CoreEndpoints.result(nearbyFootprints(s, r)));
        // SEARCH_FOOTPRINT / FootPrint/SearchMyFootPrint (USERID, AccountNumber, SearchText), read by
        // SearchFootPrintFunction: Data = {"Table1": [the locations whose name or address holds the text...]}.
        s.on("/dev-api/FootPrint/SearchMyFootPrint", r -> CoreEndpoints.result(searchFootprints(s, r)));
        // GET_SURVEY_QUESTION / Efficiency/GetAboutMyHomeSurveyQuestion (AccountNumber, QuestionID 0 for all, IsPower,
        // IsGas), read by SurveyQuestionParser/QuestionnaireData: Data = {"_objQuestionMasterList": [the questions of the
        // asked services...], "_objQuestionWithOptionList": [their options...]}.
        s.on("/dev-api/Efficiency/GetAboutMyHomeSurveyQuestion", r -> CoreEndpoints.result(surveyQuestions(s, r)));
        // Efficiency/ManageAccountOption, the About my home answers: Mode 2 (GET_SAVED_SURVEY, read by GetSurveyResultParser)
        // gives Data = {"Table": [the saved options: QuestionID, OptionID, OptionName, IsSelected "1"...]}; Mode 1
        // (SAVE_GET_SURVEY_QUESTION, OptionList <OptionList><Option><OptionID>..) replaces the saved options and gives
        // Data = {"Table": {"Status", "Message"}}, the Message shown; an unknown or empty option list gets Status 0.
        s.on("/dev-api/Efficiency/ManageAccountOption", r -> CoreEndpoints.result(surveyAnswers(s, r)));
        // RECOMMENDATIONS / Efficiency/GetAboutMyHomeResult (AccountNumber, UserId, LanguageCode), read by NeighbourhoodData:
        // the account's last months of gas and electric use (usage.json readings) beside the homes of the type its saved
        // About my home answer names (neighbourUse: all of them and the efficient ones); You, EffecientNeighbor and
        // AllNeighbor are each one's energy as a share of the largest, Scale the stars out of MaxScore (5 when the home
        // uses no more than the efficient ones); the saving tips not yet added are the recommendations. No saved answer
        // gives Status 0 and the Message to show.
        s.on("/dev-api/Efficiency/GetAboutMyHomeResult", r -> CoreEndpoints.result(aboutMyHomeResult(s, r)));
        // VIEW_EFFICIENCY / Efficiency/ViewSavingTip (PromotionId), sent each time a promotion opens in full: its Views
        // count goes up; read by ViewsDataParser: Data = {PromotionId, Status "1", UpdatedCount: the new count}.
        s.on("/dev-api/Efficiency/ViewSavingTip", r -> CoreEndpoints.result(viewPromotion(s, r)));
        // LIKE_EFFICIENCY / Efficiency/LikeSavingTip (PromotionId, AccountNumber, UserId, IsLike 1 or 0): the customer's
        // like is kept (or taken back) in "likes" and the LikeCount follows; read by LikeDataParser: Data =
        // {"objEfficienncyLikeCount": [{PromotionId, Status, IsLike, LikeCount, UpdatedCount}]}.
        s.on("/dev-api/Efficiency/LikeSavingTip", r -> likePromotion(s, r));
        // UNENROLL_EFFICIENCY / DR/UnEnrollProgram (PromotionId, AccountNumber, UserId): the customer leaves the program
        // (it leaves their saved list, its AddedCount goes down); read by UnenrollParser: Data = {Status 1, Message}, or
        // Status 0 with the Message to show when they are not enrolled.
        s.on("/dev-api/DR/UnEnrollProgram", r -> CoreEndpoints.result(unenroll(s, r)));
        // GET_ENERGY_EFFICIENCY_REPORT / Efficiency/GetEnergyEfficiency1 (accountNumber, userid, CategoryId 1, ServiceCode
        // e power or w water), the home report, read by BillReportParser: Data = {"Efficiency": [{"EfficiencyData": [the
        // saving tips...], "Quarterly": [the account's share of the year's use by quarter, of that service]}]}.
        s.on("/dev-api/Efficiency/GetEnergyEfficiency1", r -> CoreEndpoints.result(homeReport(s, r)));
    }

    private static JsonObject homeReport(StandInServer s, StandInServer.Request r) {
        String account = r.param("accountNumber") == null ? "" : r.param("accountNumber").trim();
        String service = r.param("ServiceCode") == null ? "" : r.param("ServiceCode").trim();
        if (!Set.of("e", "w").contains(service)) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"ServiceCode must be e or w.\"}");
        }
        JsonObject report = data(s).getAsJsonObject("homeReport").getAsJsonObject(account);
        if (report == null) throw new StandInServer.Refusal(400, "{\"Message\":\"accountNumber is not known.\"}");
        JsonArray tips = new JsonArray();
        for (JsonElement e : data(s).getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (!"1".equals(p.get("CategoryId").getAsString())) continue;
            JsonObject item = p.deepCopy();
            item.addProperty("program_status", saved(s, account, p.get("PromotionId").getAsInt()) != null ? "1" : "0");
            tips.add(item);
        }
        JsonObject entry = new JsonObject();
        entry.add("EfficiencyData", tips);
        entry.add("Quarterly", report.getAsJsonArray(service).deepCopy());
        JsonArray efficiency = new JsonArray();
        efficiency.add(entry);
        JsonObject out = new JsonObject();
        out.add("Efficiency", efficiency);
        return out;
    }

    private static JsonObject promotion(StandInServer s, String id) {
        for (JsonElement e : data(s).getAsJsonArray("promotions")) {
            if (e.getAsJsonObject().get("PromotionId").getAsString().equals(id == null ? "" : id.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject viewPromotion(StandInServer s, StandInServer.Request r) {
        JsonObject p = promotion(s, r.param("PromotionId"));
        if (p == null) throw new StandInServer.Refusal(400, "{\"Message\":\"PromotionId is not known.\"}");
        p.addProperty("Views", p.get("Views").getAsInt() + 1);
        JsonObject out = new JsonObject();
        out.addProperty("PromotionId", p.get("PromotionId").getAsString());
        out.addProperty("Status", "1");
        out.addProperty("UpdatedCount", p.get("Views").getAsString());
        return out;
    }

    private static JsonObject likePromotion(StandInServer s, StandInServer.Request r) {
        JsonObject p = promotion(s, r.param("PromotionId"));
        String owner = owner(s, r);
        String like = r.param("IsLike") == null ? "" : r.param("IsLike").trim();
        if (p == null || owner == null || !Set.of("0", "1").contains(like)) {
            JsonObject reply = CoreEndpoints.result(new JsonObject());
            reply.getAsJsonObject("result").addProperty("Status", 0);
            reply.getAsJsonObject("result").addProperty("Message", p == null ? "This saving tip is not available."
                    : owner == null ? "Sign in to like a saving tip." : "IsLike must be 1 or 0.");
            return reply;
        }
        JsonObject mine = null;
        for (JsonElement e : data(s).getAsJsonArray("likes")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("owner").getAsString().equals(owner) && l.get("PromotionId").getAsInt() == p.get("PromotionId").getAsInt()) mine = l;
        }
        if ("1".equals(like) && mine == null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("owner", owner);
            entry.addProperty("PromotionId", p.get("PromotionId").getAsInt());
            data(s).getAsJsonArray("likes").add(entry);
            p.addProperty("LikeCount", p.get("LikeCount").getAsInt() + 1);
        } else if ("0".equals(like) && mine != null) {
            data(s).getAsJsonArray("likes").remove(mine);
            p.addProperty("LikeCount", p.get("LikeCount").getAsInt() - 1);
        }
        JsonObject count = new JsonObject();
        count.addProperty("PromotionId", p.get("PromotionId").getAsString());
        count.addProperty("Status", "1");
        count.addProperty("IsLike", "1".equals(like));
        count.addProperty("LikeCount", p.get("LikeCount").getAsString());
        count.addProperty("UpdatedCount", p.get("LikeCount").getAsString());
        JsonArray counts = new JsonArray();
        counts.add(count);
        JsonObject out = new JsonObject();
        out.add("objEfficienncyLikeCount", counts);
        return CoreEndpoints.result(out);
    }

    private static JsonObject unenroll(StandInServer s, StandInServer.Request r) {
        JsonObject p = promotion(s, r.param("PromotionId"));
        String owner = owner(s, r);
        JsonObject enrolled = p == null || owner == null ? null : saved(s, owner, p.get("PromotionId").getAsInt());
        if (enrolled == null) return status(0, "You are not enrolled in this program.");
        data(s).getAsJsonArray("savedTips").remove(enrolled);
        p.addProperty("AddedCount", p.get("AddedCount").getAsInt() - 1);
        return status(1, "You have left the program.");
    }

    private static JsonObject vehicle(StandInServer s, String id) {
        for (JsonElement e : data(s).getAsJsonArray("vehicles")) {
            if (e.getAsJsonObject().get("EVId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject updateVehicles(StandInServer s, StandInServer.Request r) {
        if (owner(s, r) == null) {
            return status(0, "Sign in to add a vehicle.");
        }
        String ids = r.param("ElectricVehicleId");
        JsonArray added = new JsonArray();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (id.isBlank()) continue;
            JsonObject known = null;
            for (JsonElement e : data(s).getAsJsonArray("vehicleCatalogue")) {
                if (e.getAsJsonObject().get("EVId").getAsString().equals(id.trim())) known = e.getAsJsonObject();
            }
            if (known == null) return status(0, "This vehicle is not available.");
            if (vehicle(s, id.trim()) == null) added.add(known.deepCopy());
        }
        if (ids == null || ids.isBlank()) {
            return status(0, "Choose at least one vehicle.");
        }
        data(s).getAsJsonArray("vehicles").addAll(added);
        return status(1, "Your vehicles have been updated.");
    }

    private static JsonArray searchStations(StandInServer s, StandInServer.Request r) {
        String text = r.param("SearchText");
        if (text == null || text.isBlank()) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"SearchText is required.\"}");
        }
        String needle = text.trim().toLowerCase(java.util.Locale.US);
        JsonArray out = new JsonArray();
        for (JsonElement e : data(s).getAsJsonArray("chargingStations")) {
            JsonObject station = e.getAsJsonObject();
            String where = String.join(" ", station.get("LocationName").getAsString(), station.get("Address1").getAsString(),
                    station.get("Address2").getAsString(), station.get("Zipcode").getAsString()).toLowerCase(java.util.Locale.US);
            if (where.contains(needle)) out.add(station.deepCopy());
        }
        return out;
    }

    private static JsonObject nearbyFootprints(StandInServer s, StandInServer.Request r) {
        double radius = number(r, "Radius");
        double latitude = number(r, "Latitude");
        double longitude = number(r, "Longitude");
        int size = (int) number(r, "pagesize");
        int page = Math.max(1, (int) number(r, "pagenum"));
        if (radius <= 0 || size <= 0) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"Radius and pagesize must be positive.\"}");
        }
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : data(s).getAsJsonArray("footprints")) {
            JsonObject place = e.getAsJsonObject().deepCopy();
            double miles = miles(latitude, longitude, place.get("Latitude").getAsDouble(), place.get("Longitude").getAsDouble());
            if (miles > radius) continue;
            place.addProperty("Distance", Math.round(miles));
            found.add(place);
        }
        found.sort(java.util.Comparator.comparingLong(o -> o.get("Distance").getAsLong()));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            found.get(i).addProperty("rn", i + 1);
            rows.add(found.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("Table", data(s).getAsJsonArray("footprintTypes").deepCopy());
        out.add("Table1", rows);
        return out;
    }

    private static JsonObject searchFootprints(StandInServer s, StandInServer.Request r) {
        String text = r.param("SearchText");
        if (text == null || text.isBlank()) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"SearchText is required.\"}");
        }
        String needle = text.trim().toLowerCase(java.util.Locale.US);
        JsonArray rows = new JsonArray();
        for (JsonElement e : data(s).getAsJsonArray("footprints")) {
            JsonObject place = e.getAsJsonObject();
            String where = (place.get("NAME").getAsString() + " " + place.get("FpTitle").getAsString() + " "
                    + place.get("FpSubtitle").getAsString()).toLowerCase(java.util.Locale.US);
            if (!where.contains(needle)) continue;
            JsonObject row = place.deepCopy();
            row.addProperty("rn", rows.size() + 1);
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("Table1", rows);
        return out;
    }

    private static double number(StandInServer.Request r, String name) {
        String value = r.param(name);
        try {
            return Double.parseDouble(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"" + name + " must be a number.\"}");
        }
    }

    private static JsonArray nearbyStations(StandInServer s, StandInServer.Request r) {
        double radius = number(r, "Radius");
        double latitude = number(r, "Latitude");
        double longitude = number(r, "Longitude");
        int records = (int) number(r, "NoofRecords");
        if (radius <= 0 || records <= 0) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"Radius and NoofRecords must be positive.\"}");
        }
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : data(s).getAsJsonArray("chargingStations")) {
            JsonObject station = e.getAsJsonObject().deepCopy();
            double miles = miles(latitude, longitude, station.get("Latitude").getAsDouble(), station.get("Longitude").getAsDouble());
            if (miles > radius) continue;
            station.addProperty("Distance", String.format(java.util.Locale.US, "%.1f", miles));
            station.addProperty("Radius", r.param("Radius").trim());
            found.add(station);
        }
        found.sort(java.util.Comparator.comparingDouble(o -> Double.parseDouble(o.get("Distance").getAsString())));
        JsonArray out = new JsonArray();
        for (JsonObject station : found.subList(0, Math.min(records, found.size()))) out.add(station);
        return out;
    }

    /** Great-circle distance in miles between two points given in degrees. */
    private static double miles(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject data(StandInServer s) {
        return s.data("efficiency");
    }

    private static JsonObject surveyQuestions(StandInServer s, StandInServer.Request r) {
        String id = r.param("QuestionID") == null ? "0" : r.param("QuestionID").trim();
        boolean power = "true".equalsIgnoreCase(r.param("IsPower")), gas = "true".equalsIgnoreCase(r.param("IsGas"));
        JsonObject survey = data(s).getAsJsonObject("survey");
        JsonArray questions = new JsonArray();
        Set<String> asked = new java.util.HashSet<>();
        for (JsonElement e : survey.getAsJsonArray("_objQuestionMasterList")) {
            JsonObject q = e.getAsJsonObject();
            boolean service = (power && q.get("IsPower").getAsBoolean()) || (gas && q.get("IsGas").getAsBoolean());
            if (!service || !("0".equals(id) || id.equals(q.get("QuestionID").getAsString()))) continue;
            questions.add(q.deepCopy());
            asked.add(q.get("QuestionID").getAsString());
        }
        JsonArray options = new JsonArray();
        for (JsonElement e : survey.getAsJsonArray("_objQuestionWithOptionList")) {
            if (asked.contains(e.getAsJsonObject().get("QuestionID").getAsString())) options.add(e.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("_objQuestionMasterList", questions);
        out.add("_objQuestionWithOptionList", options);
        return out;
    }

    private static JsonObject surveyAnswers(StandInServer s, StandInServer.Request r) {
        String owner = owner(s, r);
        String mode = r.param("Mode") == null ? "" : r.param("Mode").trim();
        if (owner == null) throw new StandInServer.Refusal(401, "{\"Message\":\"Sign in to answer the survey.\"}");
        JsonObject answers = data(s).getAsJsonObject("surveyAnswers");
        java.util.Map<String, JsonObject> options = new java.util.LinkedHashMap<>();
        for (JsonElement e : data(s).getAsJsonObject("survey").getAsJsonArray("_objQuestionWithOptionList")) {
            options.put(e.getAsJsonObject().get("OptionID").getAsString(), e.getAsJsonObject());
        }
        JsonObject out = new JsonObject();
        if ("2".equals(mode)) {
            JsonArray table = new JsonArray();
            JsonArray saved = answers.has(owner) ? answers.getAsJsonArray(owner) : new JsonArray();
            for (JsonElement id : saved) {
                JsonObject row = options.get(id.getAsString()).deepCopy();
                row.addProperty("IsSelected", "1");
                table.add(row);
            }
            out.add("Table", table);
            return out;
        }
        if (!"1".equals(mode)) throw new StandInServer.Refusal(400, "{\"Message\":\"Mode must be 1 or 2.\"}");
        JsonArray chosen = new JsonArray();
        java.util.regex.Matcher option = java.util.regex.Pattern.compile("<OptionID>([^<]*)</OptionID>")
                .matcher(r.param("OptionList") == null ? "" : r.param("OptionList"));
        while (option.find()) chosen.add(option.group(1).trim());
        boolean known = chosen.size() > 0;
        for (JsonElement id : chosen) known &= options.containsKey(id.getAsString());
        JsonObject status = new JsonObject();
        status.addProperty("Status", known ? 1 : 0);
        status.addProperty("Message", known ? "Thank you! Your answers about your home have been saved."
                : "Please choose an answer for the survey questions.");
        if (known) answers.add(owner, chosen);
        out.add("Table", status);
        return out;
    }

    private static JsonObject aboutMyHomeResult(StandInServer s, StandInServer.Request r) {
        String owner = owner(s, r);
        JsonObject answers = data(s).getAsJsonObject("surveyAnswers");
        JsonObject groups = null;
        for (JsonElement id : owner != null && answers.has(owner) ? answers.getAsJsonArray(owner) : new JsonArray()) {
            JsonObject byType = data(s).getAsJsonObject("neighbourUse");
            if (byType.has(id.getAsString())) groups = byType.getAsJsonObject(id.getAsString());
        }
        if (groups == null) {
            JsonObject reply = CoreEndpoints.result(new JsonObject());
            reply.getAsJsonObject("result").addProperty("Status", 0);
            reply.getAsJsonObject("result").addProperty("Message", "Answer the survey about your home to see your recommendations.");
            return reply;
        }
        // the account's use by month ("2025-06" -> gas CCF, power kWh), from the readings of its meters
        java.util.TreeMap<String, double[]> mine = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        JsonObject usage = s.data("usage");
        for (JsonElement e : usage.getAsJsonArray("meters")) {
            JsonObject meter = e.getAsJsonObject();
            if (!meter.get("customerAccountId").getAsString().equals(owner)) continue;
            int kind = "G".equals(meter.get("meterType").getAsString()) ? 0 : 1;
            for (JsonElement reading : usage.getAsJsonObject("readings").getAsJsonArray(meter.get("meterNumber").getAsString())) {
                String month = reading.getAsJsonObject().get("readDate").getAsString().substring(0, 7);
                if (groups.has(month)) mine.computeIfAbsent(month, m -> new double[2])[kind] += reading.getAsJsonObject().get("unitsUsed").getAsDouble();
            }
        }
        JsonArray you = new JsonArray(), efficient = new JsonArray(), all = new JsonArray();
        // energy over the months in kWh, a CCF of gas being 29.3 kWh
        double[] totals = new double[3];
        for (java.util.Map.Entry<String, double[]> month : mine.entrySet()) {
            JsonObject group = groups.getAsJsonObject(month.getKey());
            double[][] use = {month.getValue(), {group.getAsJsonObject("efficient").get("gas").getAsDouble(),
                    group.getAsJsonObject("efficient").get("power").getAsDouble()}, {group.getAsJsonObject("all").get("gas").getAsDouble(),
                    group.getAsJsonObject("all").get("power").getAsDouble()}};
            JsonArray[] lists = {you, efficient, all};
            String[] types = {"You", "Efficient neighbours", "All neighbours"};
            for (int i = 0; i < 3; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("MOD", String.valueOf(Integer.parseInt(month.getKey().substring(5))));
                row.addProperty("YOD", month.getKey().substring(0, 4));
                row.addProperty("PowerConsumed", String.valueOf(Math.round(use[i][1])));
                row.addProperty("GasConsumed", String.valueOf(Math.round(use[i][0])));
                row.addProperty("Type", types[i]);
                lists[i].add(row);
                totals[i] += use[i][1] + use[i][0] * 29.3;
            }
        }
        double most = Math.max(totals[0], Math.max(totals[1], totals[2]));
        JsonObject comparison = new JsonObject();
        comparison.addProperty("You", String.valueOf(most == 0 ? 0 : Math.round(totals[0] * 100 / most)));
        comparison.addProperty("EffecientNeighbor", String.valueOf(most == 0 ? 0 : Math.round(totals[1] * 100 / most)));
        comparison.addProperty("AllNeighbor", String.valueOf(most == 0 ? 0 : Math.round(totals[2] * 100 / most)));
        comparison.addProperty("MaxScore", "5");
        comparison.addProperty("Scale", String.valueOf(totals[0] == 0 ? 5.0 : Math.min(5.0, Math.round(10 * totals[1] / totals[0]) / 2.0)));
        JsonArray comparisons = new JsonArray();
        comparisons.add(comparison);
        JsonArray tips = new JsonArray();
        for (JsonElement e : data(s).getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (!"1".equals(p.get("CategoryId").getAsString()) || saved(s, owner, p.get("PromotionId").getAsInt()) != null) continue;
            JsonObject tip = new JsonObject();
            tip.addProperty("RecommendationID", p.get("PromotionId").getAsString());
            tip.add("Title", p.get("Title"));
            tip.add("Description", p.get("Description"));
            tip.add("ImageURL", p.get("ImageUrl"));
            tip.add("Diff", p.get("SavingValue"));
            tips.add(tip);
        }
        JsonArray addresses = new JsonArray();
        for (JsonElement a : s.data("customer").getAsJsonArray("accounts")) {
            if (!a.getAsJsonObject().get("accountNumber").getAsString().equals(owner)) continue;
            for (JsonElement p : s.data("customer").getAsJsonArray("premises")) {
                JsonObject premise = p.getAsJsonObject();
                if (!premise.get("premiseId").equals(a.getAsJsonObject().get("premiseId"))) continue;
                JsonObject address = new JsonObject();
                address.addProperty("CompleteAddress", premise.get("address").getAsString() + ", " + premise.get("city").getAsString()
                        + ", " + premise.get("state").getAsString() + " " + premise.get("zip").getAsString());
                addresses.add(address);
            }
        }
        JsonObject out = new JsonObject();
        out.add("_objNeighbourDetailsList", comparisons);
        out.add("_objYourConsumedDetailsList", you);
        out.add("_objNeighboursConsumedDetailsList", efficient);
        out.add("_objAllNeighboursConsumedDetailsList", all);
        out.add("_objRecomandedDescriptionListList", tips);
        out.add("_objBillAddressList", addresses);
        return out;
    }

    /** Whose list a request speaks for: the account number, else (no account chosen yet) the user id. */
    private static String owner(StandInServer s, StandInServer.Request r) {
        String account = r.param("AccountNumber");
        if (account != null && !account.isBlank() && !"0".equals(account.trim())) return account.trim();
        for (String name : new String[] {"UserId", "Userid", "UserID"}) {
            String user = r.param(name);
            if (user != null && !user.isBlank() && !"0".equals(user.trim())) return "user:" + user.trim();
        }
        // no account chosen in the app yet: the signed-in session's customer
        String cookie = r.header("Cookie");
        java.util.regex.Matcher token = java.util.regex.Pattern.compile("XSRF-TOKEN=session-([^-;]+)-").matcher(cookie == null ? "" : cookie);
        if (token.find()) return "user:" + token.group(1);
        JsonObject sessions = SigninEndpoints.sessions(s);
        if (sessions.has("signedIn") && sessions.get("signedIn").getAsBoolean()) {
            return "user:" + s.data("customer").getAsJsonObject("customer").get("userId").getAsString();
        }
        return null;
    }

    private static JsonObject promotions(StandInServer s, StandInServer.Request r) {
        String category = r.param("CategoryId");
        if (category == null || !Set.of("1", "2", "3", "4").contains(category.trim())) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"CategoryId must be 1, 2, 3 or 4.\"}");
        }
        boolean prelogin = "1".equals(r.param("prelogin"));
        String owner = prelogin ? null : owner(s, r);
        if (!prelogin && owner == null) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"AccountNumber is required.\"}");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data(s).getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            // Mode 1 (My applications, sent as CategoryId 4): the rebates and programs the customer applied for
            if ("1".equals(r.param("Mode")) ? owner == null || !Set.of("3", "4").contains(p.get("CategoryId").getAsString())
                    || saved(s, owner, p.get("PromotionId").getAsInt()) == null : !category.trim().equals(p.get("CategoryId").getAsString())) continue;
            JsonObject item = p.deepCopy();
            item.addProperty("program_status", owner != null && saved(s, owner, p.get("PromotionId").getAsInt()) != null ? "1" : "0");
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("EfficiencyData", list);
        return out;
    }

    private static JsonObject drEvents(StandInServer s, StandInServer.Request r) {
        String mode = r.param("Mode");
        if (mode == null || !Set.of("1", "2", "3").contains(mode.trim())) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"Mode must be 1, 2 or 3.\"}");
        }
        JsonArray events = new JsonArray();
        int optIn = 0, optOut = 0, passed = 0;
        for (JsonElement e : data(s).getAsJsonArray("drEvents")) {
            JsonObject event = e.getAsJsonObject();
            if ("Opt In".equalsIgnoreCase(event.get("OptStatus").getAsString())) optIn++; else optOut++;
            if ("3".equals(event.get("Mode").getAsString())) passed++;
            if (mode.trim().equals(event.get("Mode").getAsString())) events.add(event.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("r1", events);
        // the events of the year that have passed (the previous ones)
        out.addProperty("CurrentYearPassed", String.valueOf(passed));
        out.addProperty("TotalOptIn", String.valueOf(optIn));
        out.addProperty("TotalOptOut", String.valueOf(optOut));
        out.add("AccountYearlySaving", data(s).getAsJsonObject("drYearlySaving").deepCopy());
        return out;
    }

    private static JsonObject optInOut(StandInServer s, StandInServer.Request r) {
        String id = r.param("CampaignEventId");
        String choice = r.param("HasOptedInEvent");
        if (choice == null || !Set.of("0", "1").contains(choice.trim())) {
            return status(0, "HasOptedInEvent must be 1 or 0.");
        }
        for (JsonElement e : data(s).getAsJsonArray("drEvents")) {
            JsonObject event = e.getAsJsonObject();
            if (!event.get("CampaignUserEventId").getAsString().equals(id == null ? "" : id.trim())) continue;
            if (!"1".equals(event.get("Mode").getAsString())) return status(0, "Only upcoming events can be changed.");
            boolean in = "1".equals(choice.trim());
            event.addProperty("OptStatus", in ? "Opt In" : "Opt Out");
            return status(1, in ? "You are opted in to this event." : "You are opted out of this event.");
        }
        return status(0, "This event is not available.");
    }

    private static JsonObject yearlyGoal(StandInServer s, StandInServer.Request r) {
        String owner = owner(s, r);
        if (owner == null) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"AccountNumber is required.\"}");
        }
        JsonArray tips = new JsonArray();
        for (JsonElement e : data(s).getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (saved(s, owner, p.get("PromotionId").getAsInt()) != null) {
                JsonObject tip = p.deepCopy();
                tip.addProperty("AccountNumber", owner);
                // PromotionLike: "1" when the customer liked the tip (LikeSavingTip), else "0"
                tip.addProperty("PromotionLike", data(s).getAsJsonArray("likes").asList().stream().anyMatch(l -> l.getAsJsonObject().get("owner")
                        .getAsString().equals(owner) && l.getAsJsonObject().get("PromotionId").getAsInt() == p.get("PromotionId").getAsInt()) ? "1" : "0");
                tips.add(tip);
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("Saving", "0");
        summary.addProperty("PeriodFrom", "");
        for (JsonElement e : data(s).getAsJsonArray("yearlySavings")) {
            JsonObject saving = e.getAsJsonObject();
            if (saving.get("owner").getAsString().equals(owner)) {
                summary.addProperty("Saving", saving.get("Saving").getAsString());
                summary.addProperty("PeriodFrom", saving.get("PeriodFrom").getAsString());
            }
        }
        JsonArray table1 = new JsonArray();
        table1.add(summary);
        JsonObject out = new JsonObject();
        out.add("Table", tips);
        out.add("Table1", table1);
        return out;
    }

    private static JsonObject saved(StandInServer s, String owner, int promotionId) {
        for (JsonElement e : data(s).getAsJsonArray("savedTips")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("owner").getAsString().equals(owner) && t.get("PromotionId").getAsInt() == promotionId) return t;
        }
        return null;
    }

    private static JsonObject status(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        out.addProperty("Message", message);
        return out;
    }

    private static JsonObject saveTip(StandInServer s, StandInServer.Request r) {
        String id = r.param("PromotionId");
        JsonObject tip = null;
        for (JsonElement e : data(s).getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("PromotionId").getAsString().equals(id == null ? "" : id.trim())) tip = p;
        }
        // saving tips are added, rebates and programs enrolled in (WaysToSaveDetailFragment); educational tips are neither
        if (tip == null || "2".equals(tip.get("CategoryId").getAsString())) {
            return status(0, "This saving tip is not available.");
        }
        String owner = owner(s, r);
        if (owner == null) {
            return status(0, "Sign in to keep saving tips.");
        }
        boolean delete = "true".equalsIgnoreCase(r.param("IsDeleted")) || "1".equals(r.param("IsDeleted"));
        JsonObject existing = saved(s, owner, tip.get("PromotionId").getAsInt());
        if (delete) {
            if (existing == null) return status(0, "This tip is not in your list.");
            data(s).getAsJsonArray("savedTips").remove(existing);
            tip.addProperty("AddedCount", tip.get("AddedCount").getAsInt() - 1);
        } else if (existing == null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("owner", owner);
            entry.addProperty("PromotionId", tip.get("PromotionId").getAsInt());
            data(s).getAsJsonArray("savedTips").add(entry);
            tip.addProperty("AddedCount", tip.get("AddedCount").getAsInt() + 1);
        }
        return status(1, "");
    }
}
