/*
 * Parses a neighbourhood comparison response into six lists: program details, three consumption
 * series (yours, neighbours' and all neighbours'), recommendations and bill addresses. fromJson
 * requires all six array keys and reads each with getJSONArray. It then walks each array in order
 * and copies fields into new model objects, using empty-string defaults. The three consumption
 * loops map the same five keys into ConsumptionDetails, the record type that ChartValue parses
 * power or gas usage from.
 */
package app.energy.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import app.address.ChooserUtils;
import common.Strings;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, every list element type must also be serializable for an
 * instance to serialize without error.
 */
public final class NeighbourhoodData implements Serializable {

    /**
     * All six lists start empty, so a new instance never holds null lists, and fromJson appends to
     * them in array order.
     */
    public List<ProgramDetails> neighbourDetails = new ArrayList<>();
    public List<ConsumptionDetails> yourConsumedDetails = new ArrayList<>();
    public List<ConsumptionDetails> neighboursConsumedDetails =new ArrayList<>();
    public List<ConsumptionDetails> allNeighboursConsumedDetails =new ArrayList<>();
    public List<Recommendation> recommendations = new ArrayList<>();
    public List<TextValue> billAddresses = new ArrayList<>();

    /**
     * Throws JSONException if any of the six keys is missing or is not an array, and this happens
     * before any list is filled; a present but empty array simply yields an empty list.
     */
    public static final  NeighbourhoodData fromJson(JSONObject input) throws JSONException {
        NeighbourhoodData neighbourhoodData = new NeighbourhoodData();
        int index;
        JSONArray _objNeighbourDetailsList = input.getJSONArray("_objNeighbourDetailsList");
        JSONArray _objYourConsumedDetailsList = input.getJSONArray("_objYourConsumedDetailsList");
        JSONArray _objNeighboursConsumedDetailsList = input.getJSONArray("_objNeighboursConsumedDetailsList");
        JSONArray _objAllNeighboursConsumedDetailsList = input.getJSONArray("_objAllNeighboursConsumedDetailsList");
        // The JSON key is spelled _objRecomandedDescriptionListList, so match the key string, not
        // the variable name, when editing this lookup.
        JSONArray _objRecommendedDescriptionList = input.getJSONArray("_objRecomandedDescriptionListList");
        JSONArray _objBillAddressList = input.getJSONArray("_objBillAddressList");
        // count is reused for each array's length in turn.
        int count = _objNeighbourDetailsList.length();
        for(index = 0; index < count;  index++) {
            // A non-object element makes obj null, and the next optString then throws
            // NullPointerException.
            JSONObject obj = _objNeighbourDetailsList.optJSONObject(index);
            ProgramDetails details = new ProgramDetails();
            // The JSON keys go into differently named fields: You goes to programName,
            // EffecientNeighbor to eventId and AllNeighbor to eventDate.
            String You = obj.optString("You", "");
            Intrinsics.checkNotNullExpressionValue(You, "jsonObject.optString(\"You\")");
            details.programName = You;
            String EffecientNeighbor = obj.optString("EffecientNeighbor", "");
            Intrinsics.checkNotNullExpressionValue(EffecientNeighbor, "jsonObject.optString(\"EffecientNeighbor\")");
            details.eventId = EffecientNeighbor;
            String AllNeighbor = obj.optString("AllNeighbor", "");
            Intrinsics.checkNotNullExpressionValue(AllNeighbor, "jsonObject.optString(\"AllNeighbor\")");
            details.eventDate = AllNeighbor;
            // countDown receives the result of Strings.optStringChain over the MaxScore and Scale
            // keys, and checkNotNullExpressionValue throws if that result is null.
            String Scale = Strings.optStringChain(obj, "MaxScore", "", "jsonObject.optString(\"MaxScore\")","Scale","");
            Intrinsics.checkNotNullExpressionValue(Scale, "jsonObject.optString(\"Scale\")");
            details.countDown = Scale;
            neighbourhoodData.neighbourDetails.add(details);
        }
        // This is your own consumption series; each row keeps MOD, YOD, PowerConsumed, GasConsumed
        // and Type as strings, so a chart bar that parses PowerConsumed needs numeric text there.
        count = _objYourConsumedDetailsList.length();
        for(index = 0; index < count;  index++) {
            JSONObject obj = _objYourConsumedDetailsList.optJSONObject(index);
            ConsumptionDetails details = new ConsumptionDetails();
            String MOD = obj.optString("MOD", "");
            Intrinsics.checkNotNullExpressionValue(MOD, "jsonObject.optString(\"MOD\")");
            // optString with a non-null default returns that default for a missing key, so these
            // null checks pass when a key is absent.
            details.mod = MOD;
            String YOD = obj.optString("YOD", "");
            Intrinsics.checkNotNullExpressionValue(YOD, "jsonObject.optString(\"YOD\")");
            details.yod = YOD;
            String PowerConsumed = obj.optString("PowerConsumed", "");
            Intrinsics.checkNotNullExpressionValue(PowerConsumed, "jsonObject.optString(\"PowerConsumed\")");
            details.powerConsumed = PowerConsumed;
            String GasConsumed = obj.optString("GasConsumed", "");
            Intrinsics.checkNotNullExpressionValue(GasConsumed, "jsonObject.optString(\"GasConsumed\")");
            details.gasConsumed = GasConsumed;
            String Type = obj.optString("Type", "");
            Intrinsics.checkNotNullExpressionValue(Type, "jsonObject.optString(\"Type\")");
            details.type = Type;
            neighbourhoodData.yourConsumedDetails.add(details);
        }
        // This loop uses the same five-key mapping as the loop above and appends to
        // neighboursConsumedDetails.
        count = _objNeighboursConsumedDetailsList.length();
        for(index = 0; index < count;  index++) {
            JSONObject obj = _objNeighboursConsumedDetailsList.optJSONObject(index);
            ConsumptionDetails details = new ConsumptionDetails();
            String MOD = obj.optString("MOD", "");
            Intrinsics.checkNotNullExpressionValue(MOD, "jsonObject.optString(\"MOD\")");
            details.mod = MOD;
            String YOD = obj.optString("YOD", "");
            Intrinsics.checkNotNullExpressionValue(YOD, "jsonObject.optString(\"YOD\")");
            details.yod = YOD;
            String PowerConsumed = obj.optString("PowerConsumed", "");
            Intrinsics.checkNotNullExpressionValue(PowerConsumed, "jsonObject.optString(\"PowerConsumed\")");
            details.powerConsumed = PowerConsumed;
            String GasConsumed = obj.optString("GasConsumed", "");
            Intrinsics.checkNotNullExpressionValue(GasConsumed, "jsonObject.optString(\"GasConsumed\")");
            details.gasConsumed = GasConsumed;
            String Type = obj.optString("Type", "");
            Intrinsics.checkNotNullExpressionValue(Type, "jsonObject.optString(\"Type\")");
            details.type = Type;
            neighbourhoodData.neighboursConsumedDetails.add(details);
        }
        // The same mapping is used again for allNeighboursConsumedDetails, so a change to one
        // consumption loop usually has to be repeated in all three.
        count = _objAllNeighboursConsumedDetailsList.length();
        for(index = 0; index < count;  index++) {
            JSONObject obj = _objAllNeighboursConsumedDetailsList.optJSONObject(index);
            ConsumptionDetails details = new ConsumptionDetails();
            String MOD = obj.optString("MOD", "");
            Intrinsics.checkNotNullExpressionValue(MOD, "jsonObject.optString(\"MOD\")");
            details.mod = MOD;
            String YOD = obj.optString("YOD", "");
            Intrinsics.checkNotNullExpressionValue(YOD, "jsonObject.optString(\"YOD\")");
            details.yod = YOD;
            String PowerConsumed = obj.optString("PowerConsumed", "");
            Intrinsics.checkNotNullExpressionValue(PowerConsumed, "jsonObject.optString(\"PowerConsumed\")");
            details.powerConsumed = PowerConsumed;
            String GasConsumed = obj.optString("GasConsumed", "");
            Intrinsics.checkNotNullExpressionValue(GasConsumed, "jsonObject.optString(\"GasConsumed\")");
            details.gasConsumed = GasConsumed;
            String Type = obj.optString("Type", "");
            Intrinsics.checkNotNullExpressionValue(Type, "jsonObject.optString(\"Type\")");
            details.type = Type;
            neighbourhoodData.allNeighboursConsumedDetails.add(details);
        }
        // One Recommendation is appended per element, so recommendations ends with the same length
        // as the JSON array.
        count = _objRecommendedDescriptionList.length();
        for(index = 0; index < count;  index++) {
            JSONObject obj = _objRecommendedDescriptionList.optJSONObject(index);
            Recommendation recommendation = new Recommendation();
            ChooserUtils.formatDescriptor(Strings.optStringChain(obj,"RecommendationID","","jsonObject.optString(\"RecommendationID\")","Title","")
                    ,"jsonObject.optString(\"Title\")",obj,"Description","","jsonObject.optString(\"Description\")",
                    "ImageURL","");
            String Diff = obj.optString("Diff", "");
            Intrinsics.checkNotNullExpressionValue(Diff, "jsonObject.optString(\"Diff\")");
            neighbourhoodData.recommendations.add(recommendation);
        }
        // Only CompleteAddress is read, and each address becomes a TextValue whose text is that
        // string, or empty when the key is absent.
        count = _objBillAddressList.length();
        for(index = 0; index < count;  index++) {
            JSONObject obj = _objBillAddressList.optJSONObject(index);
            TextValue textValue = new TextValue();
            String CompleteAddress = obj.optString("CompleteAddress", "");
            Intrinsics.checkNotNullExpressionValue(CompleteAddress, "jsonObject.optString(\"CompleteAddress\")");
            textValue.text = CompleteAddress;
            neighbourhoodData.billAddresses.add(textValue);
        }
        // Each call returns a new instance, so no lists are shared between calls.
        return neighbourhoodData;
    }
}
