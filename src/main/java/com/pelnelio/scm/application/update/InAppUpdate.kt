package com.pelnelio.scm.application.update

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import b8.r_2
import com.pelnelio.scm.application.GlobalAccess
import e8.d
import app.inappupdate.InstallStateListener
import v7.b_2
import v7.h_2

/**
 * UPDATE_TYPE 1 starts a flow with request code 101 and UPDATE_TYPE 2 one with request code 102.
 * Any other value starts nothing on create.
 */
class InAppUpdate(val activity: Activity, var UPDATE_TYPE: Int) : LifecycleEventObserver {

    protected var appUpdateManager: b_2? = null
    lateinit var installStateUpdatedListener: InstallStateListener


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // This throws before any work when the shared instance is null. The returned value
                // is not used.
                GlobalAccess.getInstance()!!
                // Creates the shared update manager component on first use
                val component = synchronized(v7.d::class.java) {
                    if (v7.d.q == null) {
                        val module = h_2()
                        // The application context is preferred, so the stored component does not
                        // keep this activity.
                        val contextModule = h_2(activity.applicationContext ?: activity)
                        module.q = contextModule
                        v7.d.q = r_2(contextModule)
                    }
                    v7.d.q
                }
                appUpdateManager = component.q.zza() as b_2?
                val appUpdateInfoTask = appUpdateManager?.d()!!

                //Used to monitor if the update is downloaded when update type is flexible
                installStateUpdatedListener = InstallStateListener(this)

                if (UPDATE_TYPE == 1) {
                    appUpdateInfoTask.a(d.a) { appUpdateInfo ->
                        if (appUpdateInfo?.a() == 2) {
                            appUpdateInfo.b(0)
                                ?.let {
                                    appUpdateManager?.b(appUpdateInfo,
                                        it, activity, 101)
                                }
                            // The install state listener is registered only for type 1.
                            appUpdateManager?.a(installStateUpdatedListener)
                        }
                    }
                } else if (UPDATE_TYPE == 2) {
                    appUpdateInfoTask.a(d.a) { appUpdateInfo ->
                        if (appUpdateInfo?.a() == 2) {
                            appUpdateInfo.b(1)
                                ?.let {
                                    appUpdateManager?.b(appUpdateInfo,
                                        it, activity, 102)
                                }
                        }
                    }
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                GlobalAccess.getInstance()!!

                appUpdateManager?.d()?.a(d.a) { appUpdateInfo ->
                    if (UPDATE_TYPE == 2) {
                        if (appUpdateInfo?.c() == 3) {
                            appUpdateInfo.b(1)
                                ?.let {
                                    appUpdateManager?.b(appUpdateInfo,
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

     fun unregisterListener() {
         // If ON_CREATE never ran, the manager is null, so the lateinit listener is never read.
         appUpdateManager?.let { appUpdateManager!!.e(installStateUpdatedListener) }
    }
}
