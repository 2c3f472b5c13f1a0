/*
 * Watches an activity's lifecycle to check for and start in-app updates through the Play Core
 * update manager. On create it builds the manager; for UPDATE_TYPE 1 or 2 it then starts a flow
 * with update type 0 or 1 when the availability check returns 2. On resume, mode 2 relaunches a
 * flow whose availability is 3, and any other UPDATE_TYPE does nothing. ON_CREATE must come first,
 * since it creates the manager and the listener that the later branches use.
 */
package com.pelnelio.scm.application.update

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.pelnelio.scm.application.GlobalAccess
import com.google.android.gms.tasks.TaskExecutors
import app.inappupdate.InstallStateListener
import com.google.android.play.core.appupdate.AppUpdateManager

class InAppUpdate(val activity: Activity, var UPDATE_TYPE: Int) : LifecycleEventObserver {

    /**
     * Null until ON_CREATE; the later branches use safe calls, so they skip work before then.
     */
    @JvmField var appUpdateManager: AppUpdateManager? = null
    /**
     * Assigned on ON_CREATE together with the manager, so unregisterListener only reads it once
     * both exist.
     */
    lateinit var installStateUpdatedListener: InstallStateListener


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Throws a null-pointer exception when no global instance exists; only its
                // presence is checked.
                GlobalAccess.getInstance()!!
                // Creates the update manager. The application context is preferred, so the manager
                // does not keep this activity.
                appUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext ?: activity)
                // The info task runs asynchronously; its success listeners below run on the main
                // thread.
                val appUpdateInfoTask = appUpdateManager?.appUpdateInfo!!

                //Used to monitor if the update is downloaded when update type is flexible
                installStateUpdatedListener = InstallStateListener(this)

                if (UPDATE_TYPE == 1) {
                    appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appUpdateInfo ->
                        if (appUpdateInfo?.updateAvailability() == 2) {
                            // takeIf yields null when type 0 is not allowed, so no flow starts,
                            // but the install listener below is still registered.
                            0.takeIf { appUpdateInfo.isUpdateTypeAllowed(it) }
                                ?.let {
                                    // Request code 101 comes back to the activity's result
                                    // callback.
                                    appUpdateManager?.startUpdateFlowForResult(appUpdateInfo,
                                        it, activity, 101)
                                }
                            appUpdateManager?.registerListener(installStateUpdatedListener)
                        }
                    }
                } else if (UPDATE_TYPE == 2) {
                    appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appUpdateInfo ->
                        if (appUpdateInfo?.updateAvailability() == 2) {
                            1.takeIf { appUpdateInfo.isUpdateTypeAllowed(it) }
                                ?.let {
                                    appUpdateManager?.startUpdateFlowForResult(appUpdateInfo,
                                        it, activity, 102)
                                }
                        }
                    }
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                GlobalAccess.getInstance()!!

                appUpdateManager?.appUpdateInfo?.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appUpdateInfo ->
                    if (UPDATE_TYPE == 2) {
                        // On each resume, mode 2 relaunches the flow with type 1 and request code
                        // 102 when availability reports 3.
                        if (appUpdateInfo?.updateAvailability() == 3) {
                            1.takeIf { appUpdateInfo.isUpdateTypeAllowed(it) }
                                ?.let {
                                    appUpdateManager?.startUpdateFlowForResult(appUpdateInfo,
                                        it, activity, 102)
                                }
                        }
                    }
                }
            }
            Lifecycle.Event.ON_DESTROY -> unregisterListener()
            else -> {}
        }
    }

     /**
      * Does nothing before ON_CREATE, because the manager is still null then.
      */
     fun unregisterListener() {
         appUpdateManager?.let { appUpdateManager!!.unregisterListener(installStateUpdatedListener) }
    }
}
