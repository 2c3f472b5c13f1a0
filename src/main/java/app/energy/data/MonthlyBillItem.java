/*
 * Monthly bill label and id as text, both filled by EnergyFormOptions.fromJson.
 */
package app.energy.data;

public final class MonthlyBillItem {
    public String id;
    public String monthlyEnergyBill;
}
