/*
 * Holds one account notification entry, a type and an email-or-phone value that both start empty,
 * and renders it as a single CSV row.
 */
package app.profile3;

import app.accountinfo.DefaultAccountObserver;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class AccountNotification {

    @SerializedName("NotificationType")
    private String notificationType = "";
    @SerializedName("EmailORPhone")
    private String emailOrPhone = "";

    public final String toCsvLine() { return DefaultAccountObserver.concat(notificationType, ",", emailOrPhone); }
    /**
     * Both setters reject null, so neither field ever holds null.
     */
    public final void setNotificationType(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); notificationType = s; }
    public final void setEmailOrPhone(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); emailOrPhone = s; }
}
