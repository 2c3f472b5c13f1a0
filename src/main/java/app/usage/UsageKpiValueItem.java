/*
 * Holds the fixed content of one KPI value card: a title, a reading, its unit text, and an
 * optional info icon and text. Instances are immutable and behave as values, with equals, hashCode
 * and toString covering all five fields.
 */
package app.usage;

import app.mediapicker.CommonHelpers;
import app.success.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class UsageKpiValueItem {

    public final String title;

    public final UsageReading meterReading;

    public final String usageUnit;

    public final boolean showInfoIcon;

    public final String informationText;

    /**
     * A card without info icon and information text.
     */
    public UsageKpiValueItem(String title, UsageReading meterReading, String usageUnit) {
        // Mask 24 sets bits 8 and 16, so showInfoIcon becomes false and informationText becomes ""
        // whatever was passed.
        this(title, meterReading, usageUnit, false, "", 24);
    }

    // bits of defaultsMask select default values for showInfoIcon (8) and informationText (16)
    public UsageKpiValueItem(String title, UsageReading meterReading, String usageUnit, boolean showInfoIcon, String informationText, int defaultsMask) {
        if ((defaultsMask & 8) != 0) {
            showInfoIcon = false;
        }
        // With bit 16 clear, the passed informationText is kept and must be non-null, which the
        // next checks enforce.
        informationText = (defaultsMask & 16) != 0 ? "" : informationText;
        Intrinsics.checkNotNullParameter(usageUnit, "usageUnit");
        Intrinsics.checkNotNullParameter(informationText, "informationText");
        this.title = title;
        this.meterReading = meterReading;
        this.usageUnit = usageUnit;
        this.showInfoIcon = showInfoIcon;
        this.informationText = informationText;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UsageKpiValueItem)) {
            return false;
        }
        UsageKpiValueItem usageKpiValueItem = (UsageKpiValueItem) obj;
        if (!Intrinsics.areEqual(this.title, usageKpiValueItem.title)) {
            return false;
        }
        // UsageReading does not override equals, so this is reference equality: two cards holding
        // separately parsed identical readings are unequal.
        if (!Intrinsics.areEqual(this.meterReading, usageKpiValueItem.meterReading)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.usageUnit, usageKpiValueItem.usageUnit)) {
            return false;
        }
        if (this.showInfoIcon != usageKpiValueItem.showInfoIcon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.informationText, usageKpiValueItem.informationText)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Requires title and meterReading to be non-null, since hashCode is called on both
        // directly; it uses the same fields as equals, chained with factor 31.
        int hashCode = this.meterReading.hashCode();
        return this.informationText.hashCode() + ((ResourceUtils.hashWith(this.usageUnit, (hashCode + (this.title.hashCode() * 31)) * 31, 31) + (this.showInfoIcon ? 1 : 0)) * 31);
    }

    @Override
    public String toString() {
        String title = this.title;
        UsageReading usageReading = this.meterReading;
        String usageUnit = this.usageUnit;
        boolean showInfoIcon = this.showInfoIcon;
        String informationText = this.informationText;
        // Prints the fields in declaration order, with meterReading shown through UsageReading's
        // default toString.
        return CommonHelpers.appendToString(new StringBuilder().append("UsageKPIValueItem(title=").append(title).append(", meterReading=")
                .append(usageReading).append(", usageUnit=").append(usageUnit).append(", showInfoIcon=").append(showInfoIcon)
                .append(", informationText="), informationText, ")");
    }
}
