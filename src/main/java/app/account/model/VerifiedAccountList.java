/*
 * Turns a verification response's JSON into a list of VerifiedAccount objects, each with its
 * Address list, plus validated and not-validated counts, and moves the counts through an Android
 * Parcel. fromJsonObject walks "entries", then each entry's "addresses". It builds accounts and
 * addresses from their no-argument constructors and fills fields key by key, with "" or false as
 * defaults. The parcel form holds only the two counts, so a restored list has no accounts.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VerifiedAccountList implements Parcelable {
    /**
     * The constructor argument is unused.
     */
    public static final VerifiedAccountListCreator CREATOR = new VerifiedAccountListCreator(null);
    public ArrayList<VerifiedAccount> accounts = new ArrayList<>();
    public int notValidatedCount;
    public int validatedCount;

    public static final class VerifiedAccountListCreator implements Parcelable.Creator<VerifiedAccountList> {
        public VerifiedAccountListCreator(DefaultConstructorMarker constructorMarker) {
        }

        public final VerifiedAccountList fromJsonObject(JSONObject jsonObject) {
            // A missing or non-array "entries" is treated as empty, giving zero accounts rather
            // than an error.
            JSONArray jsonArrayT = jsonObject.optJSONArray("entries");
            if (jsonArrayT == null) {
                jsonArrayT = new JSONArray();
            }
            VerifiedAccountList verifiedAccountList = new VerifiedAccountList();
            // Presized to the entry count; the final size can be smaller, because non-object
            // entries are skipped.
            ArrayList<VerifiedAccount> arrayListS = new ArrayList<>(jsonArrayT.length());
            int iG = jsonArrayT.length();
            for (int i10 = 0; i10 < iG; i10++) {
                // optJSONObject returns null for a non-object element; for example, entries [
                // {...}, 7, {...} ] yield two accounts.
                JSONObject jsonObjectJ = jsonArrayT.optJSONObject(i10);
                if (jsonObjectJ != null) {
                    VerifiedAccount verifiedAccount = new VerifiedAccount();
                    // The JSON key customerAccountId feeds accountNumber.
                    verifiedAccount.accountNumber = jsonObjectJ.optString("customerAccountId", "");
                    // Addresses follow the same rules: a missing array means none, and non-object
                    // elements are skipped.
                    JSONArray jsonArrayT2 = jsonObjectJ.optJSONArray("addresses");
                    if (jsonArrayT2 == null) {
                        jsonArrayT2 = new JSONArray();
                    }
                    ArrayList<Address> addresses = new ArrayList<>(jsonArrayT2.length());
                    int iG2 = jsonArrayT2.length();
                    for (int i11 = 0; i11 < iG2; i11++) {
                        JSONObject jsonObjectJ2 = jsonArrayT2.optJSONObject(i11);
                        if (jsonObjectJ2 != null) {
                            // Each key missing from the JSON yields "" or false, the same as the
                            // constructor's values.
                            Address address = new Address();
                            address.city = jsonObjectJ2.optString("city", "");
                            address.state = jsonObjectJ2.optString("state", "");
                            address.zip = jsonObjectJ2.optString("zip", "");
                            address.addressType = jsonObjectJ2.optString("addressType", "");
                            address.streetNumber = jsonObjectJ2.optString("streetNumber", "");
                            address.streetPrefix = jsonObjectJ2.optString("streetPrefix", "");
                            address.streetName = jsonObjectJ2.optString("streetName", "");
                            address.streetSuffix = jsonObjectJ2.optString("streetSuffix", "");
                            address.streetDirectionalSuffix = jsonObjectJ2.optString("streetDirectionalSuffix", "");
                            address.apartment = jsonObjectJ2.optString("apartment", "");
                            address.buildingNumber = jsonObjectJ2.optString("buildingNumber", "");
                            address.suite = jsonObjectJ2.optString("suite", "");
                            address.poBoxNumber = jsonObjectJ2.optString("poBoxNumber", "");
                            address.ruralRoute = jsonObjectJ2.optString("ruralRoute", "");
                            address.ruralBox = jsonObjectJ2.optString("ruralBox", "");
                            address.additionalText = jsonObjectJ2.optString("additionalText", "");
                            address.additionalText = jsonObjectJ2.optString("additionalText", "");
                            address.zipPlusFour = jsonObjectJ2.optString("zipPlusFour", "");
                            address.addressLine1 = jsonObjectJ2.optString("addressLine1", "");
                            address.addressLine2 = jsonObjectJ2.optString("addressLine2", "");
                            // overridden and empty are read as booleans; the rest of the address
                            // is read as strings.
                            address.overridden = jsonObjectJ2.optBoolean("overridden", false);
                            address.lot = jsonObjectJ2.optString("lot", "");
                            address.address1 = jsonObjectJ2.optString("address1", "");
                            address.address2 = jsonObjectJ2.optString("address2", "");
                            address.empty = jsonObjectJ2.optBoolean("empty", false);
                            addresses.add(address);
                        }
                    }
                    // Replaces the account's initial empty list even when no address was read.
                    verifiedAccount.addresses = addresses;
                    verifiedAccount.valid = jsonObjectJ.optBoolean("valid", false);
                    verifiedAccount.alreadyLinked = jsonObjectJ.optBoolean("alreadyLinked", false);
                    // The JSON key ldc feeds localDistributionCenter; serviceId, expanded and
                    // selected are not set here and keep their defaults.
                    verifiedAccount.localDistributionCenter = jsonObjectJ.optString("ldc", "");
                    arrayListS.add(verifiedAccount);
                }
            }
            verifiedAccountList.accounts = arrayListS;
            // The counts come straight from the top-level JSON and are not derived from accounts;
            // three usable entries with validatedCount 5 give three accounts and a validatedCount
            // of 5.
            verifiedAccountList.notValidatedCount = jsonObject.optInt("notValidatedCount", 0);
            verifiedAccountList.validatedCount = jsonObject.optInt("validatedCount", 0);
            return verifiedAccountList;
        }

        @Override
        public VerifiedAccountList createFromParcel(Parcel parcel) {
            return new VerifiedAccountList(parcel);
        }

        @Override
        public VerifiedAccountList[] newArray(int size) {
            return new VerifiedAccountList[size];
        }
    }

    /**
     * accounts starts as an empty list and both counts start at 0.
     */
    public VerifiedAccountList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the two counts are written, notValidatedCount first; the Parcel constructor reads
        // them in the same order.
        parcel.writeInt(this.notValidatedCount);
        parcel.writeInt(this.validatedCount);
    }

    public VerifiedAccountList(Parcel parcel) {
        this.notValidatedCount = parcel.readInt();
        this.validatedCount = parcel.readInt();
    }
}
