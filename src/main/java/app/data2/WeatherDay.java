/*
 * Builds a weather entry from a JSON record and acts as an image target keyed by the day's icon
 * URL. fromRecord runs many keys through StringHelpersKt.trimmedOrEmpty but stores only
 * High_fahrenheit and Icon_url. getTag returns the stored icon URL, and setBitmap and getBitmap
 * hold the image that belongs to it.
 */
package app.data2;

import android.graphics.Bitmap;
import org.json.JSONObject;
import account.session.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;

public final class WeatherDay implements ImageTarget {
    /**
     * Null until setBitmap is called; getBitmap returns whatever was last set.
     */
    public Bitmap bitmap;
    public String highFahrenheit = "";
    public String iconUrl = "";

    public static final WeatherDay fromRecord(JSONObject record) {
        // Unlike RatePlan.fromRecord, a null record is not replaced here, so the first optString
        // call throws NullPointerException.
        WeatherDay data = new WeatherDay();
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("Weatherdate", "")), "<set-?>");
        String highFahrenheit = StringHelpersKt.trimmedOrEmpty(record.optString("High_fahrenheit", ""));
        Intrinsics.checkNotNullParameter(highFahrenheit, "<set-?>");
        data.highFahrenheit = highFahrenheit;
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("Low_fahrenheit", "")), "<set-?>");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("Maxhumidity", "")), "<set-?>");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("Minhumidity", "")), "<set-?>");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("Icon", "")), "<set-?>");
        String iconUrl = StringHelpersKt.trimmedOrEmpty(record.optString("Icon_url", ""));
        Intrinsics.checkNotNullParameter(iconUrl, "<set-?>");
        data.iconUrl = iconUrl;
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("Avehumidity", "")), "<set-?>");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("Avgfahrenheit", "")), "<set-?>");
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(record.optString("Hourly", "")), "<set-?>");
        return data;
    }

    @Override
    public String getTag() {
        // The tag is the iconUrl field itself, so days that share an icon URL share a tag.
        return this.iconUrl;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
}
