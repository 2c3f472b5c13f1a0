/*
 * Second page of the energy assistance form: it binds the dwelling, ownership and landlord fields
 * and three Yes/No radio groups to one FilterState shared with the hosting
 * EnergyAssistanceFormActivity. onViewCreated first adopts the activity's formData, then fills
 * each field from it, and only afterwards attaches watchers and listeners that write user edits
 * back, so restoring values never counts as an edit. Picking a dwelling resolves a localized Home
 * label on a background thread and posts it to both the field and formData. The Previous and Next
 * buttons and the ownership field hand their clicks to dispatchers, each with its own code.
 */
package app.demandresponse

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.energy.data.FilterState
import app.form.InputFieldController
import app.click.ClickDispatcher
import app.click.ClickDispatcher2
import app.validation.LengthValidator
import app.validation.RequiredValidator
import language.LanguageCache
import tasks.LanguageLoadTask
import logging.ErrorLogger
import prefs.PreferenceStore
import app.ui.BaseFragment
import app.util.IconDrawable
import account.session.AppHelpers
import account.session.isBlank
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class EnergyAssistanceFormTwoFragment : BaseFragment() {
    /**
     * Set in onViewCreated and read back by the dwelling click action on a worker thread; stays
     * null if the fragment had no activity when the view was built.
     */
    var dwellingPicker: InputFieldController? = null
    @JvmField var ownershipPicker: InputFieldController? = null
    /**
     * The only landlord field kept in a property, and the only one with a validator.
     */
    var mobilePicker: InputFieldController? = null
    /**
     * Starts as a fresh FilterState and is replaced in onViewCreated by the activity's object when
     * it has one, so every watcher and listener below writes into the same object the activity
     * holds.
     */
    @JvmField var formData = FilterState()
    /**
     * Owner and renter choices, rebuilt on each onViewCreated; the list itself lives as long as
     * the fragment, not the view.
     */
    val ownershipOptions = ArrayList<OptionItem>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflates without attaching; the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.energy_assistance_form_two, container, false)
    }

    /**
     * Left empty, like initViewModel below: this page keeps its state in formData and observes
     * nothing.
     */
    override fun setObservers() {}

    override fun initViewModel() {}

    /**
     * Header with a back action and the localized registration title.
     */
    override fun createHeader() = buildHeaderWithBack(
        title = getLocalizedString(R.string.ML_Registration)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because the list belongs to the fragment rather than the view, a recreated view (for
        // example after returning from the back stack) would otherwise append again and hold four
        // entries instead of two.
        if (ownershipOptions.isNotEmpty()) {
            ownershipOptions.clear()
        }
        // Ids "1" and "2" identify owner and renter; the titles are localized when the list is
        // built.
        ownershipOptions.add(
            OptionItemImpl(
                "1",
                AppHelpers.getLocalizedResourceString(R.string.ML_Master_Owner)
            ))
        ownershipOptions.add(
            OptionItemImpl(
                "2",
                AppHelpers.getLocalizedResourceString(R.string.ML_Renter)
            ))
        /**
         * Reuse the form data kept by the activity
         */
        if ((activity as EnergyAssistanceFormActivity).formData != null) {
            // The cast requires this fragment to be hosted by EnergyAssistanceFormActivity.
            // Sharing the object means values entered here remain visible to the activity and to
            // anything else that reads its formData.
            formData = (activity as EnergyAssistanceFormActivity).formData!!
        }
        /**
         * Previous step
         */
        requireView().findViewById<SCMButton>(R.id.btnPrevious).setOnClickListener(ClickDispatcher(this, 14))

        /**
         * Dwelling Controller
         */
        activity?.apply host@{
            // Inside activity?.apply labelled host, this is the activity: it serves as the
            // controller's context and as the target of runOnUiThread. With no activity, the whole
            // block is skipped and every picker property stays null.
            dwellingPicker = requireView().findViewById<ExSCMTextView>(R.id.edtDwelling).let {
                InputFieldController(this, it)
                    .apply {
                        reset()
                        configureInputType(1, 1)
                        setItemHint(AppHelpers.getLocalizedResourceString(R.string.ML_lowincome_dwellingtype))
                        withValidations(
                            RequiredValidator(
                                AppHelpers.getLocalizedResourceString(R.string.ML_Please_Select_Dwelling_Type),
                                true
                            )
                        )
                        // Restores the dwelling label kept from an earlier visit.
                        setText(formData.primaryState.label)

                        // The arrow glyph is a string resource drawn as the end icon and colored
                        // through the activity context.
                        withEndIcon(
                            endIcon = GlobalAccess.getAppContext().resources.getString(R.string.scm_arrow_right),
                            iconColor = ContextCompat.getColor(
                                this@host,
                                R.color.textColorBlack1
                            ),
                            iconSize = IconDrawable.DEFAULT_SIZE
                        )

                        // Selecting the dwelling fills in the localized "Home" type
                        setClickAction(object : View.OnClickListener {
                            // Each click starts its own single-thread worker, keeping the language
                            // lookup and the blocking wait below off the main thread. The runnable
                            // resolves the Home label twice: the first pass puts it in the field,
                            // and the second stores it in formData.primaryState.
                            override fun onClick(view: View?) {
                                val worker = Executors.newSingleThreadExecutor()
                                worker.execute {
                                // Skipped when the picker is null; the second pass below still
                                // runs.
                                dwellingPicker?.let { picker ->
                                    var homeLabel = GlobalAccess.getAppContext().getString(R.string.ML_Home)
                                    // Language code saved in preferences, falling back to "EN"
                                    // when none is stored.
                                    val languageCode =
                                        PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
                                    // When the label cache is empty, the language pack is loaded
                                    // on a single-thread executor, and the background work waits
                                    // for it to finish.
                                    if (LanguageCache.labels.isEmpty()) {
                                        // Builds the load task for the saved language, with the
                                        // arguments passed as given.
                                        val loadTask = LanguageLoadTask(languageCode, 3)
                                        // Default result kept when loading fails, since the catch
                                        // blocks below only log.
                                        var loaded: Any? = ArrayList<Any>(1)
                                        val service = Executors.newSingleThreadExecutor()
                                        val future = service.submit(loadTask)
                                        // Shutting down right after submit still lets the
                                        // submitted task run, and it lets the executor's thread
                                        // end once the task finishes instead of lingering.
                                        service.shutdown()
                                        try {
                                            // Blocks this worker, not the main thread, until the
                                            // task returns; on interruption or a failure inside
                                            // the task, the error is logged and the lookup goes on
                                            // with whatever the cache holds.
                                            loaded = future.get()
                                        } catch (e: InterruptedException) {
                                            ErrorLogger.log(e)
                                        } catch (e: ExecutionException) {
                                            ErrorLogger.log(e)
                                        }
                                        loaded as List<*>
                                    }
                                    // The cache is keyed by the resource text of ML_Home, so a
                                    // translation is found only when the loaded labels use that
                                    // exact text as a key.
                                    val translated = LanguageCache.labels[homeLabel]
                                    // For example, if labels maps the resource text to "Casa", the
                                    // field shows "Casa"; when isBlank reports the entry as blank,
                                    // the resource text is kept.
                                    if (!translated.isBlank()) {
                                        homeLabel = translated!!
                                    }
                                    // Android views may only be changed on the main thread, so the
                                    // update is posted there.
                                    this@host.runOnUiThread { picker.inputView.setText(homeLabel) }
                                }
                                // Same lookup again on the same worker, this time for formData; if
                                // the cache is no longer empty by now, the load step is skipped.
                                var homeLabel = GlobalAccess.getAppContext().getString(R.string.ML_Home)
                                val languageCode =
                                    PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
                                if (LanguageCache.labels.isEmpty()) {
                                    val loadTask = LanguageLoadTask(languageCode, 3)
                                    var loaded: Any? = ArrayList<Any>(1)
                                    val service = Executors.newSingleThreadExecutor()
                                    val future = service.submit(loadTask)
                                    service.shutdown()
                                    try {
                                        loaded = future.get()
                                    } catch (e: InterruptedException) {
                                        ErrorLogger.log(e)
                                    } catch (e: ExecutionException) {
                                        ErrorLogger.log(e)
                                    }
                                    loaded as List<*>
                                }
                                val translated = LanguageCache.labels[homeLabel]
                                if (!translated.isBlank()) {
                                    homeLabel = translated!!
                                }
                                // Posted after the field update, so the main thread applies the
                                // text first and the stored label second.
                                this@host.runOnUiThread { formData.primaryState.label = homeLabel }
                                }
                                // Called once the runnable is queued: the task still runs, and the
                                // worker thread ends when it is done.
                                worker.shutdown()
                            }
                        })
                    }
            }

            /**
             * Ownership controller
             */
            ownershipPicker =
                requireView().findViewById<ExSCMTextView>(R.id.edtOwnerShip).let {
                    // Same setup as the dwelling field, except that the text comes from the
                    // selected option rather than from a state label.
                    InputFieldController(this, it)
                        .apply {
                            reset()
                            configureInputType(1, 1)
                            setItemHint(AppHelpers.getLocalizedResourceString(R.string.ML_lowincome_ownership))
                            withValidations(
                                RequiredValidator(
                                    AppHelpers.getLocalizedResourceString(R.string.ML_Please_Enter_OwnerShip),
                                    true
                                )
                            )
                            // Empty text when no ownership option has been chosen yet.
                            setText(formData.selectedOption?.title ?: "")

                            withEndIcon(
                                endIcon = GlobalAccess.getAppContext().resources.getString(R.string.scm_arrow_right),
                                iconColor = ContextCompat.getColor(
                                    this@host,
                                    R.color.textColorBlack1
                                ),
                                iconSize = IconDrawable.DEFAULT_SIZE
                            )

                            // ownershipClickListener is a property initialized when the fragment
                            // is constructed, so it already exists when this runs.
                            setClickAction(ownershipClickListener)
                        }
                }

            /**
             * Landlord name
             */
            requireView().findViewById<ExSCMEditText>(R.id.edtLandLordsName).let {
                // Not stored in a property and not validated; its watcher alone keeps
                // formData.secondaryState in step with the field.
                InputFieldController(this, it)
                    .apply {
                        reset()
                        // The text is set before the watcher is added, so restoring it does not
                        // run onTextChanged.
                        setText(formData.secondaryState.label)
                        configureInputType(1, 1)
                        setItemHint(AppHelpers.getLocalizedResourceString(R.string.ML_lowincome_landlordsname))
                        addWatcher(object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun afterTextChanged(s: Editable?) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?, start: Int, before: Int, count: Int
                            ) {
                                // Writes on every keystroke; a null sequence is stored as an empty
                                // string.
                                formData.secondaryState.label = s?.toString() ?: ""
                            }
                        })
                    }
            }

            /**
             * Mobile number of the landlord
             */
            mobilePicker =
                requireView().findViewById<ExSCMEditText>(R.id.edtLandLordsMobile).let {
                    InputFieldController(this, it)
                        .apply {
                            reset()
                            // Restored before the watcher exists, as for the name field.
                            setText(formData.tertiaryState.label)
                            // Takes different input type arguments from the plain text fields
                            // around it.
                            configureInputType(6, 1)
                            setItemHint(AppHelpers.getLocalizedResourceString(R.string.ML_lowincome_landlordsmobile))
                            // The only landlord field with a validator; the bounds 10 and 14 and
                            // the message are passed as given.
                            withValidations(
                                LengthValidator(
                                    10,
                                    14,
                                    getLocalizedString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)
                                )
                            )
                            addWatcher(object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun afterTextChanged(s: Editable?) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence?, start: Int, before: Int, count: Int
                                ) {
                                    // Mirrors each change into tertiaryState in the same way.
                                    formData.tertiaryState.label = s?.toString() ?: ""
                                }
                            })
                        }
                }
            /**
             * Landlord address
             */
            requireView().findViewById<ExSCMEditText>(R.id.edtLandLordsAddress).let {
                // Address field: restored from quaternaryState, not validated, and mirrored back
                // by its watcher.
                InputFieldController(this, it)
                    .apply {
                        reset()
                        setText(formData.quaternaryState.label)
                        configureInputType(1, 1)
                        setItemHint(AppHelpers.getLocalizedResourceString(R.string.ML_lowincome_landlordsaddress))
                        addWatcher(object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun afterTextChanged(s: Editable?) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?, start: Int, before: Int, count: Int
                            ) {
                                // Null text becomes an empty string here too.
                                formData.quaternaryState.label = s?.toString() ?: ""
                            }
                        })
                    }
            }
        }

        /**
         * Restore the radio selections from the form data
         */
        when (formData.quinaryState.label) {
            "Yes" -> {
                // Matches are exact and case-sensitive; only "Yes" and "No" restore their own
                // button.
                requireView().findViewById<RadioGroup>(R.id.radioSubsidizedHousing)
                    .check(R.id.radioSubsidizedHousingYes)
            }
            "No" -> {
                requireView().findViewById<RadioGroup>(R.id.radioSubsidizedHousing)
                    .check(R.id.radioSubsidizedHousingNo)
            }
            else -> {
                // Any other label lands here, such as an empty one or "yes" in lower case: the
                // group shows Yes and the label is normalised to "Yes".
                requireView().findViewById<RadioGroup>(R.id.radioSubsidizedHousing)
                    .check(R.id.radioSubsidizedHousingYes)
                formData.quinaryState.updateLabel("Yes")
            }
        }
        // The listener is attached after check(), so the restored selection does not call
        // updateLabel. A label that was never set is stored as Yes in the else branch above.
        // Picking the already-checked button fires no change.
        requireView().findViewById<RadioGroup>(R.id.radioSubsidizedHousing)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    // Ids outside this group are ignored; only these two buttons change the label.
                    R.id.radioSubsidizedHousingNo -> {
                        formData.quinaryState.updateLabel("No")
                    }
                    R.id.radioSubsidizedHousingYes -> {
                        formData.quinaryState.updateLabel("Yes")
                    }
                }
            }

        // The low income assistance group follows the same restore-then-listen order, backed by
        // senaryState.
        when (formData.senaryState.label) {
            "Yes" -> {
                requireView().findViewById<RadioGroup>(R.id.radioLowIncomeAssistance)
                    .check(R.id.radioLowIncomeAssistanceYes)
            }
            "No" -> {
                requireView().findViewById<RadioGroup>(R.id.radioLowIncomeAssistance)
                    .check(R.id.radioLowIncomeAssistanceNo)
            }
            else -> {
                requireView().findViewById<RadioGroup>(R.id.radioLowIncomeAssistance)
                    .check(R.id.radioLowIncomeAssistanceYes)
                // Keeps formData in line with the Yes button just checked.
                formData.senaryState.updateLabel("Yes")
            }
        }
        // Attached after check() so that the restore does not fire updateLabel.
        requireView().findViewById<RadioGroup>(R.id.radioLowIncomeAssistance)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.radioLowIncomeAssistanceNo -> {
                        formData.senaryState.updateLabel("No")
                    }
                    R.id.radioLowIncomeAssistanceYes -> {
                        formData.senaryState.updateLabel("Yes")
                    }
                }
            }

        // The residential health group is backed by septenaryState and uses the same default of
        // Yes.
        when (formData.septenaryState.label) {
            "Yes" -> {
                requireView().findViewById<RadioGroup>(R.id.radioResidentialHealth)
                    .check(R.id.radioResidentialHealthYes)
            }
            "No" -> {
                requireView().findViewById<RadioGroup>(R.id.radioResidentialHealth)
                    .check(R.id.radioResidentialHealthNo)
            }
            else -> {
                requireView().findViewById<RadioGroup>(R.id.radioResidentialHealth)
                    .check(R.id.radioResidentialHealthYes)
                formData.septenaryState.updateLabel("Yes")
            }
        }
        // Registered after the restore for the same reason as the two groups above.
        requireView().findViewById<RadioGroup>(R.id.radioResidentialHealth)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.radioResidentialHealthNo -> {
                        formData.septenaryState.updateLabel("No")
                    }
                    R.id.radioResidentialHealthYes -> {
                        formData.septenaryState.updateLabel("Yes")
                    }
                }
            }
        /**
         * Next step
         */
        requireView().findViewById<SCMButton>(R.id.btnNext).setOnClickListener(ClickDispatcher2(this, 15))
    }

    /**
     * Written with its package path because it is a different ClickDispatcher from the one
     * imported above; its initializer runs during construction, before any onViewCreated.
     */
    private val ownershipClickListener = app.locationsearch.ClickDispatcher(this, 16)
}
