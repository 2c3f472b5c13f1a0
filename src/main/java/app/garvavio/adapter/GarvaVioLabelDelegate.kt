/*
 * Renders dynamic-form label rows in a RecyclerView. isForViewType claims LabelModule.ModuleData
 * items, onCreateViewHolder inflates the label cell, and onBindViewHolder styles the title and
 * fills in its text. Every view holder shares one lazily created LabelModule, so its view fields
 * always point at the row bound most recently. The title shows the localized text for the field's
 * label key from LanguageCache, or the key itself when no text is found. When the cache is empty,
 * a background load starts, and once it ends the key is swapped for the loaded text on the main
 * thread, but only if the row still shows that key. Bold or section-separator fields get larger
 * semibold dark text and a top margin. All other fields get smaller regular black text and no
 * margin.
 */
package app.garvavio.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import tasks.LanguageLoadTask
import language.LanguageCache
import app.util.FontProvider
import ui2.GarvaVioField
import prefs.PreferenceStore
import logging.ErrorLogger
import adapter.AdapterDelegate
import adapter.BaseViewHolder
import adapter.ListItem
import app.success.ResourceUtils
import account.session.isBlank
import account.session.trimmedOrEmpty
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Adapter delegate that renders GarvaVioField labels. It claims only list items of type
 * LabelModule.ModuleData.
 */
class GarvaVioLabelDelegate : AdapterDelegate<List<ListItem>>() {

    /**
     * Holds view references for a bound row. Its fields are reassigned on every bind.
     */
    class LabelModule : android.support.v4.media.BaseModule() {
        var titleView: TextView? = null
        var itemView: View? = null
        var separatorView: LinearLayout? = null

        /**
         * Pairs the field with a separator flag that defaults to false.
         */
        data class ModuleData(var data: GarvaVioField, var isSeparator: Boolean = false) : ListItem
    }

    /**
     * Lazy, so one LabelModule is created for the first view holder and then reused by every later
     * one.
     */
    val module: Lazy<LabelModule> = lazy { LabelModule() }

    override fun isForViewType(list: List<ListItem>, position: Int): Boolean {
        // Matches by type only, so any ModuleData item in the list is handled by this delegate.
        return list[position] is LabelModule.ModuleData
    }

    override fun onBindViewHolder(
        list: List<ListItem>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        list2: List<Any>
    ) {
        // Holders that this delegate did not create fail this cast with a ClassCastException.
        viewHolder as LabelViewHolder
        val itemModuleData = list[position] as LabelModule.ModuleData
        viewHolder.module.apply {
            itemView = viewHolder.itemView
            // Views are looked up again on each bind, because the shared module may last have held
            // another row's views.
            titleView = viewHolder.itemView.findViewById(R.id.txtLabelTitle)
            separatorView = itemView?.findViewById(R.id.separateLinear)
            with(itemModuleData.data) {
                titleView?.let { title ->
                    when {
                        // Either flag set to true selects the emphasized style. A null fieldConfig
                        // makes both checks false and falls through to the plain style.
                        fieldConfig?.bold == true || fieldConfig?.isSectionSeparator == true -> {
                            title.textSize = 14F
                            titleView?.setTextColor(
                                ContextCompat.getColor(
                                    GlobalAccess.getAppContext(),
                                    R.color.textColorBlack2
                                )
                            )
                            titleView?.text = run {
                                // The trimmed key is the fallback text. A null key becomes empty,
                                // so the title is then blank.
                                var controlID = fieldConfig?.labelMLKey.trimmedOrEmpty()
                                // Reads the saved language code, defaulting to "EN"; the stored
                                // value must be a String or this cast throws.
                                val languageCode =
                                    PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
                                // Labels are loaded on a worker thread while the cache is still empty
                                if (LanguageCache.labels.isEmpty()) {
                                    val loadTask = LanguageLoadTask(languageCode, 3)
                                    val service = Executors.newSingleThreadExecutor()
                                    // get() blocks the executor's thread until the task finishes,
                                    // and the title is then set on the main thread, so the bind
                                    // does not block. Calling shutdown() right after lets the
                                    // queued tasks run, then lets the single thread end.
                                    val future: Future<*> = service.submit(loadTask)
                                    // Captured so the later check can tell whether this row still
                                    // shows the same key.
                                    val key = controlID
                                    service.execute {
                                        var result: Any? = ArrayList<Any>(1)
                                        // An interrupt or a failed task is only logged, and the
                                        // title keeps the key.
                                        try {
                                            result = future.get()
                                        } catch (e: InterruptedException) {
                                            ErrorLogger.log(e)
                                        } catch (e: ExecutionException) {
                                            ErrorLogger.log(e)
                                        }
                                        val loadedLabels = result as List<*>?
                                        // Only a title still showing this key is replaced, so a
                                        // recycled row keeps its own text.
                                        val label = LanguageCache.labels[key]
                                        // View changes must happen on the main thread, so the
                                        // update is posted to the title view.
                                        title.post {
                                            if (title.text.toString() == key && !label.isBlank()) title.text = label
                                        }
                                    }
                                    service.shutdown()
                                }
                                // Looks up the cache synchronously. For example, key "Lbl_Name"
                                // mapped to "Name" shows "Name", while a missing or blank entry
                                // keeps showing "Lbl_Name".
                                val label = LanguageCache.labels[controlID]
                                if (!label.isBlank()) {
                                    controlID = label!!
                                }
                                controlID
                            }
                            // This cast assumes the separator view's layout params are
                            // RecyclerView.LayoutParams, which holds when it is the row's root.
                            val params = separatorView?.layoutParams as RecyclerView.LayoutParams
                            // A top margin from the 24dp dimension separates emphasized labels
                            // from the row above.
                            params.setMargins(0, ResourceUtils.getDimension(R.dimen.margin_24dp).toInt(), 0, 0)
                            separatorView?.layoutParams = params
                            title.typeface = FontProvider.getSemiboldFont()
                        }
                        else -> {
                            // Plain labels use 12sp text, against 14sp for emphasized ones.
                            title.textSize = 12F
                            titleView?.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.black))
                            titleView?.text = run {
                                // This follows the same lookup and background load as the
                                // emphasized branch, with the same fallback to the key.
                                var controlID = fieldConfig?.labelMLKey.trimmedOrEmpty()
                                val languageCode =
                                    PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
                                // Labels are loaded on a worker thread while the cache is still empty
                                if (LanguageCache.labels.isEmpty()) {
                                    val loadTask = LanguageLoadTask(languageCode, 3)
                                    val service = Executors.newSingleThreadExecutor()
                                    val future: Future<*> = service.submit(loadTask)
                                    val key = controlID
                                    // This runs after the load task on the same single thread, so
                                    // get() waits for that task and then returns its result.
                                    service.execute {
                                        var result: Any? = ArrayList<Any>(1)
                                        try {
                                            result = future.get()
                                        } catch (e: InterruptedException) {
                                            ErrorLogger.log(e)
                                        } catch (e: ExecutionException) {
                                            ErrorLogger.log(e)
                                        }
                                        val loadedLabels = result as List<*>?
                                        val label = LanguageCache.labels[key]
                                        // The key check stops a recycled row that now shows other
                                        // text from being overwritten.
                                        title.post {
                                            if (title.text.toString() == key && !label.isBlank()) title.text = label
                                        }
                                    }
                                    service.shutdown()
                                }
                                val label = LanguageCache.labels[controlID]
                                if (!label.isBlank()) {
                                    controlID = label!!
                                }
                                controlID
                            }
                            val params = separatorView?.layoutParams as RecyclerView.LayoutParams
                            // Margins are reset to zero so that a recycled row that was emphasized
                            // does not keep its 24dp gap.
                            params.setMargins(0, 0, 0, 0)
                            separatorView?.layoutParams = params
                            // The typeface is set explicitly so a recycled row never keeps the
                            // semibold font.
                            title.typeface = FontProvider.getRegularFont()
                        }
                    }
                }
            }

        }
        val viewBGDrawable: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        // Inflates the label cell without attaching it to the parent, and hands every holder the
        // same shared module.
        return LabelViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_dynamic_form_label, viewGroup, false), module.value)
    }

    class LabelViewHolder(view: View, val module: LabelModule) :
        BaseViewHolder(view)
}
