/*
 * An immutable pair of a list of notification messages and a total count, with value-based equals,
 * hashCode and toString. The list reference is stored as given, so changes made through another
 * reference show up here.
 */
package app.notification;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationsData {
    public final List<NotificationMessage> notifications;
    /**
     * Held separately from notifications.size(). Nothing in this class ties the two values
     * together.
     */
    public final long totalCount;

    public NotificationsData(List<NotificationMessage> notifications, long totalCount) {
        this.notifications = notifications;
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "NotificationsData(notifications=" + this.notifications + ", totalCount=" + this.totalCount + ")";
    }

    @Override
    public int hashCode() {
        int notificationsHash = this.notifications.hashCode();
        int countHash = Long.hashCode(this.totalCount);
        // Uses the usual 31-multiplier combination. Equal lists and equal counts give equal
        // hashes, which keeps hashCode consistent with equals.
        return notificationsHash * 31 + countHash;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NotificationsData)) {
            return false;
        } else {
            NotificationsData that = (NotificationsData)other;
            if (!Intrinsics.areEqual(this.notifications, that.notifications)) {
                return false;
            } else {
                return this.totalCount == that.totalCount;
            }
        }
    }
}
