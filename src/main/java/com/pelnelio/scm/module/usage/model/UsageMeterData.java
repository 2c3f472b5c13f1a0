/*
 * Holds one meter as a selectable option. ParcelCreator.parseMeterList builds the entries from
 * JSON meter records, keeping each record's raw text. The meter number serves as the option id,
 * the title reads "Gas" or "Electric" followed by the number, and the address is the subtitle. The
 * parcel form writes six strings in a fixed order, and the Parcel constructor must read them in
 * that same order. jsonString is not parceled, so a restored instance has "" there.
 */
package com.pelnelio.scm.module.usage.model;

import app.text.StringUtils;

import org.json.JSONObject;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;

import app.mediapicker.CommonHelpers;

import prefs.PreferenceStore;

import org.json.JSONArray;

public final class UsageMeterData extends OptionItem {
    /**
     * Android looks up this field to recreate instances from a parcel. The constructor argument is
     * ignored.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator(null);
    private String address;
    private boolean isAMI;
    private String jsonString;
    private String meterNumber;
    private String meterType;
    private String status;
    public String flagDefault = "";

    public static final class ParcelCreator implements Parcelable.Creator<UsageMeterData> {
        public ParcelCreator(PreferenceStore preferenceStore) {
        }

        @Override
        public UsageMeterData createFromParcel(Parcel parcel) {
            return new UsageMeterData(parcel);
        }

        /** Same as parseMeterList. */
        public final ArrayList<UsageMeterData> fromJsonArray(JSONArray jsonMeterList) {
            return parseMeterList(jsonMeterList);
        }

        public final ArrayList<UsageMeterData> parseMeterList(JSONArray jsonMeterList) {
            // The capacity is an upper bound because entries that are not JSON objects are
            // skipped. For example, [{...}, "x", {...}] yields two meters.
            ArrayList<UsageMeterData> arrayList = new ArrayList<>(jsonMeterList.length());
            int length = jsonMeterList.length();
            for (int index = 0; index < length; index++) {
                if (jsonMeterList.opt(index) instanceof JSONObject) {
                    JSONObject jsonObject = jsonMeterList.optJSONObject(index);
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    UsageMeterData usageMeterData = new UsageMeterData();
                    // The whole record is kept as text alongside the fields picked out below.
                    String jsonString = jsonObject.toString();
                    usageMeterData.setJsonString(jsonString);
                    // Parsed meters are marked non-AMI, unlike the no-arg constructor, whose
                    // default is true.
                    usageMeterData.setAmi(false);
                    String meterType = jsonObject.optString("meterType", "");
                    usageMeterData.setMeterType(meterType);
                    String meterNumber = jsonObject.optString("meterNumber", "");
                    usageMeterData.setMeterNumber(meterNumber);
                    // The key is "Status" with a capital S. Like every field read here, a missing
                    // key yields "".
                    String status = jsonObject.optString("Status", "");
                    usageMeterData.setStatus(status);
                    String address = jsonObject.optString("serviceAddress1", "");
                    usageMeterData.setAddress(address);
                    // "Y" marks the account's default meter.
                    usageMeterData.flagDefault = jsonObject.optString("flagDefault", "");
                    arrayList.add(usageMeterData);
                }
            }
            return arrayList;
        }

        @Override
        public UsageMeterData[] newArray(int size) {
            return new UsageMeterData[size];
        }
    }

    /**
     * Every string starts as "" so the getters never return null for an unset meter.
     */
    public UsageMeterData() {
        this.meterType = "";
        this.meterNumber = "";
        this.status = "";
        this.address = "";
        this.isAMI = true;
        this.jsonString = "";
    }

    public final String getFullDescription() {
        // Fills "%s %s\n%s" with the service name, meter number and address. For example, type
        // "g", number "123" and address "1 Main St" give "Gas 123" on one line and "1 Main St" on
        // the next.
        return CommonHelpers.format(new Object[]{StringUtils.equalsIgnoreCase(this.meterType, "G", true) ? "Gas" : "Electric", this.meterNumber, this.address}, 3, "%s %s\n%s", "format(format, *args)");
    }

    public final String getMeterNumber() {
        return this.meterNumber;
    }

    /** The service of the meter as getTitle() names it: "Gas" for meter type "G" (any case), otherwise "Electric". */
    public final String getServiceName() {
        return StringUtils.equalsIgnoreCase(this.meterType, "G", true) ? "Gas" : "Electric";
    }

    /** The meter number. */
    public final String getMeterId() {
        return this.meterNumber;
    }

    @Override
    public String getOptionId() {
        // Options are identified by meter number, so two meters with the same number share an id.
        return this.meterNumber;
    }

    @Override
    public String getSubTitle() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setAmi(boolean isAMI) {
        this.isAMI = isAMI;
    }

    public final void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public final void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public final void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getTitle() {
        // Any meter type other than "G" in any case counts as Electric, including "". For example,
        // type "E" and number "456" give "Electric 456".
        return CommonHelpers.format(new Object[]{StringUtils.equalsIgnoreCase(this.meterType, "G", true) ? "Gas" : "Electric", this.meterNumber}, 2, "%s %s", "format(format, *args)");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.meterType);
        parcel.writeString(this.meterNumber);
        parcel.writeString(this.status);
        parcel.writeString(this.address);
        // The boolean travels as the string "1" or "0" and is read back with "1".equals.
        parcel.writeString(this.isAMI ? "1" : "0");
        parcel.writeString(this.flagDefault);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is reset to its default before the reads so that any read returning null falls
     * back to "". A null or unexpected AMI string becomes false. The reads follow writeToParcel's
     * order: type, number, status, address, AMI, flagDefault.
     */
    public UsageMeterData(Parcel parcel) {
        this.meterType = "";
        this.meterNumber = "";
        this.status = "";
        this.address = "";
        this.isAMI = true;
        this.jsonString = "";
        String readString = parcel.readString();
        this.meterType = readString == null ? "" : readString;
        String readString2 = parcel.readString();
        this.meterNumber = readString2 == null ? "" : readString2;
        String readString3 = parcel.readString();
        this.status = readString3 == null ? "" : readString3;
        String readString4 = parcel.readString();
        this.address = readString4 == null ? "" : readString4;
        this.isAMI = "1".equals(parcel.readString());
        String readString5 = parcel.readString();
        this.flagDefault = readString5 == null ? "" : readString5;
    }
}
