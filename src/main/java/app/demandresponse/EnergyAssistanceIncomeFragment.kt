/*
 * Builds the income step of the energy assistance form around one ListState. Every radio group and
 * text field is first filled from dataSet and then writes user changes straight back into it, so
 * entered values are kept while the fragment instance lives, even across view recreation.
 * onViewCreated makes sure one income entry exists before handing dataSet.items to
 * IncomeDetailAdapter. It restores the earned (hasMore) and unearned (isLoaded) sections, then
 * attaches the listeners that keep each flag and its section's visibility in step. Views are found
 * through findCachedView, which memoizes them per id in viewCache until onDestroyView or
 * clearViewCache empties it.
 */
package app.demandresponse

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.validation.RequiredValidator
import app.address.ChooserUtils
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import payment.ClickDispatcher as ClickAction
import app.locationsearch.ClickDispatcher
import app.energy.data.ExpandableItem
import app.energy.data.ListState
import app.energy.data.ToggleList
import decoration.SpacingItemDecoration
import app.form.InputFieldController
import account.session.AppHelpers
import app.dashboard.tiles.IncomeDetailAdapter
import app.ui.BaseFragment
import app.ui.ToolbarData

class EnergyAssistanceIncomeFragment: BaseFragment() {
    /**
     * Holds all state of this step. It is a fragment field rather than view state, so it survives
     * onDestroyView and onViewCreated cycles for the same fragment instance.
     */
    var dataSet: ListState = ListState()


    /**
     * Kept as a field so the click listener set on it further down can reach its inputLayout.
     */
    var frequencyPicker: InputFieldController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Asks the activity window to keep the soft keyboard hidden when this screen opens; this
        // is set before the layout is inflated.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        return inflater.inflate(R.layout.energy_assistance_form_three, container, false)
    }

    override fun createHeader(): ToolbarData {
        return buildHeaderWithBack(getLocalizedString(R.string.ML_Registration))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The Previous button and the add-income link below hand their clicks to dispatcher
        // objects with this fragment and the codes 15 and 17.
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.btnPrevious) as SCMButton).setOnClickListener(
            ClickDispatcher(
                this,
                15
            )
        )

        val efficiencySupportActivity = activity as EnergyAssistanceFormActivity
        // Appends a blank income entry to dataSet.items, when that list is still empty, before the
        // adapter below is built from that list.
        if (dataSet.items.isEmpty()) addDefaultIncome()

        (findCachedView(R.id.btnAddNewIncome) as SCMTextView).setOnClickListener(
            ClickAction(
                this,
                17
            )
        )
        (findCachedView(R.id.recyclerIncomeDetail) as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                activity
            )
        )
        (findCachedView(R.id.recyclerIncomeDetail) as RecyclerView).setAdapter(
            activity?.let {
                // The adapter gets the same list object as dataSet.items, so entries it changes
                // are held in dataSet. When activity is null, the adapter is set to null.
                IncomeDetailAdapter(
                    dataSet.items,
                    it,
                    childFragmentManager
                )
            })
        // The RecyclerView is newly inflated with each view, so the spacing decoration is added
        // once per view and does not pile up.
        activity?.let {
            (findCachedView(R.id.recyclerIncomeDetail) as RecyclerView).addItemDecoration(
                SpacingItemDecoration(
                    it
                )
            )
        }
        // Restores the earned-income answer from hasMore. When true, Yes is checked and both the
        // earned section and the add-income link are shown; otherwise No is checked and both are
        // hidden. This runs before the listeners are attached, so restoring does not write back
        // into dataSet.
        if (dataSet.hasMore) {
            (findCachedView(R.id.radioEarnedIncome) as RadioGroup).check(R.id.radioEarnedIncomeYes)
            (findCachedView(R.id.layoutEarned) as LinearLayout).setVisibility(View.VISIBLE)
            (findCachedView(R.id.btnAddNewIncome) as SCMTextView).setVisibility(View.VISIBLE)
        } else {
            (findCachedView(R.id.radioEarnedIncome) as RadioGroup).check(R.id.radioEarnedIncomeNo)
            (findCachedView(R.id.layoutEarned) as LinearLayout).setVisibility(View.GONE)
            (findCachedView(R.id.btnAddNewIncome) as SCMTextView).setVisibility(View.GONE)
        }
        // Restores the unearned-income answer from isLoaded in the same way, but only the unearned
        // section's visibility depends on it.
        if (dataSet.isLoaded) {
            (findCachedView(R.id.radioUnEarnedIncome) as RadioGroup).check(R.id.radioUnEarnedIncomeYes)
            (findCachedView(R.id.layoutUnEarned) as LinearLayout).setVisibility(View.VISIBLE)
        } else {
            (findCachedView(R.id.radioUnEarnedIncome) as RadioGroup).check(R.id.radioUnEarnedIncomeNo)
            (findCachedView(R.id.layoutUnEarned) as LinearLayout).setVisibility(View.GONE)
        }
        (findCachedView(R.id.radioUnEarnedIncome) as RadioGroup).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup?, checkId: Int) {
                // Any other id, such as -1 when the group is cleared, leaves isLoaded and the
                // section unchanged.
                when (checkId) {
                    R.id.radioUnEarnedIncomeNo -> {
                        dataSet.isLoaded = false
                        (findCachedView(R.id.layoutUnEarned) as LinearLayout).setVisibility(
                            View.GONE
                        )
                    }

                    R.id.radioUnEarnedIncomeYes -> {
                        dataSet.isLoaded = true
                        (findCachedView(R.id.layoutUnEarned) as LinearLayout).setVisibility(
                            View.VISIBLE
                        )
                    }
                }
            }
        })
        (findCachedView(R.id.radioEarnedIncome) as RadioGroup).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup?, checkId: Int) {
                // Any id other than the two earned-income buttons leaves hasMore, the section and
                // the add-income link as they are.
                when (checkId) {
                    R.id.radioEarnedIncomeNo -> {
                        dataSet.hasMore = false
                        (findCachedView(R.id.layoutEarned) as LinearLayout).setVisibility(View.GONE)
                        (findCachedView(R.id.btnAddNewIncome) as SCMTextView).setVisibility(
                            View.GONE
                        )
                    }

                    R.id.radioEarnedIncomeYes -> {
                        dataSet.hasMore = true
                        (findCachedView(R.id.layoutEarned) as LinearLayout).setVisibility(
                            View.VISIBLE
                        )
                        (findCachedView(R.id.btnAddNewIncome) as SCMTextView).setVisibility(
                            View.VISIBLE
                        )
                    }
                }
            }
        })

        // Every field controller needs a non-null activity. When activity is null, none of the
        // four fields is filled or wired to dataSet.
        activity?.let {

            frequencyPicker = InputFieldController(
                it,
                findCachedView(R.id.edtFrequency) as ExSCMTextView
            )
            // Each controller is reset and then filled from the matching dataSet label, so the
            // field shows the stored value after recreation.
            frequencyPicker?.reset()
            frequencyPicker?.setText(dataSet.frequency.label)
            frequencyPicker?.configureInputType(
                InputType.TYPE_CLASS_TEXT,
                1
            )
            frequencyPicker?.setItemHint(AppHelpers.getLocalizedResourceString(R.string.ML_lowincome_Frequency))
            frequencyPicker?.withValidations(
                RequiredValidator(
                    AppHelpers.getLocalizedResourceString(R.string.ML_Please_Select_Frequency),
                    true
                )
            )
            // Tapping the frequency field opens no chooser. It writes the localized Weekly label
            // both into the field and into dataSet.frequency, so Weekly is the only value this
            // code can store there.
            frequencyPicker?.setClickAction(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    frequencyPicker?.inputLayout?.setText(ChooserUtils.getLocalizedString(R.string.ML_Weekly))
                    dataSet.frequency.label = ChooserUtils.getLocalizedString(R.string.ML_Weekly)
                }
            })


            (findCachedView(R.id.edtIncomeType) as ExSCMTextView).let { editText ->
                InputFieldController(it, editText).let { fieldController ->
                    fieldController.reset()
                    // The text is set before the watcher is added, so this initial fill does not
                    // go through onTextChanged.
                    fieldController.setText(dataSet.incomeType.label)
                    fieldController.configureInputType(
                        InputType.TYPE_CLASS_TEXT,
                        1
                    )
                    fieldController.setItemHint(AppHelpers.getLocalizedResourceString(R.string.ML_lowincome_IncomeType))
                    fieldController.withValidations(
                        RequiredValidator(
                            AppHelpers.getLocalizedResourceString(R.string.ML_Please_Enter_Income_Type),
                            true
                        )
                    )
                    // Copies every edit into dataSet.incomeType as it happens, so no save step is
                    // needed when leaving the screen.
                    fieldController.addWatcher(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // For example, typing "Wages" ends with label "Wages"; a null sequence
                            // is stored as an empty string.
                            dataSet.incomeType.label = s?.toString() ?: ""
                        }

                        override fun afterTextChanged(s: Editable?) {

                        }
                    })
                }
            }
            (findCachedView(R.id.edtPersonReceiving) as ExSCMTextView).let { editText ->
                InputFieldController(it, editText).let { fieldController ->
                    fieldController.reset()
                    // As with income type, the stored label is shown first and the watcher is
                    // attached afterwards.
                    fieldController.setText(dataSet.personReceiving.label)
                    fieldController.configureInputType(
                        InputType.TYPE_CLASS_TEXT,
                        1
                    )
                    fieldController.setItemHint(AppHelpers.getLocalizedResourceString(R.string.ML_lowincome_PersonReceiving))
                    fieldController.withValidations(
                        RequiredValidator(
                            AppHelpers.getLocalizedResourceString(R.string.ML_Please_Enter_Person_Receiving),
                            true
                        )
                    )
                    fieldController.addWatcher(object: TextWatcher
                    {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // Writes each change into dataSet.personReceiving; a null sequence
                            // becomes an empty string.
                            dataSet.personReceiving.label = s?.toString() ?: ""
                        }

                        override fun afterTextChanged(s: Editable?) {

                        }

                    })
                }
            }

            (findCachedView(R.id.edtGrossAmounts) as ExSCMTextView).let { editText ->
                InputFieldController(it, editText).let { fieldController ->
                    fieldController.reset()
                    // The gross amount is kept as free text: the field uses TYPE_CLASS_TEXT, and
                    // the label stores whatever is typed without parsing it as a number.
                    fieldController.setText(dataSet.grossAmount.label)
                    fieldController.configureInputType(
                        InputType.TYPE_CLASS_TEXT,
                        1
                    )
                    fieldController.setItemHint(AppHelpers.getLocalizedResourceString(R.string.ML_lowincome_GrossAmount))
                    fieldController.withValidations(
                        RequiredValidator(
                            AppHelpers.getLocalizedResourceString(R.string.ML_Please_Enter_Gross_Amount),
                            true
                        )
                    )
                    fieldController.addWatcher(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // For example, typing "1200.50" stores the string "1200.50" unchanged;
                            // a null sequence becomes an empty string.
                            dataSet.grossAmount.label = s?.toString() ?: ""
                        }

                        override fun afterTextChanged(s: Editable?) {
                        }
                    })

                }
            }


        }

    }

    /**
     * Left empty: this step has no view model, and all its state lives in dataSet.
     */
    override fun initViewModel() {

    }

    /**
     * No observers are registered; the radio and text listeners in onViewCreated are the only way
     * dataSet is updated.
     */
    override fun setObservers() {

    }

    override fun clearViewCache() {
        // Dropping the cached views lets findCachedView look them up again in the current layout.
        viewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    override fun findCachedView(id: Int): View? {
        // Each id is looked up in the view hierarchy at most once while it stays in the cache. A
        // miss that finds no view caches nothing.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id)?.also {
                viewCache[id] = it
            }
        }
        return view
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Adds one empty income entry made of six fields; only the second is not required
    fun addDefaultIncome() {
        // Each call appends another entry, so two calls give two blank entries. onViewCreated
        // calls it only while dataSet.items is empty, so a fresh ListState ends with one entry of
        // six items, each with an empty label.
        dataSet.items.add(ToggleList().apply {
            items.add(ExpandableItem().apply { isRequired = true; label = "" })
            // The item at index 1 is the only one with isRequired false; the other five are
            // created the same way with isRequired true.
            items.add(ExpandableItem().apply { isRequired = false; label = "" })
            items.add(ExpandableItem().apply { isRequired = true; label = "" })
            items.add(ExpandableItem().apply { isRequired = true; label = "" })
            items.add(ExpandableItem().apply { isRequired = true; label = "" })
            items.add(ExpandableItem().apply { isRequired = true; label = "" })
        })
    }

}
