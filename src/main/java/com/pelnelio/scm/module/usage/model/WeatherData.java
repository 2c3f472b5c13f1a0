package com.pelnelio.scm.module.usage.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.data2.ImageTarget;
import app.data2.ScmBar;

/**
 * One day of the weather chart: its date (Weatherdate, MM/dd/yyyy, kept as epoch millis), its high
 * temperature in Fahrenheit, which is also the bar's value, and its weather icon, loaded as the
 * bitmap of the bar. unit holds the bar's x label and rank its color.
 */
public final class WeatherData implements ScmBar, ImageTarget {
    public long weatherDate;
    public String highFahrenheit = "";
    public String iconUrl = "";
    public String unit;
    public int rank;
    public Bitmap bitmap;

    /**
     * Reads Weatherdate, High_fahrenheit and Icon_url; a date that does not parse stays 0.
     */
    public static WeatherData fromRecord(JSONObject record) {
        WeatherData data = new WeatherData();
        String date = record.optString("Weatherdate", "");
        try {
            data.weatherDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            data.weatherDate = 0L;
        }
        data.highFahrenheit = record.optString("High_fahrenheit", "");
        data.iconUrl = record.optString("Icon_url", "");
        return data;
    }

    @Override
    public float getValue() {
        try {
            return Float.parseFloat(highFahrenheit);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    public int compareTo(ScmBar other) {
        return Float.compare(getValue(), other.getValue());
    }

    @Override
    public String getTag() {
        return iconUrl;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
