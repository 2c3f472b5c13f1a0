/*
 * Builds a selectable form option from a JSON object and carries it between screens as a
 * Parcelable. Creator.fromJson copies the JSON fields into the item, looks up ML_KEY in
 * LanguageCache.labels, URL-decodes the result and stores it as the item value. getTitle repeats
 * that lookup to pick a display title. Both paths first load the language cache on a single-thread
 * executor and block until it finishes when labels is empty. writeToParcel and the Parcel
 * constructor must keep the same field order, and the raw JSON is not carried across the Parcel.
 */
package com.pelnelio.scm.module.smart_form.model;

import org.json.JSONObject;

import android.os.Parcel;
import android.os.Parcelable;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;

import prefs.PreferenceStore;

import logging.ErrorLogger;

public final class OptionItem extends com.pelnelio.scm.application.chooser.OptionItem {
    public static final Creator CREATOR = new Creator(null);

    private boolean isChecked;
    private String itemName = "";
    private String itemValue = "";
    private String mlKey = "";
    private String childFormName = "";
    private int childFormId;
    private int order;
    /**
     * Source JSON kept for callers; it is not written to the Parcel, so an item rebuilt from a
     * Parcel has a null jsonObject.
     */
    private JSONObject jsonObject;

    public OptionItem() {}

    public final void setChecked(boolean checked) {
        isChecked = checked;
    }

    public final void setItemName(String str) {
        itemName = str;
    }

    public final void setItemValue(String str) {
        itemValue = str;
    }

    public final void setMlKey(String str) {
        mlKey = str;
    }

    public final void setChildFormName(String str) {
        childFormName = str;
    }

    public final void setChildFormId(int i) {
        childFormId = i;
    }

    public final void setOrder(int i) {
        order = i;
    }

    public final void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Returns itemValue, which fromJson fills with the decoded translation of ML_KEY rather than a
     * separate id field.
     */
    @Override
    public String getOptionId() {
        return itemValue;
    }

    /**
     * The option's value, the same as getOptionId.
     */
    public String getValue() {
        return itemValue;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public String getTitle() {
        // The title starts from mlKey, is replaced by its translation when labels holds a
        // non-empty one, and falls back to itemName only when the result is null or empty.
        String key = mlKey;
        // The language code comes from the stored preference, with "EN" as the default passed in;
        // it only selects which language the load task fetches.
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the translations synchronously while the cache is still empty.
        if (LanguageCache.labels.isEmpty()) {
            List languages = new ArrayList(1);
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future submit = newSingleThreadExecutor.submit(new LanguageLoadTask(languageCode, 3));
            newSingleThreadExecutor.shutdown();
            try {
                // get() blocks the calling thread until the task ends; on interruption or task
                // failure the error is only logged and the lookup below runs against whatever
                // labels holds.
                languages = (List) submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
            }
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        String translation = LanguageCache.labels.get(key);
        if (!StringHelpersKt.isNullOrEmpty(translation)) {
            key = translation;
        }
        // Example: mlKey "PAY" with label "Pay now" gives "Pay now"; "PAY" with no label gives
        // "PAY"; an empty mlKey with no label gives itemName.
        return StringHelpersKt.isNullOrEmpty(key) ? itemName : key;
    }

    public final int getChildFormId() {
        return childFormId;
    }

    public final String getItemName() {
        return itemName;
    }

    public final String getItemValue() {
        return itemValue;
    }

    public final JSONObject getJsonObject() {
        return jsonObject;
    }

    public final String getMlKey() {
        return mlKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here (checked byte, four strings, two ints) must match the Parcel
        // constructor exactly, or every later field is read at the wrong position.
        parcel.writeByte(isChecked ? (byte) 1 : (byte) 0);
        parcel.writeString(itemName);
        parcel.writeString(itemValue);
        parcel.writeString(mlKey);
        parcel.writeString(childFormName);
        parcel.writeInt(childFormId);
        parcel.writeInt(order);
    }

    public final boolean isChecked() {
        return isChecked;
    }

    public static final class Creator implements Parcelable.Creator {
        public Creator(PreferenceStore preferenceStore) {}

        /**
         * Missing string fields become "" and missing "checked" becomes false, so a sparse JSON
         * object still yields a usable item.
         */
        public final OptionItem fromJson(JSONObject jsonObject) {
            OptionItem optionItem = new OptionItem();
            optionItem.setChecked(jsonObject.optBoolean("checked", false));
            String mlKey = jsonObject.optString("ML_KEY", "");
            optionItem.setMlKey(mlKey);
            String name = jsonObject.optString("name", "");
            optionItem.setItemName(name);
            String childFormName = jsonObject.optString("ChildFormName", "");
            optionItem.setChildFormName(childFormName);
            // ChildFormID and order arrive as strings and are converted through toIntOrDefault;
            // absent keys are handed over as "".
            optionItem.setChildFormId(StringHelpersKt.toIntOrDefault(jsonObject.optString("ChildFormID", ""), 0, 1));
            optionItem.setOrder(StringHelpersKt.toIntOrDefault(jsonObject.optString("order", ""), 0, 1));
            // The label translation and decoding are done here, at build time, so the stored item
            // value is already the display text rather than the raw key.
            try {
                String key = jsonObject.optString("ML_KEY", "");
                String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                LanguageCache languageCache = LanguageCache.INSTANCE;
                // Load the translations synchronously while the cache is still empty.
                if (LanguageCache.labels.isEmpty()) {
                    List languages = new ArrayList(1);
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    Future submit = newSingleThreadExecutor.submit(new LanguageLoadTask(languageCode, 3));
                    newSingleThreadExecutor.shutdown();
                    try {
                        languages = (List) submit.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e2) {
                        ErrorLogger.log(e2);
                    }
                }
                LanguageCache languageCache2 = LanguageCache.INSTANCE;
                String translation = LanguageCache.labels.get(key);
                if (!StringHelpersKt.isNullOrEmpty(translation)) {
                    key = translation;
                }
                // URL decoding turns "+" into a space and %XX escapes into UTF-8 bytes; a
                // malformed escape leaves the label undecoded.
                String decode;
                try {
                    // Decoding runs on the translated text as well as on a raw key, so a "+" in a
                    // translation also becomes a space.
                    decode = URLDecoder.decode(key, "UTF-8");
                } catch (IllegalArgumentException e) {
                    decode = key;
                }
                optionItem.setItemValue(decode);

            } catch (UnsupportedEncodingException e) {
                ErrorLogger.log(e);
            }
            optionItem.setJsonObject(jsonObject);
            return optionItem;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new OptionItem(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new OptionItem[i];
        }
    }

    /**
     * Reads in the same order as writeToParcel; each null string is turned into "" so the getters
     * never return null after a Parcel round trip.
     */
    public OptionItem(Parcel parcel) {
        this.itemName = "";
        this.itemValue = "";
        this.mlKey = "";
        this.childFormName = "";
        this.isChecked = parcel.readByte() != 0;
        String readString = parcel.readString();
        this.itemName = readString == null ? "" : readString;
        String readString2 = parcel.readString();
        this.itemValue = readString2 == null ? "" : readString2;
        String readString3 = parcel.readString();
        this.mlKey = readString3 == null ? "" : readString3;
        String readString4 = parcel.readString();
        this.childFormName = readString4 == null ? "" : readString4;
        this.childFormId = parcel.readInt();
        this.order = parcel.readInt();
    }
}
