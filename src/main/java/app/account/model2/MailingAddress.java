/*
 * Holds one address in one of several layouts chosen by addressType: types 1 and 5 use the
 * free-form line, city, state, zip and country fields, type 2 the house-number and street fields,
 * type 3 the PO box fields and type 4 the rr fields. Each getter picks the group that matches the
 * type, so fields of another group change nothing it returns. getLine1 and getLine2 turn types 2
 * to 4 into fixed-width text through padOrTruncate, while toString joins the same group into one
 * readable upper-case line. normalizeFields rewrites every field, and equals and hashCode compare
 * all of them, including groups the type ignores.
 */
package app.account.model2;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import java.util.Locale;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import app.success.ResourceUtils;

/**
 * Represents a mailing address with multiple address formats.
 */
public final class MailingAddress {
    /**
     * Selects the group that the getters and toString read; values outside 1 to 5 give blank or
     * space-filled text from the line, city, state and zip getters and toString, and US from the
     * country getters.
     */
    public int addressType;

    // Standard address fields
    public String line1;
    public String line2;
    public String city;
    public String state;
    public String zip;
    /**
     * Read only by getCountry for types 1 and 5; every other type reports US whatever this holds.
     */
    public String country;

    // Service Address Fields
    public String houseNumber;
    /**
     * Gets a two-character slot in getLine1, so longer text is cut there while toString keeps it
     * whole.
     */
    public String streetDirection;
    /**
     * Gets a 25-character slot in getLine1; a 30-character name keeps only its first 25 there.
     */
    public String streetName;
    public String apartment;
    public String suite;
    public String building;
    /**
     * Gets a four-character slot at the end of the street part of getLine1.
     */
    public String streetType;
    public String serviceCity;
    public String serviceState;
    public String serviceZip;
    public String serviceZipPlus;
    /**
     * Gets a 10-character slot in getLine2 and the LOT label in toString.
     */
    public String lot;

    // PO Box Fields
    public String poBoxNumber;
    /**
     * Read by getCity and toString for type 3 only.
     */
    public String poBoxCity;
    public String poBoxState;
    public String poBoxZip;
    /**
     * Used only by toString; getZip and getLine2 do not include it.
     */
    public String poBoxZipPlus;

    // RR Address Fields
    public String rrNumber;
    /**
     * Gets a six-character slot in getLine2 and the BOX label in toString.
     */
    public String rrBox;
    public String rrCity;
    public String rrState;
    public String rrZip;
    /**
     * Used only by toString, after a hyphen; getZip returns rrZip alone.
     */
    public String rrZipPlus;

    /**
     * Every text field starts as an empty string, so the getters and padOrTruncate see empty text
     * rather than null for fields never set.
     */
    public MailingAddress(int addressType) {
        this.addressType = addressType;
        this.line1 = "";
        this.line2 = "";
        this.city = "";
        this.state = "";
        this.zip = "";
        this.country = "";
        this.houseNumber = "";
        this.streetDirection = "";
        this.streetName = "";
        this.apartment = "";
        this.suite = "";
        this.building = "";
        this.streetType = "";
        this.serviceCity = "";
        this.serviceState = "";
        this.serviceZip = "";
        this.serviceZipPlus = "";
        this.lot = "";
        this.poBoxNumber = "";
        this.poBoxCity = "";
        this.poBoxState = "";
        this.poBoxZip = "";
        this.poBoxZipPlus = "";
        this.rrNumber = "";
        this.rrBox = "";
        this.rrCity = "";
        this.rrState = "";
        this.rrZip = "";
        this.rrZipPlus = "";
    }


    public final void setApartment(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.apartment = str;
    }

    public final void setBuilding(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.building = str;
    }

    public final void setServiceCity(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.serviceCity = str;
    }

    public final void setLot(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.lot = str;
    }

    public final void setServiceState(String str) {
        this.serviceState = str;
    }

    public final void setStreetName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.streetName = str;
    }

    public final void setHouseNumber(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.houseNumber = str;
    }

    public final void setStreetDirection(String str) {
        this.streetDirection = str;
    }

    public final void setStreetType(String str) {
        this.streetType = str;
    }

    public final void setSuite(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.suite = str;
    }

    public final void setServiceZip(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.serviceZip = str;
    }

    public final void setServiceZipPlus(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.serviceZipPlus = str;
    }

    /**
     * Rewrites all 29 text fields in place through sanitizeText, whichever group addressType
     * selects; addressType itself is left alone. Because equals and hashCode read these fields,
     * calling this can change the hash and whether the address equals an untouched copy.
     */
    public final void normalizeFields() {
        this.line1 = StringHelpersKt.sanitizeText(this.line1);
        this.line2 = StringHelpersKt.sanitizeText(this.line2);
        this.city = StringHelpersKt.sanitizeText(this.city);
        this.state = StringHelpersKt.sanitizeText(this.state);
        this.zip = StringHelpersKt.sanitizeText(this.zip);
        this.country = StringHelpersKt.sanitizeText(this.country);
        this.houseNumber = StringHelpersKt.sanitizeText(this.houseNumber);
        this.streetDirection = StringHelpersKt.sanitizeText(this.streetDirection);
        this.streetName = StringHelpersKt.sanitizeText(this.streetName);
        this.apartment = StringHelpersKt.sanitizeText(this.apartment);
        this.suite = StringHelpersKt.sanitizeText(this.suite);
        this.building = StringHelpersKt.sanitizeText(this.building);
        this.streetType = StringHelpersKt.sanitizeText(this.streetType);
        this.serviceCity = StringHelpersKt.sanitizeText(this.serviceCity);
        this.serviceState = StringHelpersKt.sanitizeText(this.serviceState);
        this.serviceZip = StringHelpersKt.sanitizeText(this.serviceZip);
        this.serviceZipPlus = StringHelpersKt.sanitizeText(this.serviceZipPlus);
        this.lot = StringHelpersKt.sanitizeText(this.lot);
        this.poBoxNumber = StringHelpersKt.sanitizeText(this.poBoxNumber);
        this.poBoxCity = StringHelpersKt.sanitizeText(this.poBoxCity);
        this.poBoxState = StringHelpersKt.sanitizeText(this.poBoxState);
        this.poBoxZip = StringHelpersKt.sanitizeText(this.poBoxZip);
        this.poBoxZipPlus = StringHelpersKt.sanitizeText(this.poBoxZipPlus);
        this.rrNumber = StringHelpersKt.sanitizeText(this.rrNumber);
        this.rrBox = StringHelpersKt.sanitizeText(this.rrBox);
        this.rrCity = StringHelpersKt.sanitizeText(this.rrCity);
        this.rrState = StringHelpersKt.sanitizeText(this.rrState);
        this.rrZip = StringHelpersKt.sanitizeText(this.rrZip);
        this.rrZipPlus = StringHelpersKt.sanitizeText(this.rrZipPlus);
    }

    /**
     * Types 1 and 5 return line1 unpadded; type 2 packs house number (7), direction (2), street
     * name (25), street type (4), building (8) and zip plus (4) into exactly 50 characters; every
     * other type gets 50 spaces.
     */
    public final String getLine1() {
        int i = this.addressType;
        if (i == 1 || i == 5) {
            return this.line1;
        }
        if (i == 2) {
            StringBuilder builder = new StringBuilder();
            // Each part is padded or cut to its width, e.g. houseNumber "12" becomes "12" plus
            // five spaces; the widths add to 7+2+25+4+8+4 = 50, so the outer call only guarantees
            // the length.
            String addressBuilder = builder.append(padOrTruncate(this.houseNumber, 7)).append(padOrTruncate(this.streetDirection, 2)).append(padOrTruncate(this.streetName, 25)).append(padOrTruncate(this.streetType, 4)).append(padOrTruncate(this.building, 8)).append(padOrTruncate(this.serviceZipPlus, 4)).toString();
            Intrinsics.checkNotNullExpressionValue(addressBuilder, "addressBuilder.toString()");
            return padOrTruncate(addressBuilder, 50);
        }
        if (i == 3) {
            return padOrTruncate("", 50);
        }
        if (i == 4) {
            return padOrTruncate("", 50);
        }
        return padOrTruncate("", 50);
    }

    public final String getLine2() {
        int i = this.addressType;
        if (i == 1 || i == 5) {
            return this.line2;
        }
        if (i == 2) {
            StringBuilder builder = new StringBuilder();
            // Type 2 fills only the first three slots, so characters 26 to 47 are always spaces.
            String addressBuilder = builder.append(padOrTruncate(this.suite, 8)).append(padOrTruncate(this.apartment, 8)).append(padOrTruncate(this.lot, 10)).append(padOrTruncate("", 8)).append(padOrTruncate("", 6)).append(padOrTruncate("", 8)).toString();
            Intrinsics.checkNotNullExpressionValue(addressBuilder, "addressBuilder.toString()");
            return padOrTruncate(addressBuilder, 48);
        }
        if (i == 3) {
            StringBuilder builder2 = new StringBuilder();
            // Type 3 writes poBoxNumber at offset 40, the last eight characters; e.g. "123" gives
            // 40 spaces, then "123" and five spaces.
            String addressBuilder2 = builder2.append(padOrTruncate("", 8)).append(padOrTruncate("", 8)).append(padOrTruncate("", 10)).append(padOrTruncate("", 8)).append(padOrTruncate("", 6)).append(padOrTruncate(this.poBoxNumber, 8)).toString();
            Intrinsics.checkNotNullExpressionValue(addressBuilder2, "addressBuilder.toString()");
            return padOrTruncate(addressBuilder2, 48);
        }
        if (i == 4) {
            StringBuilder builder3 = new StringBuilder();
            // Type 4 writes rrNumber at offset 26 (8+8+10) and rrBox at offset 34, leaving the
            // final eight characters blank.
            String addressBuilder3 = builder3.append(padOrTruncate("", 8)).append(padOrTruncate("", 8)).append(padOrTruncate("", 10)).append(padOrTruncate(this.rrNumber, 8)).append(padOrTruncate(this.rrBox, 6)).append(padOrTruncate("", 8)).toString();
            Intrinsics.checkNotNullExpressionValue(addressBuilder3, "addressBuilder.toString()");
            return padOrTruncate(addressBuilder3, 48);
        }
        // Any other type yields 48 spaces, the same width as types 2 to 4.
        return padOrTruncate("", 48);
    }

    /**
     * Only type 5 yields "I"; every other type, unknown ones included, yields "US", whatever the
     * country field holds.
     */
    public final String getCountryCode() {
        int i = this.addressType;
        String str = "US";
        if (i == 5) {
            str = "I";
        }
        return str;
    }

    public final String getCity() {
        int i = this.addressType;
        if (i == 1 || i == 5) {
            return this.city;
        }
        if (i == 2) {
            return this.serviceCity;
        }
        if (i == 3) {
            return this.poBoxCity;
        }
        if (i == 4) {
            return this.rrCity;
        }
        return "";
    }

    /**
     * For types 1 and 5 returns the stored country even when it is empty; every other type reports
     * US.
     */
    public final String getCountry() {
        int i = this.addressType;
        String str = "US";
        if (i == 1 || i == 5) {
            str = this.country;
        }
        return str;
    }

    /**
     * Returns the state of the selected group unpadded; unknown types give an empty string.
     */
    public final String getState() {
        int i = this.addressType;
        if (i == 1 || i == 5) {
            return this.state;
        }
        if (i == 2) {
            return this.serviceState;
        }
        if (i == 3) {
            return this.poBoxState;
        }
        if (i == 4) {
            return this.rrState;
        }
        return "";
    }

    /**
     * Returns the zip of the selected group without its zip-plus field; unknown types give an
     * empty string.
     */
    public final String getZip() {
        int i = this.addressType;
        if (i == 1 || i == 5) {
            return this.zip;
        }
        if (i == 2) {
            return this.serviceZip;
        }
        if (i == 3) {
            return this.poBoxZip;
        }
        if (i == 4) {
            return this.rrZip;
        }
        return "";
    }

    public final void setLine1(String line1) {
        Intrinsics.checkNotNullParameter(line1, "<set-?>");
        this.line1 = line1;
    }

    /**
     * Only types 1 and 5 read this back, through getLine2 and toString.
     */
    public final void setLine2(String line2) {
        Intrinsics.checkNotNullParameter(line2, "<set-?>");
        this.line2 = line2;
    }

    public final void setCity(String city) {
        Intrinsics.checkNotNullParameter(city, "<set-?>");
        this.city = city;
    }

    /**
     * Stored value is returned only by getCountry for types 1 and 5; toString does not include it.
     */
    public final void setCountry(String country) {
        Intrinsics.checkNotNullParameter(country, "<set-?>");
        this.country = country;
    }

    public final void setState(String state) {
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        this.state = state;
    }

    public final void setZip(String zip) {
        Intrinsics.checkNotNullParameter(zip, "<set-?>");
        this.zip = zip;
    }

    public final void setPoBoxCity(String poBoxCity) {
        Intrinsics.checkNotNullParameter(poBoxCity, "<set-?>");
        this.poBoxCity = poBoxCity;
    }

    public final void setPoBoxNumber(String poBoxNumber) {
        Intrinsics.checkNotNullParameter(poBoxNumber, "<set-?>");
        this.poBoxNumber = poBoxNumber;
    }

    public final void setPoBoxState(String poBoxState) {
        this.poBoxState = poBoxState;
    }

    public final void setPoBoxZip(String poBoxZip) {
        Intrinsics.checkNotNullParameter(poBoxZip, "<set-?>");
        this.poBoxZip = poBoxZip;
    }

    public final void setPoBoxZipPlus(String poBoxZipPlus) {
        Intrinsics.checkNotNullParameter(poBoxZipPlus, "<set-?>");
        this.poBoxZipPlus = poBoxZipPlus;
    }

    public final void setRrCity(String rrCity) {
        Intrinsics.checkNotNullParameter(rrCity, "<set-?>");
        this.rrCity = rrCity;
    }

    public final void setRrBox(String rrBox) {
        Intrinsics.checkNotNullParameter(rrBox, "<set-?>");
        this.rrBox = rrBox;
    }

    /**
     * Stores into rrNumber, which toString places after the RR prefix and getLine2 puts at offset
     * 26.
     */
    public final void setRrRoute(String rrNumber) {
        Intrinsics.checkNotNullParameter(rrNumber, "<set-?>");
        this.rrNumber = rrNumber;
    }

    public final void setRrState(String rrState) {
        this.rrState = rrState;
    }

    public final void setRrZip(String rrZip) {
        Intrinsics.checkNotNullParameter(rrZip, "<set-?>");
        this.rrZip = rrZip;
    }

    public final void setRrZipPlus(String rrZipPlus) {
        Intrinsics.checkNotNullParameter(rrZipPlus, "<set-?>");
        this.rrZipPlus = rrZipPlus;
    }

    /**
     * Builds a readable one-line address from the group addressType selects, skipping blank
     * optional parts, then upper-cases it with Locale.ROOT so the result does not depend on the
     * device locale, which for a Turkish default would change how i is upper-cased.
     */
    @Override
    public String toString() {
        int i = this.addressType;
        if (i == 1 || i == 5) {
            // line1 always opens the text, even when blank; only the later parts are checked with
            // isNotBlank.
            StringBuilder addressBuilder = new StringBuilder(this.line1);
            if (StringHelpersKt.isNotBlank(this.line2)) {
                ResourceUtils.appendPart(", ", this.line2, addressBuilder);
            }
            if (StringHelpersKt.isNotBlank(this.city)) {
                ResourceUtils.appendPart(", ", this.city, addressBuilder);
            }
            if (StringHelpersKt.isNotBlank(this.state)) {
                ResourceUtils.appendPart(", ", this.state, addressBuilder);
            }
            if (StringHelpersKt.isNotBlank(this.zip)) {
                // The zip is joined with a space rather than a comma, after the state.
                ResourceUtils.appendPart(" ", this.zip, addressBuilder);
            }
            String result = addressBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(result, "addressBuilder.toString()");
            Locale locale = Locale.ROOT;
            java.lang.String cased = result;
            java.lang.String upperCased = cased.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCased, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            return upperCased;
        }
        if (i == 2) {
            // houseNumber opens the text unchecked; building, suite, apartment and lot get their
            // labels BLDG, SUITE, APT and LOT only when they are not blank.
            StringBuilder addressBuilder2 = new StringBuilder(this.houseNumber);
            if (StringHelpersKt.isNotBlank(this.streetDirection)) {
                ResourceUtils.appendPart(" ", this.streetDirection, addressBuilder2);
            }
            if (StringHelpersKt.isNotBlank(this.streetName)) {
                ResourceUtils.appendPart(" ", this.streetName, addressBuilder2);
            }
            if (StringHelpersKt.isNotBlank(this.streetType)) {
                ResourceUtils.appendPart(" ", this.streetType, addressBuilder2);
            }
            if (StringHelpersKt.isNotBlank(this.building)) {
                ResourceUtils.appendPart(" BLDG ", this.building, addressBuilder2);
            }
            if (StringHelpersKt.isNotBlank(this.suite)) {
                ResourceUtils.appendPart(", SUITE ", this.suite, addressBuilder2);
            }
            if (StringHelpersKt.isNotBlank(this.apartment)) {
                ResourceUtils.appendPart(" APT ", this.apartment, addressBuilder2);
            }
            if (StringHelpersKt.isNotBlank(this.lot)) {
                ResourceUtils.appendPart(" LOT ", this.lot, addressBuilder2);
            }
            if (StringHelpersKt.isNotBlank(this.serviceCity)) {
                ResourceUtils.appendPart(", ", this.serviceCity, addressBuilder2);
            }
            if (StringHelpersKt.isNotBlank(this.serviceState)) {
                ResourceUtils.appendPart(", ", this.serviceState, addressBuilder2);
            }
            if (StringHelpersKt.isNotBlank(this.serviceZip)) {
                ResourceUtils.appendPart(" ", this.serviceZip, addressBuilder2);
            }
            if (StringHelpersKt.isNotBlank(this.serviceZipPlus)) {
                // The zip plus is joined with a hyphen after the zip, and is added even when
                // serviceZip is blank.
                ResourceUtils.appendPart("-", this.serviceZipPlus, addressBuilder2);
            }
            String result2 = addressBuilder2.toString();
            Intrinsics.checkNotNullExpressionValue(result2, "addressBuilder.toString()");
            Locale locale2 = Locale.ROOT;
            java.lang.String cased2 = result2;
            java.lang.String upperCased2 = cased2.toUpperCase(locale2);
            Intrinsics.checkNotNullExpressionValue(upperCased2, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            return upperCased2;
        }
        if (i == 3) {
            // The PO BOX prefix is written even when poBoxNumber is blank.
            StringBuilder addressBuilder3 = new StringBuilder(ChooserUtils.concatStrings("PO BOX ", this.poBoxNumber));
            if (StringHelpersKt.isNotBlank(this.poBoxCity)) {
                ResourceUtils.appendPart(", ", this.poBoxCity, addressBuilder3);
            }
            if (StringHelpersKt.isNotBlank(this.poBoxState)) {
                ResourceUtils.appendPart(", ", this.poBoxState, addressBuilder3);
            }
            if (StringHelpersKt.isNotBlank(this.poBoxZip)) {
                ResourceUtils.appendPart(" ", this.poBoxZip, addressBuilder3);
            }
            if (StringHelpersKt.isNotBlank(this.poBoxZipPlus)) {
                ResourceUtils.appendPart("-", this.poBoxZipPlus, addressBuilder3);
            }
            String result3 = addressBuilder3.toString();
            Intrinsics.checkNotNullExpressionValue(result3, "addressBuilder.toString()");
            Locale locale3 = Locale.ROOT;
            java.lang.String cased3 = result3;
            java.lang.String upperCased3 = cased3.toUpperCase(locale3);
            Intrinsics.checkNotNullExpressionValue(upperCased3, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            return upperCased3;
        }
        if (i == 4) {
            // The RR prefix is written even when rrNumber is blank; rrBox follows with its BOX
            // label only when it is not blank.
            StringBuilder addressBuilder4 = new StringBuilder(ChooserUtils.concatStrings("RR ", this.rrNumber));
            if (StringHelpersKt.isNotBlank(this.rrBox)) {
                ResourceUtils.appendPart(" BOX ", this.rrBox, addressBuilder4);
            }
            if (StringHelpersKt.isNotBlank(this.rrCity)) {
                ResourceUtils.appendPart(", ", this.rrCity, addressBuilder4);
            }
            if (StringHelpersKt.isNotBlank(this.rrState)) {
                ResourceUtils.appendPart(", ", this.rrState, addressBuilder4);
            }
            if (StringHelpersKt.isNotBlank(this.rrZip)) {
                ResourceUtils.appendPart(" ", this.rrZip, addressBuilder4);
            }
            if (StringHelpersKt.isNotBlank(this.rrZipPlus)) {
                ResourceUtils.appendPart("-", this.rrZipPlus, addressBuilder4);
            }
            String result4 = addressBuilder4.toString();
            Intrinsics.checkNotNullExpressionValue(result4, "addressBuilder.toString()");
            Locale locale4 = Locale.ROOT;
            java.lang.String cased4 = result4;
            java.lang.String upperCased4 = cased4.toUpperCase(locale4);
            Intrinsics.checkNotNullExpressionValue(upperCased4, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            return upperCased4;
        }
        // Unknown types produce an empty string.
        String upperCased5 = "".toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCased5, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        return upperCased5;
    }

    /**
     * Forces value to exactly length characters: it is cut to its first length characters when
     * longer, right-padded with spaces when shorter, returned unchanged when equal, and empty when
     * length is 0. For example ("AB", 4) gives "AB  " and ("ABCDE", 4) gives "ABCD". A negative
     * length reaches substring with a negative end and throws StringIndexOutOfBoundsException; a
     * null value throws NullPointerException unless length is 0.
     */
    public final String padOrTruncate(String value, int length) {
        if (length == 0) {
            return "";
        }
        if (value.length() == length) {
            return value;
        }
        if (value.length() > length) {
            String substring = value.substring(0, length);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            return substring;
        }
        if (value.length() < length) {
            int repeatCount = length - value.length();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < repeatCount; i++) {
                builder.append(" ");
            }
            String stringBuilder = builder.toString();
            Intrinsics.checkNotNullExpressionValue(stringBuilder, "builder.toString()");
            return value + stringBuilder;
        }
        return "";
    }

    /**
     * Compares addressType and all 29 text fields, including groups the type does not use, so two
     * addresses with identical toString output can still differ; Objects.equals keeps a null field
     * from throwing.
     */
    @Override
    public boolean equals(Object obj) {
        boolean areEqual;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MailingAddress)) {
            return false;
        }
        MailingAddress other = (MailingAddress) obj;
        areEqual = this.addressType == other.addressType
                && Objects.equals(this.line1, other.line1) && Objects.equals(this.line2, other.line2)
                && Objects.equals(this.city, other.city) && Objects.equals(this.state, other.state)
                && Objects.equals(this.zip, other.zip) && Objects.equals(this.country, other.country)
                && Objects.equals(this.houseNumber, other.houseNumber) && Objects.equals(this.streetDirection, other.streetDirection)
                && Objects.equals(this.streetName, other.streetName) && Objects.equals(this.apartment, other.apartment)
                && Objects.equals(this.suite, other.suite) && Objects.equals(this.building, other.building)
                && Objects.equals(this.streetType, other.streetType) && Objects.equals(this.serviceCity, other.serviceCity)
                && Objects.equals(this.serviceState, other.serviceState) && Objects.equals(this.serviceZip, other.serviceZip)
                && Objects.equals(this.serviceZipPlus, other.serviceZipPlus) && Objects.equals(this.lot, other.lot)
                && Objects.equals(this.poBoxNumber, other.poBoxNumber) && Objects.equals(this.poBoxCity, other.poBoxCity)
                && Objects.equals(this.poBoxState, other.poBoxState) && Objects.equals(this.poBoxZip, other.poBoxZip)
                && Objects.equals(this.poBoxZipPlus, other.poBoxZipPlus) && Objects.equals(this.rrNumber, other.rrNumber)
                && Objects.equals(this.rrBox, other.rrBox) && Objects.equals(this.rrCity, other.rrCity)
                && Objects.equals(this.rrState, other.rrState) && Objects.equals(this.rrZip, other.rrZip)
                && Objects.equals(this.rrZipPlus, other.rrZipPlus);
        return areEqual;
    }

    /**
     * Hashes the same 30 values that equals compares, keeping the two consistent; since every
     * field is public and mutable, changing one after the address is stored in a hash-based
     * collection leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.addressType, this.line1, this.line2, this.city, this.state, this.zip, this.country,
                this.houseNumber, this.streetDirection, this.streetName, this.apartment, this.suite, this.building,
                this.streetType, this.serviceCity, this.serviceState, this.serviceZip, this.serviceZipPlus, this.lot,
                this.poBoxNumber, this.poBoxCity, this.poBoxState, this.poBoxZip, this.poBoxZipPlus,
                this.rrNumber, this.rrBox, this.rrCity, this.rrState, this.rrZip, this.rrZipPlus);
    }

}
