package app.profile3;

import joins.JoinHelpers;
import kotlin.jvm.internal.Intrinsics;
import serialization.JsonName;

public final class AccountNotification {

    @JsonName("NotificationType")
    private String notificationType = "";
    @JsonName("EmailORPhone")
    private String emailOrPhone = "";

    /**
     * Writes two values, the type and then the email or phone, in the column order of the header
     * in ProfileExport.notificationsCsv. Neither value is quoted.
     */
    public final String toCsvLine() { return JoinHelpers.concat(notificationType, ",", emailOrPhone); }
    public final void setNotificationType(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); notificationType = s; }
    public final void setEmailOrPhone(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); emailOrPhone = s; }
}
