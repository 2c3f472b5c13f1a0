/*
 * Reacts to real-time Remote Config updates by activating the newly fetched values. Once
 * activation completes, it passes the update to an UpdateCallback tied to the owning source.
 * Errors from the update stream are recorded in Crashlytics and are not rethrown.
 */
package remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.Task;

import callbacks.UpdateCallback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ConfigUpdateHandler implements ConfigUpdateListener {
   public final FirebaseRemoteConfigSource owner;

   public ConfigUpdateHandler(FirebaseRemoteConfigSource owner) {
      this.owner = owner;
   }

   @Override
   public void onUpdate(final ConfigUpdate configUpdate) {
      Intrinsics.checkNotNullParameter(configUpdate, "configUpdate");
      // The callback is attached to the activate task instead of running at once, so it fires only
      // after activation has finished and the new values are readable.
      Task activateTask = this.owner.remoteConfig.activate();
      final FirebaseRemoteConfigSource source = this.owner;
      activateTask.addOnCompleteListener(new UpdateCallback(source, configUpdate, 2));
   }

   @Override
   public void onError(FirebaseRemoteConfigException error) {
      Intrinsics.checkNotNullParameter(error, "error");
      FirebaseCrashlytics.getInstance().recordException(error);
   }
}
