/*
 * Builds a message filter screen from fixed data: it reads category ids chosen earlier from the
 * fragment arguments and marks the matching entries of a hard-coded category list. Those entries
 * appear twice, as checkable chips and as topic rows, beside a separate list of fixed periods.
 * Each RecyclerView adapter is given an item list, a selection list and a lazily created listener,
 * all held as fields. Done turns the categories whose selected flag is set, plus the first
 * selected period title, into a MessageCategoryList. It then delivers that list to the target
 * fragment through onActivityResult and pops the back stack, while Clear delivers an empty list
 * the same way. The adapters, chip group and listeners are only created inside onViewCreated, so
 * the getters return null before it runs.
 */
package app.messagedetail

import account.session.AppHelpers
import account.session.ThemeHelper
import account.session.isBlank
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.ChooserUtils
import app.address.OptionItemAdapter
import app.billing4.ToggleDispatcher
import app.notification.MessageCategory
import app.notification.MessageCategoryList
import app.success.ResourceUtils
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import app.decoration.SpacingItemDecoration2
import kotlinx.android.synthetic.main.fragment_message_filter.*
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import prefs.PreferenceStore
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class OptionsFragment : BaseFragment() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Stays null until onViewCreated finds the cgCategory view.
     */
    var categoryChips: ChipGroup?=null

    @JvmField var periodAdapter: OptionItemAdapter? = null

    /**
     * Rebuilt on every onViewCreated, and the selected flag on each entry is what the Done button
     * reads.
     */
    val categoryItems = ArrayList<MessageCategory>()
    @JvmField var topicAdapter: OptionItemAdapter?=null
    /**
     * Holds one OptionItem per category, whose id is the category id as a string;
     * selectedTopicItems receives the same instances for the categories that start selected.
     */
    val topicItems = ArrayList<OptionItem>()
    @JvmField val selectedTopicItems = ArrayList<OptionItem>()

    val periodItems = ArrayList<OptionItem>()
    @JvmField val selectedPeriodItems = ArrayList<OptionItem>()
    /**
     * Filled from the arguments in onViewCreated and only used there to preset the selected flags.
     */
    val selectedCategoryIds = ArrayList<Int>()

    // The names the filter's reset button uses for the topic selection, its adapters and the
    // category chips.
    val selectedOptions: ArrayList<OptionItem>
        get() = selectedTopicItems
    /**
     * Note that optionsAdapter returns the topic adapter, while selectedOptionsAdapter returns the
     * period adapter rather than a separate selection adapter.
     */
    val optionsAdapter: OptionItemAdapter?
        get() = topicAdapter
    val selectedOptionsAdapter: OptionItemAdapter?
        get() = periodAdapter
    val chipGroup: ChipGroup?
        get() = categoryChips

    override fun createHeader(): ToolbarData {
        val appHelpers = Labels
        // The title and close label go through the localized lookup in Labels, and the back glyph
        // comes from ResourceUtils.
        return buildHeader(appHelpers.getLocalizedResourceString(R.string.ML_SELECT_CATEGORY),ResourceUtils.getString(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)"),appHelpers.getLocalizedResourceString(R.string.ML_Common_PopUP_Close))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_message_filter,container,false)
    }

    override fun initViewModel() {

    }

    override fun setObservers() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ids chosen earlier arrive in a parcelable under "com.pelnelio.scm.FILTER". With no arguments
        // or null categories, nothing starts selected.
        val arguments = arguments
        var mCategoryList: MessageCategoryList? = null
        if (arguments != null) {
            // Example: arguments whose categories have ids 4 and 13 leave selectedCategoryIds as
            // [4, 13].
            mCategoryList = arguments
                .getParcelable("com.pelnelio.scm.FILTER")
        }
        if (mCategoryList != null) {
            mCategoryList.categories?.let {
                for (messageCategory in it) {
                    selectedCategoryIds.add(messageCategory.categoryId)
                }
            }
        }
        categoryItems.clear()
        var messageCategories = ArrayList<MessageCategory>()
        val appHelpers = Labels
        // The list order and ids are fixed, and the ids are not sequential (11, 1, 4, 3, 2, 5,
        // 13), so code must match entries by categoryId and never by position.
        messageCategories.add(MessageCategory(11,appHelpers.getLocalizedResourceString(R.string.Notification_AllMail)))
        messageCategories.add(MessageCategory(1,appHelpers.getLocalizedResourceString(R.string.ML_DASHBOARD_Anchor_Outages)))

        messageCategories.add(MessageCategory(4,appHelpers.getLocalizedResourceString(R.string.ML_DASHBOARD_Lbl_Billing)))
        messageCategories.add(MessageCategory(3,appHelpers.getLocalizedResourceString(R.string.ML_Notification_Cell_Label_Service)))
        messageCategories.add(MessageCategory(2,appHelpers.getLocalizedResourceString(R.string.ML_BILLING_Navigation_ConnectMe)))
        messageCategories.add(MessageCategory(5,appHelpers.getLocalizedResourceString(R.string.ML_DemandResponse)))
        messageCategories.add(MessageCategory(13,appHelpers.getLocalizedResourceString(R.string.ML_DASHBOARD_Lbl_LeakAlert)))

        categoryItems.addAll(messageCategories)
        categoryItems.forEach {
            // Continuing the example, only the entries with ids 4 and 13 get selected = true, and
            // every other entry gets false.
            it.selected = selectedCategoryIds.contains(it.categoryId)
        }

        periodItems.clear()
        // The period titles are plain English strings, not localized, and Done sends the title
        // rather than the id.
        periodItems.add(OptionItemImpl("1","This Week"))
        periodItems.add(OptionItemImpl("2","This Month"))
        periodItems.add(OptionItemImpl("3","This Year"))
        periodItems.add(OptionItemImpl("4","All Time"))

        topicItems.clear()
        categoryItems.forEach {
            val optionItem = OptionItemImpl(it.categoryId.toString(),it.label,"")
            topicItems.add(optionItem)
            if (it.selected){
                selectedTopicItems.add(optionItem)
            }
        }

        categoryChips = view.findViewById(R.id.cgCategory)
        // With single selection, the ChipGroup keeps at most one chip checked at a time.
        categoryChips?.isSingleSelection = true
        categoryChips?.apply {
            // Clears the group so that chips from an earlier pass are not duplicated when the view
            // is built again.
            removeAllViews()
            LayoutInflater.from(this.context).run {
                categoryItems.forEach {

                    // Inflating against the group gives the chip its layout params, and passing
                    // false leaves it to addView below to attach it.
                    val chip = (inflate(R.layout.choice_chip, categoryChips, false) as Chip).apply {
                        ThemeHelper.loadThemeColor()
                        // Both state lists use the fixed colour for the selectable state and the
                        // theme defaults otherwise; context!! requires the fragment to be attached
                        // here.
                        val colorStateList: ColorStateList  = PreferenceStore.selectableColorStateList(Color.parseColor("#0077DA"), PreferenceStore.defaultBackgroundColor(this@OptionsFragment.context!!))
                        ThemeHelper.loadThemeColor()
                        val colorStateList1 = PreferenceStore.selectableColorStateList(Color.parseColor("#0077DA"), PreferenceStore.defaultStrokeColor(this@OptionsFragment.context!!))

                        chipBackgroundColor = colorStateList
                        chipStrokeColor = colorStateList1

                        text = it.label
                        ThemeHelper.loadThemeColor()
                        // The ripple uses the fixed colour at 0.2 opacity, so withAlpha sets the
                        // alpha byte to (0.2 * 255).toInt() = 51.
                        rippleColor = ColorStateList.valueOf(ThemeHelper.withAlpha(Color.parseColor("#0077DA"),0.2f))
                        // The tag carries the MessageCategory, so a listener can find the matching
                        // entry from the chip alone.
                        tag = it
                        isChecked = it.selected
                        // Reading .value creates the ToggleDispatcher on first access, and every
                        // chip then shares that one instance.
                        setOnCheckedChangeListener(chipCheckListener.value)
                    }
                    categoryChips?.addView(chip)
                }
            }
        }

        val rcvFilterPeriodLayoutManager = LinearLayoutManager(context)
        rcvFilterPeriod?.layoutManager = rcvFilterPeriodLayoutManager
        // The 16dp dimension is converted to whole pixels for the spacing between rows.
        rcvFilterPeriod?.addItemDecoration( SpacingItemDecoration2(ResourceUtils.getDimension(R.dimen.margin_16dp).toInt()))
        // The adapter is built only after periodItems and selectedPeriodItems are in place, since
        // it is handed those lists directly.
        periodAdapter = getPeriodAdapter()
        rcvFilterPeriod?.adapter = periodAdapter

        val topicLayoutManager = LinearLayoutManager(context)
        rcvFilterTopic?.layoutManager = topicLayoutManager
        rcvFilterTopic?.addItemDecoration( SpacingItemDecoration2(ResourceUtils.getDimension(R.dimen.margin_16dp).toInt()))
        topicAdapter = topicAdapter()
        rcvFilterTopic?.adapter = topicAdapter

        // Button labels use the cached translation for the stored language, loading the cache first when it is empty
        btnNext?.let { button ->
            var doneLabel = ChooserUtils.getString(R.string.ML_Common_Done, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)")
            // The stored language code defaults to "EN" when no preference is set.
            val languageCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
            if (LanguageCache.labels.isEmpty()) {
                val loadTask = LanguageLoadTask(languageCode, 3)
                var loadedLabels: List<*> = ArrayList<Any>(1)
                // When the cache is empty, the load task runs on a one-thread executor, and
                // future.get() blocks the calling thread until the task ends; calling shutdown
                // right after submit lets the executor stop once that task is done.
                val executor: ExecutorService = Executors.newSingleThreadExecutor()
                val future: Future<*> = executor.submit(loadTask)
                executor.shutdown()
                try {
                    // An interrupted or failed load is only logged, so the label keeps the
                    // resource string in that case.
                    loadedLabels = future.get() as List<*>
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
            // The cache is keyed by the untranslated resource string itself; a missing or blank
            // entry keeps that string as the label.
            val translatedLabel = LanguageCache.labels[doneLabel]
            if (!(translatedLabel).isBlank()) {
                doneLabel = translatedLabel!!
            }
            button.setText(doneLabel)
        }
        btnCancel?.let { button ->
            var clearLabel = ChooserUtils.getString(R.string.ML_Clear, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)")
            val languageCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // This repeats the same cache check and blocking load that the Done label uses.
            if (LanguageCache.labels.isEmpty()) {
                val loadTask = LanguageLoadTask(languageCode, 3)
                var loadedLabels: List<*> = ArrayList<Any>(1)
                val executor: ExecutorService = Executors.newSingleThreadExecutor()
                val future: Future<*> = executor.submit(loadTask)
                executor.shutdown()
                try {
                    loadedLabels = future.get() as List<*>
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
            val translatedLabel = LanguageCache.labels[clearLabel]
            if (!(translatedLabel).isBlank()) {
                clearLabel = translatedLabel!!
            }
            button.setText(clearLabel)
        }
        btnNext?.setOnClickListener {
            val categories = ArrayList<MessageCategory>()
            // The result comes from the categoryItems flags, not from selectedCategoryIds or
            // selectedTopicItems. Example: if ids 4 and 13 are flagged, the list sent holds fresh
            // copies with ids 4 and 13 and their labels.
            categoryItems.filter { it.selected }.forEach{
                categories.add(MessageCategory(it.categoryId,it.label))
            }
            updateFilter(MessageCategoryList().apply {
                // Done sends only the label of the first one in selectedPeriodItems, "" when no
                // period is chosen.
                this.selectedPeriod = selectedPeriodItems.firstOrNull()?.title ?: ""
                this.categories = categories
            })
            // The filter is delivered before the pop, so the target fragment has it by the time
            // this screen leaves the back stack.
            popBack(this@OptionsFragment)
        }

        btnCancel?.setOnClickListener {

            // Clear does not read any selection at all and sends a MessageCategoryList with no
            // fields set.
            updateFilter(MessageCategoryList())
            popBack(this@OptionsFragment)
        }

    }

    /**
     * Lazy creation defers each listener until the first chip or adapter asks for it, and every
     * later access reuses that same instance.
     */
    var chipCheckListener = lazy { ToggleDispatcher(this,3) }
    var topicClickListener = lazy { ChooserSelectListener(this) }
    var periodClickListener = lazy { StatusSelectListener(this) }

  private  fun getPeriodAdapter() = OptionItemAdapter(periodItems, selectedPeriodItems,  periodClickListener.value)

    private  fun topicAdapter() = OptionItemAdapter(topicItems, selectedTopicItems,  topicClickListener.value)

    /** Hands the chosen filter to the messages screen that opened this one (request 1005). */
    fun updateFilter(filter: MessageCategoryList) {
        // If no target fragment is set, nothing is delivered. The extra uses the same key that the
        // arguments are read under, and the request code is whatever the opener set.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra("com.pelnelio.scm.FILTER", filter))
    }

    /** Closes the filter screen. */
    fun popBack(fragment: Fragment) {
        // This pops the top entry of the parent manager, so it closes this screen only while this
        // screen is that top entry.
        fragment.parentFragmentManager.popBackStack()
    }
}

/** The localized labels of the filter screen. */
private object Labels {
    /**
     * Delegates to AppHelpers so the header and the chips share one lookup.
     */
    fun getLocalizedResourceString(resId: Int): String = AppHelpers.Helper.getLocalizedResourceString(resId)
}

/** The ripple colour: [color] with [alpha] (0 to 1) as its opacity. */
private fun ThemeHelper.withAlpha(color: Int, alpha: Float): Int =
    androidx.core.graphics.ColorUtils.setAlphaComponent(color, (alpha * 255).toInt())

