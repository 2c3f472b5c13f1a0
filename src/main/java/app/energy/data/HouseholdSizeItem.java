/*
 * Household-size label and id as text, both filled by EnergyFormOptions.fromJson.
 */
package app.energy.data;

public final class HouseholdSizeItem {
    public String householdSize;
    public String id;
}
