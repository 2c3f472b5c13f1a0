/*
 * Holds a user's account, contact and two security-question records, built either from a JSON
 * object through CREATOR.fromJson or from a Parcel. writeToParcel and createFromParcel must walk
 * the fields in the same sequence, since a Parcel carries no field names. Both readers replace
 * missing strings with "", so string fields are not null after either path. Phone types start at 1
 * and fall back to 1 when the JSON key is absent.
 */
package app.profile3;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import account.session.StringHelpersKt;

public final class UserDetail implements Parcelable {

    /**
     * The two question ids have no initializer, so they start at 0 until fromJson or the Parcel
     * reader sets them.
     */
    public int securityQuestionId;
    public int securityQuestionId2;
    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel; it
     * also carries the JSON factory.
     */
    public static final UserDetail.UserDetailCreator CREATOR = new UserDetail.UserDetailCreator(null);

    public String userId = "";
    public String accountNumber = "";
    public String utilityAccountNumber = "";
    public String fullName = "";
    public String mobilePhone = "";
    public String homePhone = "";
    public String email = "";
    public String alternateEmail = "";
    public String customerNo = "";
    public int mobilePhoneType = 1;
    public int homePhoneType = 1;

    public String securityQuestion = "";
    public String hintsAns = "";
    public String securityQuestion2 = "";
    public String hintsAns2 = "";

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is nine strings ending with customerNo, then id, question and answer for the first
     * question, the same for the second, then the two phone types. A new field must be added at
     * the same point in createFromParcel, or every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int n) {
        // A null parcel throws at once instead of partway through writing.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.userId);
        parcel.writeString(this.accountNumber);
        parcel.writeString(this.utilityAccountNumber);
        parcel.writeString(this.fullName);
        parcel.writeString(this.mobilePhone);
        parcel.writeString(this.homePhone);
        parcel.writeString(this.email);
        parcel.writeString(this.alternateEmail);
        parcel.writeString(this.customerNo);
        parcel.writeInt(this.securityQuestionId);
        parcel.writeString(this.securityQuestion);
        parcel.writeString(this.hintsAns);
        parcel.writeInt(this.securityQuestionId2);
        parcel.writeString(this.securityQuestion2);
        parcel.writeString(this.hintsAns2);
        parcel.writeInt(this.mobilePhoneType);
        parcel.writeInt(this.homePhoneType);
    }

    /**
     * Creates UserDetail instances both from JSON and from a Parcel; CREATOR is the only instance
     * made here.
     */
    public static final class UserDetailCreator implements Parcelable.Creator<UserDetail> {

        public UserDetailCreator(DefaultConstructorMarker marker) {
        }

        /**
         * JSON keys differ from field names in places, e.g. EmailID fills email and
         * AlternateEmailID fills alternateEmail; each absent string key leaves "".
         */
        public final UserDetail fromJson(JSONObject jsonObject) {
            UserDetail userDetail = new UserDetail();
            // optString with a "" fallback returns "" when UserID is absent, so a JSON object with
            // no keys yields empty strings in every string field and phone types of 1.
            String userId = jsonObject.optString("UserID", "");

            Intrinsics.checkNotNullExpressionValue(userId, "jsonObject.optString(\"UserID\")");
            userDetail.userId = userId;
            String customerNo = jsonObject.optString("CustomerNo", "");
            Intrinsics.checkNotNullExpressionValue(customerNo, "jsonObject.optString(\"CustomerNo\")");
            userDetail.customerNo = customerNo;
            String accountNumber = jsonObject.optString("AccountNumber", "");
            Intrinsics.checkNotNullExpressionValue(accountNumber, "jsonObject.optString(\"AccountNumber\")");
            userDetail.accountNumber = accountNumber;
            String utilityAccountNumber = jsonObject.optString("UtilityAccountNumber", "");
            Intrinsics.checkNotNullExpressionValue(utilityAccountNumber, "jsonObject.optString(\"UtilityAccountNumber\")");
            userDetail.utilityAccountNumber = utilityAccountNumber;
            String fullName = jsonObject.optString("FullName", "");
            Intrinsics.checkNotNullExpressionValue(fullName, "jsonObject.optString(\"FullName\")");
            userDetail.fullName = fullName;
            String mobilePhone = jsonObject.optString("MobilePhone", "");
            Intrinsics.checkNotNullExpressionValue(mobilePhone, "jsonObject.optString(\"MobilePhone\")");
            userDetail.mobilePhone = mobilePhone;
            String homePhone = jsonObject.optString("HomePhone", "");
            Intrinsics.checkNotNullExpressionValue(homePhone, "jsonObject.optString(\"HomePhone\")");
            userDetail.homePhone = homePhone;
            String ema = jsonObject.optString("EmailID", "");
            Intrinsics.checkNotNullExpressionValue(ema, "jsonObject.optString(\"EmailID\")");
            userDetail.email = ema;
            String aE = jsonObject.optString("AlternateEmailID", "");
            Intrinsics.checkNotNullExpressionValue(aE, "jsonObject.optString(\"AlternateEmailID\")");
            userDetail.alternateEmail = aE;
            // The question id arrives as a string and goes through parseIntOrDefault, while the
            // phone types below are read as JSON ints.
            userDetail.securityQuestionId = StringHelpersKt.parseIntOrDefault(jsonObject.optString("SecurityQuestionId", ""), 0, 1);
            String sq = jsonObject.optString("SecurityQuestion", "");
            Intrinsics.checkNotNullExpressionValue(sq, "jsonObject.optString(\"SecurityQuestion\")");
            userDetail.securityQuestion = sq;
            String ha = jsonObject.optString("HintsAns", "");
            Intrinsics.checkNotNullExpressionValue(ha, "jsonObject.optString(\"HintsAns\")");
            userDetail.hintsAns = ha;
            userDetail.securityQuestionId2 = StringHelpersKt.parseIntOrDefault(jsonObject.optString("SecurityQuestionId2", ""), 0, 1);
            sq = jsonObject.optString("SecurityQuestion2", "");
            Intrinsics.checkNotNullExpressionValue(sq, "jsonObject.optString(\"SecurityQuestion2\")");
            userDetail.securityQuestion2 = sq;
            ha = jsonObject.optString("HintsAns2", "");
            Intrinsics.checkNotNullExpressionValue(ha, "jsonObject.optString(\"HintsAns2\")");
            userDetail.hintsAns2 = ha;
            // The fallback 1 matches the field initializer, so an absent key and a fresh object
            // agree.
            userDetail.mobilePhoneType = jsonObject.optInt("MobilePhoneType", 1);
            userDetail.homePhoneType = jsonObject.optInt("HomePhoneType", 1);
            return userDetail;
        }

        @Override
        public UserDetail createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            UserDetail userDetail = new UserDetail();
            String userId = parcel.readString();
            userDetail.userId = userId == null ? "" : userId;
            String accountNumber = parcel.readString();
            userDetail.accountNumber = accountNumber == null ? "" : accountNumber;
            String utilityAccountNumber = parcel.readString();
            userDetail.utilityAccountNumber = utilityAccountNumber == null ? "" : utilityAccountNumber;
            String fullName = parcel.readString();
            userDetail.fullName = fullName == null ? "" : fullName;
            String mobilePhone = parcel.readString();
            userDetail.mobilePhone = mobilePhone == null ? "" : mobilePhone;
            String homePhone = parcel.readString();
            userDetail.homePhone = homePhone == null ? "" : homePhone;
            String email = parcel.readString();
            userDetail.email = email == null ? "" : email;
            String alternateEmail = parcel.readString();
            userDetail.alternateEmail = alternateEmail == null ? "" : alternateEmail;
            String customerNo = parcel.readString();
            userDetail.customerNo = customerNo == null ? "" : customerNo;
            // The ints sit between strings here, so moving a readInt changes the meaning of every
            // later read.
            userDetail.securityQuestionId = parcel.readInt();
            String securityQuestion = parcel.readString();
            userDetail.securityQuestion = securityQuestion == null ? "" : securityQuestion;
            String hintsAns = parcel.readString();
            userDetail.hintsAns = hintsAns == null ? "" : hintsAns;
            userDetail.securityQuestionId2 = parcel.readInt();
            String securityQuestion2 = parcel.readString();
            userDetail.securityQuestion2 = securityQuestion2 == null ? "" : securityQuestion2;
            String hintsAns2 = parcel.readString();
            userDetail.hintsAns2 = hintsAns2 == null ? "" : hintsAns2;
            userDetail.mobilePhoneType = parcel.readInt();
            userDetail.homePhoneType = parcel.readInt();
            return userDetail;
        }

        @Override
        public UserDetail[] newArray(int n) {
            return new UserDetail[n];
        }
    }
}
