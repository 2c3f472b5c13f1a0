/*
 * Turns a form-options JSON reply into five option lists: utility providers, household sizes,
 * occupancy types, monthly bills and income ranges. fromJson reads only the first object of the
 * "Data" array. It then walks each named sub-array in turn and appends one new item per entry to
 * the matching list, copying a display text and the "ID". A missing "Data" array gives an object
 * with five empty lists, and a missing sub-array leaves only its own list empty. Any absent string
 * key becomes "".
 */
package app.energy.data;

import org.json.JSONArray;
import org.json.JSONObject;

import app.occupancy.OccupancyType;
import app.provider.UtilityProvider;
import java.util.ArrayList;

public final class EnergyFormOptions {
    public ArrayList<HouseholdSizeItem> householdSizes = new ArrayList<>();
    public ArrayList<LabeledValue> incomeRanges = new ArrayList<>();
    public ArrayList<MonthlyBillItem> monthlyBills = new ArrayList<>();
    public ArrayList<OccupancyType> occupancyTypes = new ArrayList<>();
    public ArrayList<UtilityProvider> utilityProviders = new ArrayList<>();

    public static final EnergyFormOptions fromJson(JSONObject jsonObject) {
        EnergyFormOptions energyFormOptions = new EnergyFormOptions();
        JSONArray data = jsonObject.optJSONArray("Data");
        if (data != null) {
            // If the first slot of Data is absent or is not an object, an empty object is used
            // instead. Every sub-array count below is then 0 and all lists stay empty.
            JSONObject options = data.optJSONObject(0) != null ? data.optJSONObject(0) : new JSONObject();
            // The count is 0 when the key is missing or its value is not an array, so the loop
            // never runs and the array is never dereferenced.
            int providerCount = options.optJSONArray("oUtilityProviders") == null ? 0
                    : options.optJSONArray("oUtilityProviders").length();
            for (int index = 0; index < providerCount; index++) {
                // Every entry must be a JSON object. optJSONObject yields null for any other
                // value, and the optString calls below would then throw out of fromJson.
                JSONObject item = options.optJSONArray("oUtilityProviders").optJSONObject(index);
                new UtilityProvider();
                UtilityProvider utilityProvider = new UtilityProvider();
                // The display name comes from "UtilityProviderName" and the key from "ID". For
                // example, {"UtilityProviderName":"North","ID":"7"} adds a provider with name
                // "North" and id "7".
                utilityProvider.name = item.optString("UtilityProviderName", "");
                utilityProvider.id = item.optString("ID", "");
                ArrayList<UtilityProvider> utilityProviders = energyFormOptions.utilityProviders;
                if (utilityProviders != null) {
                    utilityProviders.add(utilityProvider);
                }
            }
            int householdSizeCount = options.optJSONArray("oHouseHoldSizeList") == null ? 0
                    : options.optJSONArray("oHouseHoldSizeList").length();
            for (int index = 0; index < householdSizeCount; index++) {
                JSONObject item = options.optJSONArray("oHouseHoldSizeList").optJSONObject(index);
                HouseholdSizeItem householdSizeItem = new HouseholdSizeItem();
                // The size is kept as the text sent, for example "3", and is not parsed into a
                // number.
                householdSizeItem.householdSize = item.optString("HouseholdSize", "");
                householdSizeItem.id = item.optString("ID", "");
                ArrayList<HouseholdSizeItem> householdSizes = energyFormOptions.householdSizes;
                if (householdSizes != null) {
                    householdSizes.add(householdSizeItem);
                }
            }
            int occupancyCount = options.optJSONArray("oOccupancyList") == null ? 0
                    : options.optJSONArray("oOccupancyList").length();
            for (int index = 0; index < occupancyCount; index++) {
                JSONObject item = options.optJSONArray("oOccupancyList").optJSONObject(index);
                new OccupancyType();
                OccupancyType occupancyType = new OccupancyType();
                // The occupancy label is read from the "OccupancyType" key into the name field.
                occupancyType.name = item.optString("OccupancyType", "");
                occupancyType.id = item.optString("ID", "");
                ArrayList<OccupancyType> occupancyTypes = energyFormOptions.occupancyTypes;
                if (occupancyTypes != null) {
                    occupancyTypes.add(occupancyType);
                }
            }
            int monthlyBillCount = options.optJSONArray("oMonthlyEnergyBills") == null ? 0
                    : options.optJSONArray("oMonthlyEnergyBills").length();
            for (int index = 0; index < monthlyBillCount; index++) {
                JSONObject item = options.optJSONArray("oMonthlyEnergyBills").optJSONObject(index);
                MonthlyBillItem monthlyBillItem = new MonthlyBillItem();
                // The bill label is read from "TypicalMonthlyEnergyBills", a key whose name
                // differs from the field name.
                monthlyBillItem.monthlyEnergyBill = item.optString("TypicalMonthlyEnergyBills", "");
                monthlyBillItem.id = item.optString("ID", "");
                ArrayList<MonthlyBillItem> monthlyBills = energyFormOptions.monthlyBills;
                if (monthlyBills != null) {
                    monthlyBills.add(monthlyBillItem);
                }
            }
            int incomeRangeCount = options.optJSONArray("oIncomeRangeList") == null ? 0
                    : options.optJSONArray("oIncomeRangeList").length();
            for (int index = 0; index < incomeRangeCount; index++) {
                JSONObject item = options.optJSONArray("oIncomeRangeList").optJSONObject(index);
                LabeledValue labeledValue = new LabeledValue();
                // Only the "IncomeRange" label and the "ID" reach the LabeledValue, and the id
                // becomes its value. For example, {"IncomeRange":"Under 20k","ID":"2"} gives label
                // "Under 20k" and value "2".
                labeledValue.label = item.optString("IncomeRange", "");
                item.optString("RangeFromValue", "");
                item.optString("RangeToValue", "");
                item.optString("LIHEAP", "");
                item.optString("CARE", "");
                labeledValue.value = item.optString("ID", "");
                ArrayList<LabeledValue> incomeRanges = energyFormOptions.incomeRanges;
                if (incomeRanges != null) {
                    incomeRanges.add(labeledValue);
                }
            }
        }
        // Returned even when nothing was parsed, so this method never returns null for a non-null
        // argument.
        return energyFormOptions;
    }
}
