/*
 * Holds app-wide state: the application context and instance in the companion, a lazily built API
 * repository and database, and a session timer. Each resume clears the pending timer and, unless
 * the session has already lapsed, reposts it for ten minutes on the main-looper handler. When the
 * timer fires, the session is marked expired. The next resume, or an immediate check when
 * resumeSessionCheck is set, shows a timeout dialog whose confirm action sends the user to login
 * with the task cleared. onCreate must run before any context getter, since they read a lateinit
 * field.
 */
package com.pelnelio.scm.application

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import app.network2.ApiClient
import app.data.OnCancelListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.data.database.SCMDatabase
import com.pelnelio.scm.module.login.view.LoginActivity
import connectivity.ConnectivityMonitor
import app.actions.GeneratedApplication
import app.actions.NoOpMessageCallback
import io.paperdb.Paper
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import language.LanguageCache
import tasks.LanguageLoadTask
import logging.ErrorLogger
import app.network.NetworkStateMonitor
import prefs.PreferenceStore
import provider.ApiClientHolder
import repository.ApiRepository
import app.network2.CertificatePinData
import utility.AppInfo
import account.session.ScmAlertDialog
import account.session.isBlank

class GlobalAccess : GeneratedApplication(), ConnectivityMonitor.Listener {
    /**
     * When true, the timer firing handles the timeout right away for currentActivity instead of
     * waiting for the next resume.
     */
    var resumeSessionCheck = false
    var currentActivity: Activity? = null
    @JvmField
    var sessionExpired = false
    /**
     * Time in milliseconds of the last resume that restarted the timer; -1 means unset and never
     * counts as timed out.
     */
    var backgroundTimestamp = -1L
    var timeoutDialogShown = false
    @JvmField
    var isSessionDialogShowing = false
    @JvmField
    var isLoggedIn = false
    @JvmField
    var ipAddress: String? = null
    val connectivityMonitor: ConnectivityMonitor by lazy {
        val context: Context = this@GlobalAccess
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        NetworkStateMonitor(cm)
    }
    /**
     * Main-looper handler that carries the ten-minute timeout runnable; resumes and resets remove
     * the runnable before any repost.
     */
    var timeoutHandler = Handler(Looper.getMainLooper(), NoOpMessageCallback.INSTANCE)
    var timeoutRunnable = Runnable { onAppBackgrounded() }

    companion object {
        /**
         * Reading it before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        private lateinit var context: Context

        // The application context, set in onCreate.
        var appContext: Context
            @JvmName("appContext")
            get() = context
            set(value) {
                context = value
            }

        @JvmStatic
        fun getAppContext(): Context = context

        @JvmStatic
        fun getGlobalAppContext(): Context = appContext

        @JvmField
        var instance: GlobalAccess? = null

        /**
         * A null instance is only logged to Crashlytics and still returned; the callers in this
         * class apply !!, so they throw instead.
         */
        @JvmStatic
        fun getInstance(): GlobalAccess? {
            if (instance == null) {
                FirebaseCrashlytics.getInstance().log("Global Access became null.")
            }
            return instance
        }

        // The application context under the names the callers use.
        @JvmStatic
        fun getContext(): Context = appContext

        @JvmStatic
        fun getGlobalApp(): Context = appContext

        @JvmStatic
        fun getGlobalApplicationContext(): Context = appContext

        @JvmStatic
        fun getGlobalApplication(): Context = appContext

    }

    /**
     * Picks one of three paths: an OnCancelListener activity gets a chat-ended dialog, any other
     * activity gets the localized timeout dialog, and a null activity goes straight to login.
     */
    fun handleSessionTimeout(activity: Activity?) {
        getInstance()!!
        if (activity is OnCancelListener) {
            ScmAlertDialog.show2(
                "I’m sorry. The chat has been ended due to session timeout. Please Sign In again to start a new chat if you have any other question.",
                activity,
                "Session Timed Out",
                positiveListener = {
                    redirectToLogin(activity, true)
                },
            )
        } else if (activity != null) {
            timeoutDialogShown = true
            val message = getGlobalAppContext().getString(R.string.ML_SessionTimedOut)
            val savedLanguage = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // labels are loaded in the background while the cache is still empty
            if (LanguageCache.labels.isEmpty()) {
                // The third constructor argument is passed as it stands to LanguageLoadTask.
                val task = LanguageLoadTask(savedLanguage, 3)
                // Starts as an empty list so the later cast still succeeds when get() throws.
                var result: Any? = ArrayList<Any>(1)
                // With a single thread, the load task runs to completion before the waiting
                // runnable starts, so get() does not block on a task that has not started.
                val service = Executors.newSingleThreadExecutor()
                val future = service.submit(task)
                service.execute {
                    try {
                        // Waits on the executor thread until the labels load; on interruption or
                        // failure the error is logged and the lookup falls back to the resource string.
                        result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.logError(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logError(e)
                    }
                    val list = result as List<*>
                    // Posting to the main-looper handler moves the dialog back to the main thread
                    // whether the load succeeded or failed.
                    timeoutHandler.post { showSessionTimeoutDialog(activity, message) }
                }
                // Shutdown only stops new submissions; the tasks already submitted still run.
                service.shutdown()
                // Returns so the dialog appears only from the posted runnable and not twice.
                return
            }
            showSessionTimeoutDialog(activity, message)
        } else {
            redirectToLogin(activity, true)
        }
    }

    private fun showSessionTimeoutDialog(activity: Activity, message: String) {
        // Labels are keyed by the resource text; when isBlank holds for the lookup result, the
        // resource text itself is shown.
        val label = LanguageCache.labels[message]
        val text = if (label.isBlank()) message else label!!
        ScmAlertDialog.show2(
            text,
            activity,
            positiveListener = {
                redirectToLogin(activity, true)
            },
        )
    }

    private val apiRepositoryHolder = lazy<ApiRepository> {
        // Building the client also stores it in ApiClientHolder, so the holder is filled only once
        // apiRepository is first read.
        ApiClient(appContext, CertificatePinData("service.example", PreferenceStore.getCertificatePins())).also {
            ApiClientHolder.apiClient = it
        }
    }
    val apiRepository: ApiRepository by apiRepositoryHolder

    private val lifecycleCallbacks by lazy { ActivityLifecycleCallbacksProvider(this@GlobalAccess) }
    var languageCode = ""

    override fun onConnectivityChanged(status: ConnectivityMonitor.Status) {
        val message = "Connectivity Status Changes, Is Connected " + status.isConnected
        getInstance()!!
    }

    /**
     * Double-checked locking on SCMDatabase: the factory builds the instance once and is then
     * cleared, so later calls read only instance.
     */
    fun getDatabase(): SCMDatabase {
        val holder = SCMDatabase
        var database = holder.instance
        if (database == null) {
            synchronized(holder) {
                database = holder.instance
                if (database == null) {
                    val creator = holder.factory!!
                    database = creator(this@GlobalAccess)
                    holder.instance = database
                    holder.factory = null
                    holder.databasePath = getDatabasePath("sew_scm.db").absolutePath
                    // first creation without a usable database file
                    if (!holder.isUpToDate()) {
                        holder.resetDatabase(this@GlobalAccess)
                        PreferenceStore.putPreference("multilingualupdate", AppInfo.getVersion(this@GlobalAccess))
                    }
                }
            }
        }
        return database as SCMDatabase
    }

    fun redirectToLogin(activity: Activity?, sessionMessage: Boolean) {
        // A forced reset skips the timeout check, which would otherwise call handleSessionTimeout
        // and then this method again.
        resetSessionTimer(activity, true)
        val applicationContext = activity ?: appContext
        val pref = LoginActivity.LoginIntentBuilder.createArguments(LoginActivity.Companion, sessionMessage, false, "", 6)
        Intent(applicationContext, LoginActivity::class.java).apply {
            putExtras(pref)
            // NEW_TASK lets the application context start the activity; CLEAR_TASK together with
            // finishAffinity removes the earlier screens.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appContext.startActivity(this)
            activity?.finishAffinity()
        }
    }

    /**
     * Example: the last resume was at 0 ms and the timer fired at 600000 ms, setting
     * sessionExpired, so this resume times out. If the app resumes at 300000 ms with no expiry,
     * 300000 is below 600000, so the timer restarts from now.
     */
    fun onActivityResumed(activity: Activity?) {
        timeoutHandler.removeCallbacks(timeoutRunnable)
        if (!sessionExpired &&
            (backgroundTimestamp == -1L || (System.currentTimeMillis() - backgroundTimestamp) < 10 * 60 * 1000L)
        ) {
            timeoutHandler.postDelayed(timeoutRunnable, 10 * 60 * 1000L)
            getInstance()!!
            backgroundTimestamp = System.currentTimeMillis()
            sessionExpired = false
            timeoutDialogShown = false
        } else {
            handleSessionTimeout(activity)
        }
    }

    /**
     * Runs when the timer runnable fires, ten minutes after the last restart.
     */
    fun onAppBackgrounded() {
        sessionExpired = true
        if (resumeSessionCheck) {
            handleSessionTimeout(currentActivity)
        }
    }

    /**
     * A non-forced call checks whether the session has lapsed; in every case the expired flag and
     * timestamp are cleared and the timer is left stopped.
     */
    fun resetSessionTimer(activity: Activity?, forcedReset: Boolean) {
        getInstance()!!
        timeoutHandler.removeCallbacks(timeoutRunnable)
        if (!forcedReset &&
            (sessionExpired || backgroundTimestamp != -1L && System.currentTimeMillis() - backgroundTimestamp >= 10 * 60 * 1000L)
        ) {
            handleSessionTimeout(activity)
        }
        sessionExpired = false
        backgroundTimestamp = -1L
    }

    override fun onCreate() {
        super.onCreate()
        // The instance and context are set before the connectivity monitor and the lifecycle
        // callbacks are built, because both lazy blocks read them.
        instance = this@GlobalAccess
        appContext = applicationContext
        Paper.init(appContext)
        connectivityMonitor.addListener(this)
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    override fun onTerminate() {
        super.onTerminate()
        currentActivity = null
        // Removes this object as a listener, undoing the registration made in onCreate.
        connectivityMonitor.removeListener(this)
    }
}
