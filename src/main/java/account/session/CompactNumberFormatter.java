/*
 * Turns a double into short text with a magnitude suffix, and strips non-numeric characters from
 * strings. formatCompact handles the sign by recursion and prints values under 1000 with a fixed
 * number of decimals. For larger values it takes the suffix of the largest threshold not above the
 * value, stepping down one suffix when the scaled figure is under 100.
 */
package account.session;

import app.address.ChooserUtils;
import app.mediapicker.CommonHelpers;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import kotlin.jvm.internal.Intrinsics;

public final class CompactNumberFormatter {

    public static final CompactNumberFormatter INSTANCE = null;

    public static final NavigableMap<Double, String> suffixByMagnitude = new TreeMap<>();

    public static final String kiloSuffix = "K";
    public static final String megaSuffix = "M";
    public static final String gigaSuffix = "G";
    public static final String teraSuffix = "T";
    public static final String petaSuffix = "P";
    public static final String exaSuffix = "E";

    static {
        suffixByMagnitude.put(1e3, kiloSuffix);
        suffixByMagnitude.put(1e6, megaSuffix);
        suffixByMagnitude.put(1e9, gigaSuffix);
        suffixByMagnitude.put(1e12, teraSuffix);
        suffixByMagnitude.put(1e15, petaSuffix);
        suffixByMagnitude.put(1e18, exaSuffix);
    }

    public static final String formatCompact(double value, int decimalLength) {
        String doubleFormatterPattern;
        if (value < 0) {
            return ChooserUtils.concatStrings("-", formatCompact(-value, decimalLength));
        }
        if (value < 1000) {
            String string = Double.toString(value);
            Intrinsics.checkNotNullExpressionValue(string, "toString(value)");
            boolean isNumeric = false;
            try {
                Double.parseDouble(string);
                isNumeric = true;
            } catch (NumberFormatException e) {
                // not a plain number, returned unchanged
            }
            if (isNumeric) {
                // Goes through BigDecimal, so rounding works on the printed digits: 12.345 with 2
                // decimals gives 12.35.
                String format = "%." + decimalLength + "f";
                BigDecimal number = new BigDecimal(string);
                string = String.format(new Locale("en", "US"), format, number);
            }
            return string;
        }
        // floorEntry finds the largest threshold at or below the value: 2,500,000 maps to 1e6 and
        // M.
        Map.Entry<Double, String> entry = suffixByMagnitude.floorEntry(value);
        double magnitude = entry.getKey();
        String strValue = entry.getValue();
        int divisor = 10;
        // Dividing by a tenth of the magnitude and then by 10 equals dividing by the magnitude:
        // 2,500,000 gives 25, then 2.5.
        double value2 = value / (magnitude / divisor);
        double number = value2 / divisor;
        // A figure under 100 is multiplied by 1000 and takes the next smaller suffix, so with 0
        // decimals 2,500,000 prints as 2,500K and 1500 as 1,500 with no suffix, while 250,000
        // stays 250K.
        if (number < 100) {
            int thousand = 1000;
            number *= thousand;
            Intrinsics.checkNotNullExpressionValue(strValue, "suffix");
            if (Intrinsics.areEqual(strValue, kiloSuffix)) {
                strValue = "";
            } else if (Intrinsics.areEqual(strValue, megaSuffix)) {
                strValue = kiloSuffix;
            } else if (Intrinsics.areEqual(strValue, gigaSuffix)) {
                strValue = megaSuffix;
            } else if (Intrinsics.areEqual(strValue, teraSuffix)) {
                strValue = gigaSuffix;
            } else if (Intrinsics.areEqual(strValue, petaSuffix)) {
                strValue = teraSuffix;
            } else if (Intrinsics.areEqual(strValue, exaSuffix)) {
                strValue = petaSuffix;
            } else {
                strValue = exaSuffix;
            }
        }
        String string2 = number + "";
        Intrinsics.checkNotNullParameter(string2, "number");
        Double parsedNumber = Double.parseDouble(string2);

        try {
            // US grouping with exactly decimalLength fraction digits: 1500 with 1 decimal gives
            // 1,500.0.
            NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
            nf.setMinimumFractionDigits(decimalLength);
            nf.setMaximumFractionDigits(decimalLength);
            doubleFormatterPattern = nf.format(parsedNumber);
            Intrinsics.checkNotNullExpressionValue(doubleFormatterPattern, "numberFormat.format(number)");
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback text has two decimals whatever decimalLength is.
            doubleFormatterPattern = "0.00";
        }

        String number2 = doubleFormatterPattern;
        return ChooserUtils.concatStrings(number2, strValue);
    }

    /**
     * Keeps only digits, dots and minus signs, in order: "$1,234.50" gives "1234.50". Only an
     * empty input yields "0"; input with nothing to keep, such as "abc", yields an empty string.
     */
    public static final String sanitizeNumber(String str) {
        String result;
        Intrinsics.checkNotNullParameter(str, "str");
        StringBuilder sb2 = new StringBuilder();
        for (int index = 0; index < str.length(); index++) {
            char ch = str.charAt(index);
            if (('0' <= ch && ch <= '9') || ch == '.' || ch == '-') {
                sb2.append(ch);
            }
        }
        result = sb2.toString();
        if (str.length() == 0) {
            result = "0";
        }
        return result;
    }
}
