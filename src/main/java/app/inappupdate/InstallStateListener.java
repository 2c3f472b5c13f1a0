package app.inappupdate;

import com.google.android.play.core.install.InstallState;
import com.pelnelio.scm.application.update.InAppUpdate;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.play.core.appupdate.AppUpdateManager;

public final class InstallStateListener implements c8.a_2 {
    public final InAppUpdate updater;

    public InstallStateListener(InAppUpdate appDownloadManager) {
        this.updater = appDownloadManager;
    }

    @Override // c8.a_2
    public final void a(Object obj) {
        InAppUpdate inAppUpdate = this.updater;
        InstallState installState = (InstallState) obj;
        Intrinsics.checkNotNullParameter(inAppUpdate, "this$0");
        Intrinsics.checkNotNullParameter(installState, "installState");
        // Any other reported value is ignored and the listener stays registered; on 11 the update
        // manager is called first, then the updater is asked to unregister this listener.
        if (installState.c() == 11) {
            AppUpdateManager appUpdateManager = inAppUpdate.appUpdateManager;
            Intrinsics.checkNotNull(appUpdateManager);
            appUpdateManager.c();
            inAppUpdate.unregisterListener();
        }
    }
}
