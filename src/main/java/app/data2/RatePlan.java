/*
 * Builds a rate entry from a JSON record and exposes its Rate text as a numeric bar value.
 * fromRecord runs several keys through StringHelpersKt.trimmedOrEmpty but keeps only the Rate
 * result, in the rate field. getValue parses that stored text into a float on each call, for code
 * that reads plans as BarValue.
 */
package app.data2;

import org.json.JSONObject;
import account.session.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;
import java.text.NumberFormat;
import java.util.Locale;

public final class RatePlan implements BarValue {
    /**
     * Stays empty until fromRecord sets it; getValue reads it afresh on every call.
     */
    public String rate = "";

    public static final RatePlan fromRecord(JSONObject record) {
        // A null record is swapped for an empty one, so every key falls back to its empty default
        // instead of throwing.
        if (record == null) {
            record = new JSONObject();
        }
        RatePlan data = new RatePlan();
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("PlanType", "")), "<set-?>");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("Type", "")), "<set-?>");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("CurrentTime", "")), "<set-?>");
        String rate = StringHelpersKt.trimmedOrEmpty(record.optString("Rate", ""));
        Intrinsics.checkNotNullParameter(rate, "<set-?>");
        data.rate = rate;
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("TimeMeridian", "")), "<set-?>");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("colour", "")), "<set-?>");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("TierName", "")), "<set-?>");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("TierFrom", "")), "<set-?>");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("TierTo", "")), "<set-?>");
        return data;
    }

    @Override
    public int compareTo(ScmBar other) {
        // The cast runs first, so a ScmBar that is not a BarValue throws ClassCastException;
        // otherwise the result is always 0, and a plan ranks equal to anything.
        BarValue o = (BarValue) other;
        Intrinsics.checkNotNullParameter(o, "other");
        return 0;
    }

    @Override
    public float getValue() {
        String text = this.rate;
        if (text == null || text.length() == 0) {
            return 0.0F;
        }

        try {
            // Parsing takes the server's period decimal separator whatever the device's locale.
            // Parsing reads a leading number and ignores trailing text, e.g. "0.12 per
            // unit" gives 0.12. Empty or unparseable text gives 0.
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            Number res = nf.parse(text);
            // parse can return a Long or a Double; floatValue narrows either one, e.g. "3" gives
            // 3.0.
            return res != null ? res.floatValue() : 0.0F;
        } catch (Exception ignored) {
            return 0.0F;
        }
    }
}
