package com.pelnelio.scm.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import account.session.SessionManager

/**
 * Follows the app's activities for GlobalAccess: the one in front, and the session timer, which
 * runs only while a signed-in user has a screen in front.
 */
class ActivityLifecycleCallbacksProvider(private val app: GlobalAccess) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        app.currentActivity = activity
        app.resumeSessionCheck = true
        if (SessionManager.hasXsrfToken()) {
            app.onActivityResumed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // A timeout while no screen is in front is only flagged, and handled on the next resume.
        app.resumeSessionCheck = false
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (app.currentActivity === activity) {
            app.currentActivity = null
        }
    }
}
