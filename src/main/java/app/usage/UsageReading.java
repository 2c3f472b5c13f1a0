/*
 * Holds one meter reading as mutable public fields, with text defaulting to "" and numbers to
 * zero; UsageHistory.fromJson fills them from JSON.
 */
package app.usage;

public final class UsageReading implements Cloneable {

    public String serviceAccountId = "";

    public String meterId = "";

    public String status = "";

    public String nextReadDate = "";

    public String readDate = "";

    public String readMethod = "";

    public double averageTemp;

    public int numberOfBillingDays;

    public double unitsUsed;

    public double billAmount;
    public double yearlyDeviation;

    public double costPerDay;

    public long reading;

    @Override
    public UsageReading clone() {
        // Copies field by field into a new instance instead of calling super.clone, so any field
        // added to the class must also be copied here or clones keep its default. Strings are
        // shared between copies, since String is immutable.
        UsageReading usageReading = new UsageReading();
        usageReading.serviceAccountId = this.serviceAccountId;
        usageReading.meterId = this.meterId;
        usageReading.status = this.status;
        usageReading.nextReadDate = this.nextReadDate;
        usageReading.readDate = this.readDate;
        usageReading.readMethod = this.readMethod;
        usageReading.averageTemp = this.averageTemp;
        usageReading.numberOfBillingDays = this.numberOfBillingDays;
        usageReading.unitsUsed = this.unitsUsed;
        usageReading.billAmount = this.billAmount;
        usageReading.yearlyDeviation = this.yearlyDeviation;
        usageReading.costPerDay = this.costPerDay;
        usageReading.reading = this.reading;
        return usageReading;
    }
}
