/*
 * Reacts to Play in-app update install progress reported for the updater it holds. When the status
 * code is 11, it asks the updater's AppUpdateManager to finish the install and then has the
 * updater remove this listener, so later state changes are ignored.
 */
package app.inappupdate;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.pelnelio.scm.application.update.InAppUpdate;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.play.core.appupdate.AppUpdateManager;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final InAppUpdate updater;

    public InstallStateListener(InAppUpdate appDownloadManager) {
        this.updater = appDownloadManager;
    }

    @Override
    public final void onStateUpdate(InstallState obj) {
        InAppUpdate inAppUpdate = this.updater;
        InstallState installState = obj;
        Intrinsics.checkNotNullParameter(inAppUpdate, "this$0");
        Intrinsics.checkNotNullParameter(installState, "installState");
        if (installState.installStatus() == 11) {
            AppUpdateManager appUpdateManager = inAppUpdate.appUpdateManager;
            // Throws if the updater has no AppUpdateManager, so the manager must be set before
            // status 11 can arrive.
            Intrinsics.checkNotNull(appUpdateManager);
            appUpdateManager.completeUpdate();
            // Unregistering comes after completeUpdate so that the completion call is already made
            // when the listener goes away.
            inAppUpdate.unregisterListener();
        }
    }
}
