/*
 * Pairs a user's details with their list of security questions and gives value equality, hashing
 * and a readable string over both fields.
 */
package app.profile3;

import app.data.SecurityQuestion;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileData {

    public UserDetail userDetail;

    public final ArrayList<SecurityQuestion> securityQuestions;

    public ProfileData(UserDetail userDetail, ArrayList<SecurityQuestion> securityQuestions) {
        this.userDetail = userDetail;
        this.securityQuestions = securityQuestions;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach this object.
     */
    public ProfileData(UserDetail userDetail, java.util.List<SecurityQuestion> securityQuestions) {
        this(userDetail, new ArrayList<>(securityQuestions));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ProfileData)) {
            return false;
        }
        ProfileData other = (ProfileData) object;
        if (!Intrinsics.areEqual(this.userDetail, other.userDetail)) {
            return false;
        }
        return Intrinsics.areEqual(this.securityQuestions, other.securityQuestions);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects hash alike; both
        // fields are dereferenced, so each must be non-null when hashing.
        return (this.userDetail.hashCode() * 31) + this.securityQuestions.hashCode();
    }

    @Override
    public String toString() {
        return "ProfileData(userDetail=" + this.userDetail + ", securityQuestions=" + this.securityQuestions + ")";
    }
}
