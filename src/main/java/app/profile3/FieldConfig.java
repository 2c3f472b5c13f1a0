/*
 * Holds the settings for one input field: type, length limits, titles, a required flag, and blank
 * and invalid error messages, with some defaults chosen by a bit mask.
 */
package app.profile3;

import kotlin.jvm.internal.Intrinsics;

public final class FieldConfig {

    public final int fieldType;
    public final int maxLength;
    public final String title;
    public String subTitle;
    public final boolean required;
    public String secondaryTitle;
    public final String blankErrorMessage;
    public final String invalidErrorMessage;
    public int minLength;

    // n4 is a bit mask of the arguments that take their default value
    public FieldConfig(int n, int n2, String s, String string2, boolean bl, String string3, String string4, String string5, int n3, int n4) {
        // Defaults are applied before the null checks, so a masked string argument may be passed
        // as null; e.g. n4 = 0x30 forces required to true and secondaryTitle to "", while bits
        // below 0x10 change nothing here.
        if ((n4 & 0x10) != 0) {
            bl = true;
        }
        if ((n4 & 0x20) != 0) {
            string3 = "";
        }
        if ((n4 & 0x40) != 0) {
            string4 = "";
        }
        if ((n4 & 0x80) != 0) {
            string5 = "";
        }
        // subTitle has no default bit, so it must always be passed non-null.
        Intrinsics.checkNotNullParameter(string2, "subTitle");
        Intrinsics.checkNotNullParameter(string3, "secondaryTitle");
        Intrinsics.checkNotNullParameter(string4, "blankErrorMessage");
        Intrinsics.checkNotNullParameter(string5, "invalidErrorMessage");
        if ((n4 & 0x100) != 0) {
            n3 = 0;
        }
        this.fieldType = n;
        this.maxLength = n2;
        this.title = s;
        this.subTitle = string2;
        this.required = bl;
        this.secondaryTitle = string3;
        this.blankErrorMessage = string4;
        this.invalidErrorMessage = string5;
        this.minLength = n3;
    }
}
