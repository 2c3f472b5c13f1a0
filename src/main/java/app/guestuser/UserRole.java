/*
 * An immutable role value made of id, label and description that can be passed through a Parcel.
 * writeToParcel writes the three fields in order, and UserRoleCreator reads them back in the same
 * order into a new instance. equals, hashCode and toString use all three fields.
 */
package app.guestuser;

import android.os.Parcel;
import android.os.Parcelable;

import app.mediapicker.CommonHelpers;
import prefs.PreferenceStore;
import app.success.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class UserRole
implements Parcelable {
    /**
     * Android finds the Parcelable factory through this exact public static field name, CREATOR.
     */
    public static final UserRoleCreator CREATOR = new UserRoleCreator(null);
    public final String roleDesc;
    public final String roleLabel;
    public final int roleId;

    public UserRole(int roleId, String roleLabel, String roleDesc) {
        Intrinsics.checkNotNullParameter(roleLabel, "roleLabel");
        Intrinsics.checkNotNullParameter(roleDesc, "roleDesc");
        this.roleId = roleId;
        this.roleLabel = roleLabel;
        this.roleDesc = roleDesc;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof UserRole) {
            UserRole other = (UserRole)object;
            if (this.roleId != other.roleId) return false;
            if (!Intrinsics.areEqual(this.roleLabel, other.roleLabel)) return false;
            if (!Intrinsics.areEqual(this.roleDesc, other.roleDesc)) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // roleId times 31 is combined with the label through addHash, and the description's hash
        // is added last without another multiply; roleId 3, for example, starts at 93.
        int hash = Integer.hashCode(this.roleId) * 31;
        int labelHash = ResourceUtils.addHash(this.roleLabel, hash, 31);
        return this.roleDesc.hashCode() + labelHash;
    }

    @Override
    public String toString() {
        int roleId = this.roleId;
        String roleLabel = this.roleLabel;
        String roleDesc = this.roleDesc;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UserRole(roleId=");
        stringBuilder.append(roleId);
        stringBuilder.append(", roleLabel=");
        stringBuilder.append(roleLabel);
        stringBuilder.append(", roleDesc=");
        return CommonHelpers.appendBoth(stringBuilder, roleDesc, ")");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The write order of id, label and description must match the read order in
        // createFromParcel.
        parcel.writeInt(this.roleId);
        parcel.writeString(this.roleLabel);
        parcel.writeString(this.roleDesc);
    }

    public static final class UserRoleCreator
    implements Parcelable.Creator {
        public UserRoleCreator(PreferenceStore marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String roleLabel;
            String roleDesc;
            // A null string read back becomes empty, because the constructor rejects null labels
            // and descriptions.
            return new UserRole(parcel.readInt(), (roleLabel = parcel.readString()) == null ? "" : roleLabel,
                    (roleDesc = parcel.readString()) != null ? roleDesc : "");
        }

        @Override
        public Object[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new UserRole[size];
        }
    }
}
