/*
 * Wraps one UsageReading as a comparable bar value: getValue returns billAmount when selectedUnit
 * is 2 and unitsUsed for any other unit, and compareTo orders items by that value.
 */
package app.usage;

import app.address.ChooserUtils;
import app.data2.ScmBar;

import kotlin.jvm.internal.Intrinsics;

public final class UsageItem implements ScmBar {

    public UsageReading usageData;

    public String primaryLabel;

    public String secondaryLabel;

    public final int selectedUnit;

    /**
     * A null name takes the default, "".
     */
    public UsageItem(UsageReading usageData, String name, String primaryLabel, String secondaryLabel, int selectedUnit) {
        // Passes mask 2 only for a null name, so name becomes "" before the null check;
        // secondaryLabel gets no default through this constructor.
        this(usageData, name, primaryLabel, secondaryLabel, selectedUnit, name == null ? 2 : 0);
    }

    // bits of defaultsMask select default values for name (2) and secondaryLabel (8)
    public UsageItem(UsageReading usageData, String name, String primaryLabel, String secondaryLabel, int selectedUnit, int defaultsMask) {
        // Defaults are applied before the null checks, so a masked null argument passes them,
        // while an unmasked null throws.
        if ((defaultsMask & 2) != 0) {
            name = "";
        }
        if ((defaultsMask & 8) != 0) {
            secondaryLabel = "";
        }
        Intrinsics.checkNotNullParameter(usageData, "usageData");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(primaryLabel, "primaryLabel");
        Intrinsics.checkNotNullParameter(secondaryLabel, "secondaryLabel");
        ChooserUtils.checkNotNull(selectedUnit, "selectedUnit");
        this.usageData = usageData;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.selectedUnit = selectedUnit;
    }

    @Override
    public int compareTo(ScmBar object) {
        ScmBar scmBar = (ScmBar) object;
        Intrinsics.checkNotNullParameter(scmBar, "other");
        // Compares by getValue only, so the ordering depends on selectedUnit, and items with
        // different units compare unlike amounts.
        return Float.compare(getValue(), scmBar.getValue());
    }

    @Override
    public float getValue() {
        double value;
        if (this.selectedUnit == 2) {
            value = this.usageData.billAmount;
        } else {
            value = this.usageData.unitsUsed;
        }
        return (float) value;
    }
}
