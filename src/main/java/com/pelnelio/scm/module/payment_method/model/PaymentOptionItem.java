/*
 * A chooser option for a payment type, holding an option id and a title. CREATOR rebuilds it from
 * a parcel by reading the two strings in the same order that writeToParcel writes them.
 */
package com.pelnelio.scm.module.payment_method.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.scm.application.chooser.OptionItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PaymentOptionItem extends OptionItem {
    public static final PaymentOptionItemCreator CREATOR = new PaymentOptionItemCreator(null);

    private final String paymentOptionType;
    private final String title;

    public PaymentOptionItem(String str, String str2) {
        paymentOptionType=str;
        title=str2;
    }

    @Override
    public String getOptionId(){
        return paymentOptionType;
    }

    @Override
    public String getTitle(){
        return title;
    }

    public static final class PaymentOptionItemCreator implements Parcelable.Creator {
        public PaymentOptionItemCreator(DefaultConstructorMarker marker) {}

        @Override
        public Object createFromParcel(Parcel parcel){
            String type = parcel.readString();
            String optionTitle = parcel.readString();

            // Null strings from the parcel become "", so a rebuilt item never has a null id or
            // title.
            PaymentOptionItem paymentOptionItem = new PaymentOptionItem(type == null ? "" : type, optionTitle == null ? "" : optionTitle);
            return paymentOptionItem;
        }

        @Override
        public Object[]newArray(int i){
            PaymentOptionItem[] paymentOptionItemArr = new PaymentOptionItem[i];
            return paymentOptionItemArr;
        }
    }



    @Override
    public String getSubTitle() {
        // Payment options have no subtitle, so this returns null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: createFromParcel reads the type first, then the title.
        dest.writeString(paymentOptionType);
        dest.writeString(title);
    }
}
