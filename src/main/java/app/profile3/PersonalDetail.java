/*
 * Holds one person's profile row, mapped to JSON keys by the Gson annotations, and turns it into
 * one CSV line whose column order matches the personal-data header in ProfileExport. Setters
 * reject null so every field stays non-null, and property is stored but left out of the line.
 */
package app.profile3;

import builders.BuilderHelpers;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import common.Strings;
import account.session.StringHelpersKt;

public final class PersonalDetail {

    @SerializedName("FirstName")
    private String firstName = "";
    @SerializedName("MiddleName")
    private String middleName = "";
    @SerializedName("LastName")
    private String lastName = "";
    @SerializedName("PrimaryEmailAddress")
    private String primaryEmail = "";
    @SerializedName("PrimaryPhoneNumber")
    private String primaryPhone = "";
    @SerializedName("PrimaryPhoneType")
    private String primaryPhoneType = "";
    @SerializedName("AlternateEmailAddress")
    private String alternateEmail = "";
    @SerializedName("AlternatePhoneNumber")
    private String alternatePhone = "";
    @SerializedName("AlternatePhoneType")
    private String alternatePhoneType = "";
    @SerializedName("MailingAddress")
    private String mailingAddress = "";
    @SerializedName("UserName")
    private String userName = "";
    @SerializedName("Property")
    private String property = "";

    /**
     * Builds eleven comma-separated columns: first, middle and last name, primary email, phone and
     * phone type, alternate email, phone and phone type, mailing address, and user name.
     */
    public final String toCsvLine() {
        String first = firstName;
        // A middle name failing isNotBlank is written as an empty column, so first "Ann", blank
        // middle and last "Lee" start the line Ann,,Lee.
        String middle = StringHelpersKt.isNotBlank(middleName) ? middleName : "";
        String last = lastName;
        String em = primaryEmail;
        String phone = primaryPhone;
        String typeval = primaryPhoneType;
        String altE = alternateEmail;
        String altP = alternatePhone;
        String altTy = alternatePhoneType;
        String address = mailingAddress;
        String user = userName;
        // Separators and values are passed in pairs, so adding a column means inserting a
        // separator before it and updating the header in ProfileExport to match.
        StringBuilder b = Strings.startBuilder(first, ",", middle, ",", last);
        Strings.appendAll(b, ",", em, ",", phone);
        Strings.appendAll(b, ",", typeval, ",", altE);
        Strings.appendAll(b, ",", altP, ",", altTy);
        // The mailing address is enclosed in double quotes between its separators, so commas
        // inside an address stay in one column; user name is the last column.
        return BuilderHelpers.appendAndBuild(b, ",\"", address, "\",", user);
    }
    public final void setFirstName(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); firstName = s; }
    public final void setMiddleName(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); middleName = s; }
    public final void setLastName(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); lastName = s; }
    public final void setPrimaryEmail(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); primaryEmail = s; }
    public final void setPrimaryPhone(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); primaryPhone = s; }
    public final void setPrimaryPhoneType(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); primaryPhoneType = s; }
    public final void setAlternateEmail(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); alternateEmail = s; }
    public final void setAlternatePhone(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); alternatePhone = s; }
    public final void setAlternatePhoneType(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); alternatePhoneType = s; }
    public final void setMailingAddress(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); mailingAddress = s; }
    public final void setUserName(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); userName = s; }
    public final void setProperty(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); property = s; }
}
