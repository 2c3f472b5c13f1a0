/*
 * Reacts to remote-config key updates for one BaseActivity. A change to any version key triggers
 * checkMinAppVersion at once while the activity is resumed, or sets needsUpdateCheck to false so
 * that onResume runs the check later.
 */
package app.ui;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.Set;

import remoteconfig.RemoteConfigSource;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigListener implements RemoteConfigSource.KeysUpdateListener {

    public final BaseActivity activity;

    public RemoteConfigListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onKeysUpdated(Set<String> set) {
        Intrinsics.checkNotNullParameter("Config updated: " + set, "msg");
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        // Any of these four keys counts as a version change; for example, an update of only
        // minAppVersion while the activity is paused defers the check.
        if (set.contains("minAppVersion") || set.contains("minAppVersionCode") || set.contains("isMinAppVersionCodeRequired") || set.contains("isForceUpdateRequired")) {
            BaseActivity baseActivity = this.activity;
            if (baseActivity.resumed) {
                baseActivity.checkMinAppVersion(ConfigRefreshCallback.INSTANCE);
                return;
            } else {
                baseActivity.needsUpdateCheck = false;
                return;
            }
        }
        this.activity.needsUpdateCheck = true;
    }
}
