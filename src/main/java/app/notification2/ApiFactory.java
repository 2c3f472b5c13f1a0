/*
 * Supplies a fresh NotificationResponseParser each time it is invoked; AttachmentUploader hands
 * INSTANCE to its Lazy parser field.
 */
package app.notification2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ApiFactory extends Lambda implements Function0 {
    public static final ApiFactory INSTANCE = new ApiFactory();

    public ApiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new NotificationResponseParser();
    }
}
