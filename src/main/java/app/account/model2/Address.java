/*
 * Builds an address record from a JSON object. parse reads six string keys, passes each through
 * trimmedOrEmpty and stores the result in a public field. A missing key or a JSON null therefore
 * ends up as an empty string.
 */
package app.account.model2;

import account.session.StringHelpersKt;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class Address {
    /**
     * All six fields start as empty strings, so a new or parsed Address holds no nulls unless a
     * caller assigns one.
     */
    public String address1 = "";

    public String address2 = "";

    public String city = "";

    public String country = "";

    public String state = "";

    public String zipCode = "";

    public Address() {
    }

    /**
     * optString with a default returns that default when the key is absent or holds JSON null. A
     * number such as 46402 comes back as the text "46402". Each not-null check throws a
     * NullPointerException only if the helper returns null.
     */
    public static final Address parse(JSONObject jsonObject) {
        Address address = new Address();

        // The full address is read and checked but not kept.
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("fullAddress", "")), "<set-?>");

        String address1 = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("address1", ""));
        Intrinsics.checkNotNullParameter(address1, "<set-?>");
        address.address1 = address1;

        String address2 = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("address2", ""));
        Intrinsics.checkNotNullParameter(address2, "<set-?>");
        address.address2 = address2;

        String state = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("state", ""));
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        address.state = state;

        String city = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("city", ""));
        Intrinsics.checkNotNullParameter(city, "<set-?>");
        address.city = city;

        String zipCode = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("zipCode", ""));
        Intrinsics.checkNotNullParameter(zipCode, "<set-?>");
        address.zipCode = zipCode;

        String country = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("country", ""));
        Intrinsics.checkNotNullParameter(country, "<set-?>");
        address.country = country;

        return address;
    }
}
