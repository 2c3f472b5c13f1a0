/*
 * Executor that hands each non-null runnable to the authenticator's main-thread handler, so work
 * runs on the main thread in post order; a null runnable is ignored.
 */
package app.biometric;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final FingerprintAuthenticator authenticator;

    public HandlerExecutor(FingerprintAuthenticator fingerprintAuthenticator) {
        this.authenticator = fingerprintAuthenticator;
    }

    @Override
    public final void execute(Runnable runnable) {
        FingerprintAuthenticator fingerprintAuthenticator = this.authenticator;
        Intrinsics.checkNotNullParameter(fingerprintAuthenticator, "this$0");
        if (runnable != null) {
            fingerprintAuthenticator.mainHandler.post(runnable);
        }
    }
}
