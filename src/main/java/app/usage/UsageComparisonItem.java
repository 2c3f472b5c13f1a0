/*
 * Turns a current and a previous UsageReading into one comparable bar value. getValue asks
 * ViewModeMapper for the mode of unit and picks units used (mode 0) or bill amount (mode 1), while
 * isCurrent chooses which of the two readings supplies it. compareTo orders items by that value,
 * and getColor tints them by the same flag.
 */
package app.usage;

import android.graphics.Color;

import app.address.ChooserUtils;
import app.data2.ScmBar;
import app.solver.ViewModeMapper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class UsageComparisonItem implements ScmBar {

    public UsageReading currentUsage;

    public UsageReading previousUsage;

    public boolean isCurrent;

    public String name;

    public String primaryLabel;

    public int unit;

    public UsageComparisonItem(UsageReading currentUsage, UsageReading previousUsage, boolean isCurrent, String name, String primaryLabel, String secondaryLabel, int unit) {
        Intrinsics.checkNotNullParameter(currentUsage, "currentUsage");
        Intrinsics.checkNotNullParameter(previousUsage, "previousUsage");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(primaryLabel, "primaryLabel");
        Intrinsics.checkNotNullParameter(secondaryLabel, "secondaryLabel");
        ChooserUtils.checkNotNull(unit, "unit");
        this.currentUsage = currentUsage;
        this.previousUsage = previousUsage;
        this.isCurrent = isCurrent;
        this.name = name;
        this.primaryLabel = primaryLabel;
        this.unit = unit;
    }

    @Override
    public float getValue() {
        double value;
        int mode = ViewModeMapper.toMode(this.unit);
        if (mode == 0) {
            if (this.isCurrent) {
                value = this.currentUsage.unitsUsed;
            } else {
                value = this.previousUsage.unitsUsed;
            }
            return (float) value;
        } else if (mode != 1) {
            // Any mode other than 0 or 1 throws NoWhenBranchMatchedException, so every unit passed
            // in needs toMode to give 0 or 1.
            throw new NoWhenBranchMatchedException();
        } else if (this.isCurrent) {
            return (float) this.currentUsage.billAmount;
        } else {
            return (float) this.previousUsage.billAmount;
        }
    }

    @Override
    public int compareTo(ScmBar object) {
        // Compares by getValue only, so a current item and a previous item with equal amounts
        // compare as 0.
        ScmBar scmBar = (ScmBar) object;
        Intrinsics.checkNotNullParameter(scmBar, "other");
        return Float.compare(getValue(), scmBar.getValue());
    }

    public final int getColor() {
        // The non-current color is the current RGB with an alpha byte in front (#AARRGGBB form),
        // so the two colors differ only in opacity.
        return Color.parseColor(this.isCurrent ? "#0077DA" : "#BF0077DA");
    }

    public final Pair<UsageReading, UsageReading> getUsagePair() {
        return new Pair<>(this.currentUsage, this.previousUsage);
    }
}
