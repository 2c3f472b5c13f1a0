package app.energy.data;

import app.address.ChooserUtils;
import helpers.Strings;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Parsed result of the neighbourhood comparison response. It is Serializable, so every element
 * type held in its lists must also be serializable.
 */
public final class NeighbourhoodData implements Serializable {

    public List<ProgramDetails> neighbourDetails = new ArrayList<>();
    public List<ConsumptionDetails> yourConsumedDetails = new ArrayList<>();
    public List<ConsumptionDetails> neighboursConsumedDetails =new ArrayList<>();
    public List<ConsumptionDetails> allNeighboursConsumedDetails =new ArrayList<>();
    public List<Recommendation> recommendations = new ArrayList<>();
    public List<TextValue> billAddresses = new ArrayList<>();

    /**
     * Builds a new instance from the response. All six arrays are looked up before any is walked,
     * and each list keeps the order of its source array.
     */
    public static final  NeighbourhoodData fromJson(an.c_2 input) throws an.b_2 {
        NeighbourhoodData neighbourhoodData = new NeighbourhoodData();
        int index;
        an.a_2 _objNeighbourDetailsList = input.f("_objNeighbourDetailsList");
        an.a_2 _objYourConsumedDetailsList = input.f("_objYourConsumedDetailsList");
        an.a_2 _objNeighboursConsumedDetailsList = input.f("_objNeighboursConsumedDetailsList");
        an.a_2 _objAllNeighboursConsumedDetailsList = input.f("_objAllNeighboursConsumedDetailsList");
        // This key must stay exactly as written to match the response, even though it differs from
        // the variable name.
        an.a_2 _objRecommendedDescriptionList = input.f("_objRecomandedDescriptionListList");
        an.a_2 _objBillAddressList = input.f("_objBillAddressList");
        int count = _objNeighbourDetailsList.g();
        // One ProgramDetails per entry. The comparison columns go into program-named fields: You
        // to programName, EffecientNeighbor to eventId, AllNeighbor to eventDate. Readers must use
        // these field names.
        for(index = 0; index < count;  index++) {
            an.c_2 obj = _objNeighbourDetailsList.j(index);
            ProgramDetails details = new ProgramDetails();
            String You = obj.x("You", "");
            m7.e_2.n(You, "jsonObject.optString(\"You\")");
            details.programName = You;
            String EffecientNeighbor = obj.x("EffecientNeighbor", "");
            m7.e_2.n(EffecientNeighbor, "jsonObject.optString(\"EffecientNeighbor\")");
            details.eventId = EffecientNeighbor;
            String AllNeighbor = obj.x("AllNeighbor", "");
            m7.e_2.n(AllNeighbor, "jsonObject.optString(\"AllNeighbor\")");
            details.eventDate = AllNeighbor;
            // The value stored in countDown comes from the MaxScore/Scale chain, not from a single
            // key.
            String Scale = Strings.optStringChain(obj, "MaxScore", "", "jsonObject.optString(\"MaxScore\")","Scale","");
            m7.e_2.n(Scale, "jsonObject.optString(\"Scale\")");
            details.countDown = Scale;
            neighbourhoodData.neighbourDetails.add(details);
        }
        count = _objYourConsumedDetailsList.g();
        // The three consumption arrays share one layout (MOD, YOD, PowerConsumed, GasConsumed,
        // Type) and are parsed the same way; only the target list differs. If a key changes,
        // change it in all three loops.
        for(index = 0; index < count;  index++) {
            an.c_2 obj = _objYourConsumedDetailsList.j(index);
            ConsumptionDetails details = new ConsumptionDetails();
            String MOD = obj.x("MOD", "");
            m7.e_2.n(MOD, "jsonObject.optString(\"MOD\")");
            details.mod = MOD;
            String YOD = obj.x("YOD", "");
            m7.e_2.n(YOD, "jsonObject.optString(\"YOD\")");
            details.yod = YOD;
            String PowerConsumed = obj.x("PowerConsumed", "");
            m7.e_2.n(PowerConsumed, "jsonObject.optString(\"PowerConsumed\")");
            details.powerConsumed = PowerConsumed;
            String GasConsumed = obj.x("GasConsumed", "");
            m7.e_2.n(GasConsumed, "jsonObject.optString(\"GasConsumed\")");
            details.gasConsumed = GasConsumed;
            String Type = obj.x("Type", "");
            m7.e_2.n(Type, "jsonObject.optString(\"Type\")");
            details.type = Type;
            neighbourhoodData.yourConsumedDetails.add(details);
        }
        count = _objNeighboursConsumedDetailsList.g();
        for(index = 0; index < count;  index++) {
            an.c_2 obj = _objNeighboursConsumedDetailsList.j(index);
            ConsumptionDetails details = new ConsumptionDetails();
            String MOD = obj.x("MOD", "");
            m7.e_2.n(MOD, "jsonObject.optString(\"MOD\")");
            details.mod = MOD;
            String YOD = obj.x("YOD", "");
            m7.e_2.n(YOD, "jsonObject.optString(\"YOD\")");
            details.yod = YOD;
            String PowerConsumed = obj.x("PowerConsumed", "");
            m7.e_2.n(PowerConsumed, "jsonObject.optString(\"PowerConsumed\")");
            details.powerConsumed = PowerConsumed;
            String GasConsumed = obj.x("GasConsumed", "");
            m7.e_2.n(GasConsumed, "jsonObject.optString(\"GasConsumed\")");
            details.gasConsumed = GasConsumed;
            String Type = obj.x("Type", "");
            m7.e_2.n(Type, "jsonObject.optString(\"Type\")");
            details.type = Type;
            neighbourhoodData.neighboursConsumedDetails.add(details);
        }
        count = _objAllNeighboursConsumedDetailsList.g();
        for(index = 0; index < count;  index++) {
            an.c_2 obj = _objAllNeighboursConsumedDetailsList.j(index);
            ConsumptionDetails details = new ConsumptionDetails();
            String MOD = obj.x("MOD", "");
            m7.e_2.n(MOD, "jsonObject.optString(\"MOD\")");
            details.mod = MOD;
            String YOD = obj.x("YOD", "");
            m7.e_2.n(YOD, "jsonObject.optString(\"YOD\")");
            details.yod = YOD;
            String PowerConsumed = obj.x("PowerConsumed", "");
            m7.e_2.n(PowerConsumed, "jsonObject.optString(\"PowerConsumed\")");
            details.powerConsumed = PowerConsumed;
            String GasConsumed = obj.x("GasConsumed", "");
            m7.e_2.n(GasConsumed, "jsonObject.optString(\"GasConsumed\")");
            details.gasConsumed = GasConsumed;
            String Type = obj.x("Type", "");
            m7.e_2.n(Type, "jsonObject.optString(\"Type\")");
            details.type = Type;
            neighbourhoodData.allNeighboursConsumedDetails.add(details);
        }
        count = _objRecommendedDescriptionList.g();
        // Each array entry adds exactly one Recommendation, so the list length always equals the
        // array length.
        for(index = 0; index < count;  index++) {
            an.c_2 obj = _objRecommendedDescriptionList.j(index);
            Recommendation recommendation = new Recommendation();
            ChooserUtils.formatDescriptor(Strings.optStringChain(obj,"RecommendationID","","jsonObject.optString(\"RecommendationID\")","Title","")
                    ,"jsonObject.optString(\"Title\")",obj,"Description","","jsonObject.optString(\"Description\")",
                    "ImageURL","");
            String Diff = obj.x("Diff", "");
            m7.e_2.n(Diff, "jsonObject.optString(\"Diff\")");
            neighbourhoodData.recommendations.add(recommendation);
        }
        count = _objBillAddressList.g();
        // Only CompleteAddress is kept for a bill address, stored as TextValue.text.
        for(index = 0; index < count;  index++) {
            an.c_2 obj = _objBillAddressList.j(index);
            TextValue textValue = new TextValue();
            String CompleteAddress = obj.x("CompleteAddress", "");
            m7.e_2.n(CompleteAddress, "jsonObject.optString(\"CompleteAddress\")");
            textValue.text = CompleteAddress;
            neighbourhoodData.billAddresses.add(textValue);
        }
        return neighbourhoodData;
    }
}
