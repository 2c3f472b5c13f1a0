package app.click

import android.view.View
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import app.account2.AppSettings
import app.dashboard.tiles.CongratulationsDialogFragment
import app.query.UtilityDataQuery
import account.session.isBlank
import tasks.LanguageLoadTask
import language.LanguageCache
import prefs.PreferenceStore
import logging.ErrorLogger
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Routes a click to an action chosen by dispatchType, on the object in target. Type 9 opens the
 * utility's Facebook page from the congratulations dialog.
 */
class ActionClickDispatcher(@JvmField val target: Any, @JvmField val dispatchType: Int) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        when (dispatchType) {
            9 -> {
                val self = target as CongratulationsDialogFragment
                var facebook = ""
                // The settings row comes from the local database on a worker thread; get() waits
                // for it on another thread, so the click does not block the main thread.
                val service = Executors.newSingleThreadExecutor()
                val future = service.submit(UtilityDataQuery(0))
                service.shutdown()
                Thread {
                    var settings: AppSettings? = null
                    try {
                        settings = future.get() as AppSettings?
                    } catch (e: InterruptedException) {
                        ErrorLogger.logError(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logError(e)
                    }
                    if (settings != null) {
                        settings.facebook?.let { facebook = it }
                    }
                    self.activity?.let { hostActivity ->
                        var label = GlobalAccess.getAppContext()
                            .getString(R.string.ML_CONNECTMEMaster_Anchor_Facebook)
                        val locale = PreferenceStore.get("com.pelnelio.scm.language_code", "EN") as String
                        // Loads the label texts while the cache is still empty.
                        if (LanguageCache.texts.isEmpty()) {
                            val loadService = Executors.newSingleThreadExecutor()
                            val loadFuture = loadService.submit(LanguageLoadTask(locale, 3))
                            loadService.shutdown()
                            try {
                                loadFuture.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.logError(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.logError(e)
                            }
                        }
                        val cachedLabel = LanguageCache.texts[label]
                        if (!cachedLabel.isBlank()) {
                            label = cachedLabel!!
                        }
                        val title = label
                        hostActivity.runOnUiThread { SCMBrowserActivity.openUrl(hostActivity, facebook, title, true) }
                    }
                }.start()
            }
        }
    }
}
