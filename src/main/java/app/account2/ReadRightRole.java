/*
 * Pairs a role id with a right name, filled by UtilityConfig.parse from GetReadRightRoleData. A
 * missing RoleID stays 0, a missing RightName stays empty, and setRightName throws on null.
 */
package app.account2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ReadRightRole {

    @SerializedName(value = "RightName")
    private String rightName = "";
    @SerializedName(value = "RoleID")
    private int roleId;

    public final String getRightName() {
        return this.rightName;
    }

    public final int getRoleId() {
        return this.roleId;
    }

    public final void setRightName(String rightName) {
        Intrinsics.checkNotNullParameter(rightName, "<set-?>");
        this.rightName = rightName;
    }

    public final void setRoleId(int roleId) {
        this.roleId = roleId;
    }
}
