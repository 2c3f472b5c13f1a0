package app.energy.data;

import app.occupancy.OccupancyType;
import app.provider.UtilityProvider;
import java.util.ArrayList;

/**
 * Lists start empty and non-null, so a response without Data yields five empty lists rather than
 * nulls.
 */
public final class EnergyFormOptions {
    public ArrayList<HouseholdSizeItem> householdSizes = new ArrayList<>();
    public ArrayList<LabeledValue> incomeRanges = new ArrayList<>();
    public ArrayList<MonthlyBillItem> monthlyBills = new ArrayList<>();
    public ArrayList<OccupancyType> occupancyTypes = new ArrayList<>();
    public ArrayList<UtilityProvider> utilityProviders = new ArrayList<>();

    /**
     * Reads option lists for the form from the first element of the Data array only. Each list is
     * appended in the order the response gives.
     */
    public static final EnergyFormOptions fromJson(an.c_2 jsonObject) {
        EnergyFormOptions energyFormOptions = new EnergyFormOptions();
        an.a_2 data = jsonObject.t("Data");
        // Without a Data array nothing is filled and the empty lists are returned.
        if (data != null) {
            // Only index 0 is read; any further elements of Data are ignored.
            an.c_2 options = data.j(0);
            int providerCount = options.t("oUtilityProviders").g();
            // The count is taken once before the loop, and the array is looked up again by key for
            // each item.
            for (int index = 0; index < providerCount; index++) {
                an.c_2 item = options.t("oUtilityProviders").c(index);
                new UtilityProvider(7);
                UtilityProvider utilityProvider = new UtilityProvider(7);
                utilityProvider.name = item.x("UtilityProviderName", "");
                // IDs are kept as text, not parsed, in every list built here.
                utilityProvider.id = item.x("ID", "");
                ArrayList<UtilityProvider> utilityProviders = energyFormOptions.utilityProviders;
                if (utilityProviders != null) {
                    utilityProviders.add(utilityProvider);
                }
            }
            int householdSizeCount = options.t("oHouseHoldSizeList").g();
            for (int index = 0; index < householdSizeCount; index++) {
                an.c_2 item = options.t("oHouseHoldSizeList").c(index);
                HouseholdSizeItem householdSizeItem = new HouseholdSizeItem();
                householdSizeItem.householdSize = item.x("HouseholdSize", "");
                householdSizeItem.id = item.x("ID", "");
                ArrayList<HouseholdSizeItem> householdSizes = energyFormOptions.householdSizes;
                if (householdSizes != null) {
                    householdSizes.add(householdSizeItem);
                }
            }
            int occupancyCount = options.t("oOccupancyList").g();
            for (int index = 0; index < occupancyCount; index++) {
                an.c_2 item = options.t("oOccupancyList").c(index);
                new OccupancyType(8);
                OccupancyType occupancyType = new OccupancyType(8);
                occupancyType.name = item.x("OccupancyType", "");
                occupancyType.id = item.x("ID", "");
                ArrayList<OccupancyType> occupancyTypes = energyFormOptions.occupancyTypes;
                if (occupancyTypes != null) {
                    occupancyTypes.add(occupancyType);
                }
            }
            int monthlyBillCount = options.t("oMonthlyEnergyBills").g();
            for (int index = 0; index < monthlyBillCount; index++) {
                an.c_2 item = options.t("oMonthlyEnergyBills").c(index);
                MonthlyBillItem monthlyBillItem = new MonthlyBillItem();
                monthlyBillItem.monthlyEnergyBill = item.x("TypicalMonthlyEnergyBills", "");
                monthlyBillItem.id = item.x("ID", "");
                ArrayList<MonthlyBillItem> monthlyBills = energyFormOptions.monthlyBills;
                if (monthlyBills != null) {
                    monthlyBills.add(monthlyBillItem);
                }
            }
            int incomeRangeCount = options.t("oIncomeRangeList").g();
            for (int index = 0; index < incomeRangeCount; index++) {
                an.c_2 item = options.t("oIncomeRangeList").c(index);
                LabeledValue labeledValue = new LabeledValue();
                // Only the range text and its ID are kept for each income range: label takes
                // IncomeRange and value takes ID.
                labeledValue.label = item.x("IncomeRange", "");
                item.x("RangeFromValue", "");
                item.x("RangeToValue", "");
                item.x("LIHEAP", "");
                item.x("CARE", "");
                labeledValue.value = item.x("ID", "");
                ArrayList<LabeledValue> incomeRanges = energyFormOptions.incomeRanges;
                if (incomeRanges != null) {
                    incomeRanges.add(labeledValue);
                }
            }
        }
        return energyFormOptions;
    }
}
