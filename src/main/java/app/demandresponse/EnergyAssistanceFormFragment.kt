/*
 * Builds an energy assistance registration form with three parts: a list of family members, a
 * service address, and a mailing address with phone and email. Every value lives in `formState`.
 * Each editable field is filled from one `SearchState` slot, and a `TextWatcher` writes each
 * change back to that slot, so `formState` always matches what is on screen. `formState` is taken
 * from the hosting `EnergyAssistanceFormActivity` when it holds one. Otherwise a fresh state is
 * seeded with one empty family member. The family list is shown by a `RecyclerView` whose adapter
 * holds the same `results` list that `addDefaultFamilyMember` appends to. Four field controllers
 * are kept in properties so code outside `onViewCreated` can reach the fields that carry
 * validators.
 */
package app.demandresponse

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.session.AppHelpers
import account.session.ThemeHelper
import app.dashboard.tiles.EnergyAssistanceFamilyAdapter
import app.efficiency2.EfficiencyViewModel
import app.energy.data.ExpandableItem
import app.energy.data.SearchState
import app.energy.data.ToggleList
import app.form.InputFieldController
import app.click.ClickDispatcher2
import decoration.SpacingItemDecoration
import app.ui.BaseFragment
import app.ui.ToolbarData
import app.util.IconDrawable
import app.validation.LengthValidator
import app.validation.RequiredValidator
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity

/**
 * Fragment for the first form screen; it only works inside `EnergyAssistanceFormActivity`, because
 * `onViewCreated` casts the activity to that type.
 */
class EnergyAssistanceFormFragment : BaseFragment() {
    /**
     * Set only by `initViewModel`; `onViewCreated` reads it, so reading it before `initViewModel`
     * has run throws `UninitializedPropertyAccessException`.
     */
    lateinit var viewModel: EfficiencyViewModel
    /**
     * Null until `onViewCreated` builds the field; from then on it holds the controller with the
     * 10 to 14 length validator.
     */
    var mailAlternateNumberField :InputFieldController?=null
    /**
     * Null until `onViewCreated` builds the field; from then on it holds the controller with the
     * 10 to 14 length validator.
     */
    var mailPrimaryNumberField :InputFieldController?=null
    /**
     * Null until `onViewCreated` builds the field; from then on it holds the controller whose
     * validators come from `createEmailFields(true)`.
     */
    var mailEmailField :InputFieldController?=null
    /**
     * Null until `onViewCreated` builds the field; from then on it holds the controller with the
     * required-field validator.
     */
    var addressLineOneField :InputFieldController?=null

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    /**
     * Appends one empty family member, as the add-member button does.
     */
    fun addFamilyMember() = addDefaultFamilyMember()

    companion object
    {
        const val DEFAULT_VALUE = 0
    }

    override fun setObservers() {}
    /**
     * Toolbar with a back action and the localized registration title.
     */
    override fun createHeader(): ToolbarData {
        return buildHeaderWithBack(
            this.getLocalizedString(R.string.ML_Registration)
        )
    }
    /**
     * Replaced in `onViewCreated` when the activity already has a state. Watchers read this
     * property each time they fire, but the adapter keeps the `results` list it was given when it
     * was built.
     */
    var formState = SearchState()

override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
): View? {
    // Keeps the soft keyboard hidden when the form opens, even though the screen holds many edit
    // fields.
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    // `attachToRoot` is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(
        R.layout.energy_assistance_form_one,
        container, false
    )
}

override fun onDestroyView() {
    super.onDestroyView()
}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs `viewModel`, so `initViewModel` must have run before this point.
        viewModel.getFamilyDetailsData()

        // Reuse the state kept by the hosting activity, otherwise start with one empty family member
        if ((activity as EnergyAssistanceFormActivity).formState != null) {
            // Takes the activity's object itself, not a copy, so every watcher below writes
            // straight into the activity's state. This must happen before the adapter is built, or
            // the adapter would hold the list of the state that is being discarded.
            formState = (activity as EnergyAssistanceFormActivity).formState!!
        } else {
            // A fresh form starts with one family row: `results` goes from size 0 to 1.
            addDefaultFamilyMember()
        }

        // Appends first and notifies second, so the index already points at the new row.
        requireView().findViewById<SCMTextView>(R.id.btnAddFamilyMember).setOnClickListener {
            addDefaultFamilyMember()

            // For example, with two rows the append makes the size 3, so position 2 is reported as
            // inserted. If the adapter was never built, `?.` skips the notice.
            requireView().findViewById<RecyclerView>(R.id.familyRow).adapter?.notifyItemInserted(formState.results.size -1)
        }

        // Setup RecyclerView
        requireView().findViewById<RecyclerView>(R.id.familyRow).apply {
            // The activity is used as the context; if the fragment is detached, `activity` is null
            // and no adapter is set.
            layoutManager = LinearLayoutManager(activity)

            // The adapter gets `formState.results` itself, so rows appended by
            // `addDefaultFamilyMember` show up once the adapter is notified.
            adapter = activity?.let { EnergyAssistanceFamilyAdapter(formState.results, it,childFragmentManager) }
        }

        activity?.let {
            // A new `RecyclerView` is inflated with each view, so the spacing decoration is added
            // once per list.
            val divider = SpacingItemDecoration(it)
            requireView().findViewById<RecyclerView>(R.id.familyRow).addItemDecoration(divider)
        }

        activity?.let {
            // Service address line one, kept in `stateB`; it is the only service-address field
            // with a validator.
            val edtAddressLineOne = InputFieldController(it,
                requireView().findViewById<ExSCMEditText>(R.id.edtAddressLineOne))
            edtAddressLineOne.configureInputType(1, 1)
            // The text is set before the watcher is added, so filling the field does not write
            // back into `stateB`.
            edtAddressLineOne.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_MyAccount_Msg_AddLine1))
                .setText(formState.stateB.label)

            val addressError = AppHelpers.Helper.getLocalizedString(R.string.ML_Enter_Address)
            // The message is the localized "enter address" string.
            edtAddressLineOne.withValidations(RequiredValidator(addressError, true))

            edtAddressLineOne.addWatcher(object :TextWatcher
            {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A null `CharSequence` is stored as an empty label.
                    formState.stateB.label = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            // Stored so code outside this method can run the required-field check.
            addressLineOneField= edtAddressLineOne

        }

        activity?.let {
            // Service address line two, kept in `stateC`; it has no validator, so it may stay
            // empty.
            val edtAddressLineTwo = InputFieldController(it,
                requireView().findViewById<ExSCMEditText>(R.id.edtAddressLineTwo))
            edtAddressLineTwo.configureInputType(1, 1)

            edtAddressLineTwo.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_MyAccount_Msg_AddLine2))
                .setText(formState.stateC.label)

            edtAddressLineTwo.addWatcher(object :TextWatcher
            {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    formState.stateC.label = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

        }

        activity?.let {
            // Service zip code, kept in `stateD`; the field shows the selected account's zip and
            // not a value saved in the state.
            val edtZipCode = InputFieldController(it,
                requireView().findViewById<ExSCMEditText>(R.id.edtZipCode))
            edtZipCode.configureInputType(1, 1)

            edtZipCode.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_SrvcRqust_P_ZipCode))
                .setText(AppHelpers.Helper.getSelectedAccount()?.zipCode?:"")

            // The zip code can only be edited when the selected account has none
            val zipCodeCondition: Boolean = TextUtils.isEmpty(AppHelpers.Helper.getSelectedAccount()?.zipCode ?: "")
            // For example, an account zip of `"12345"` shows the field filled and disabled. A null
            // or empty zip gives `""`, so the field is empty and can be edited.
            edtZipCode.inputLayout.setEnabled(
            zipCodeCondition
                )

            // stateD starts from the selected account's zip (or "" when there is none), even when
            // formState came from the activity; the watcher below then keeps it in step with edits.
            formState.stateD.label=AppHelpers.Helper.getSelectedAccount()?.zipCode ?: ""

            // Typing is possible only when the field is enabled, which is when the account has no
            // zip. So `stateD` holds either the account's zip or what the user typed.
            edtZipCode.addWatcher(object :TextWatcher
            {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    formState.stateD.label = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

        }


        activity?.let {
            // City is a text view with no watcher; the field shows `stateE`, and this fragment
            // never writes to `stateE`.
            val edtCity = InputFieldController(it,
                requireView().findViewById<ExSCMTextView>(R.id.edtCity))
            edtCity.configureInputType(1, 1)

            edtCity.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_City5))
                .setText(formState.stateE.label)

            // An arrow glyph from the theme, tinted `textColorBlack1` at the default icon size;
            // the state and country fields build the same arrow.
            val arrow =  ThemeHelper.getString(R.string.scm_arrow_right)
            edtCity.withEndIcon(
                arrow,
                tintColor= ContextCompat.getColor(it, R.color.textColorBlack1), size = IconDrawable.DEFAULT_SIZE)

            // Tapping the city field runs this listener, whose body is empty.
            edtCity.setClickAction(object :View.OnClickListener{
                override fun onClick(view: View?) {
                }
            })


        }

        activity?.let {
            // Service state, shown from `stateF`; like the city field, it has no watcher, so
            // `stateF` is not written here.
            val edtState = InputFieldController(it,
                requireView().findViewById<ExSCMTextView>(R.id.edtState))
            edtState.configureInputType(1, 1)

            edtState.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_SrvcRqust_p_State))
                .setText(formState.stateF.label)

            val arrow =  ThemeHelper.getString(R.string.scm_arrow_right)
            edtState.withEndIcon(
                arrow, tintColor=ContextCompat.getColor(it, R.color.textColorBlack1), size = IconDrawable.DEFAULT_SIZE)

            edtState.setClickAction(object :View.OnClickListener{
                override fun onClick(view: View?) {
                }
            })
        }

        activity?.let {
            // Service country, shown from `stateG`; it has no watcher, so `stateG` is not written
            // here.
            val edtCountry = InputFieldController(it,
                requireView().findViewById<ExSCMTextView>(R.id.edtCountry))
            edtCountry.configureInputType(1, 1)

            edtCountry.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_lowincome_country))
                .setText(formState.stateG.label)

            val arrow =  ThemeHelper.getString(R.string.scm_arrow_right)
            edtCountry.withEndIcon(
                arrow,tintColor=ContextCompat.getColor(it, R.color.textColorBlack1), size = IconDrawable.DEFAULT_SIZE)

            edtCountry.setClickAction(object :View.OnClickListener{
                override fun onClick(view: View?) {
                }



            })

        }

        activity?.let {
            // Mailing address line one, kept in `stateH`. Unlike the service address line one, it
            // has no required validator.
            val edtMailAddressLineOne = InputFieldController(it,
                requireView().findViewById<ExSCMEditText>(R.id.edtMailAddressLineOne))
            edtMailAddressLineOne.configureInputType(1, 1)
            edtMailAddressLineOne.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_MyAccount_Msg_AddLine1))
                .setText(formState.stateH.label)

            edtMailAddressLineOne.addWatcher(object :TextWatcher
            {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    formState.stateH.label = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

        }

        activity?.let {
            // Mailing address line two, kept in `stateI`.
            val edtMailAddressLineTwo = InputFieldController(it,
                requireView().findViewById<ExSCMEditText>(R.id.edtMailAddressLineTwo))
            edtMailAddressLineTwo.configureInputType(1, 1)
            edtMailAddressLineTwo.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_MyAccount_Msg_AddLine2))
                .setText(formState.stateI.label)

            edtMailAddressLineTwo.addWatcher(object :TextWatcher
            {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    formState.stateI.label = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

        }

        activity?.let {
            // Mailing zip code, kept in `stateJ`. Unlike the service zip, it is always editable
            // and is filled from the saved state.
            val edtMailZipCode = InputFieldController(it,
                requireView().findViewById<ExSCMEditText>(R.id.edtMailZipCode))
            edtMailZipCode.configureInputType(1, 1)
            edtMailZipCode.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_SrvcRqust_P_ZipCode))
                .setText(formState.stateJ.label)

            edtMailZipCode.addWatcher(object :TextWatcher
            {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    formState.stateJ.label = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

        }

        activity?.let {
            // Mailing city, shown from `stateK` and not written by this fragment.
            val edtMailCity = InputFieldController(it,
                requireView().findViewById<ExSCMTextView>(R.id.edtMailCity))
            edtMailCity.configureInputType(1, 1)
            edtMailCity.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_City5))
                .setText(formState.stateK.label)

            val arrow =  ThemeHelper.getString(R.string.scm_arrow_right)
            edtMailCity.withEndIcon(
                arrow,tintColor=ContextCompat.getColor(it, R.color.textColorBlack1), size = IconDrawable.DEFAULT_SIZE)

            edtMailCity.setClickAction(object :View.OnClickListener{
                override fun onClick(view: View?) {
                }
            })

        }

        activity?.let {
            // Mailing state, shown from `stateL` and not written by this fragment.
            val edtMailState = InputFieldController(it,
                requireView().findViewById<ExSCMTextView>(R.id.edtMailState))
            edtMailState.configureInputType(1, 1)
            edtMailState.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_SrvcRqust_p_State))
                .setText(formState.stateL.label)

            val arrow =  ThemeHelper.getString(R.string.scm_arrow_right)
            edtMailState.withEndIcon(
                arrow,tintColor=ContextCompat.getColor(it, R.color.textColorBlack1), size = IconDrawable.DEFAULT_SIZE)

            edtMailState.setClickAction(object :View.OnClickListener{
                override fun onClick(view: View?) {
                }
            })
        }

        activity?.let {
            // Mailing country, shown from `stateM` and not written by this fragment.
            val edtMailCountry = InputFieldController(it,
                requireView().findViewById<ExSCMTextView>(R.id.edtMailCountry))
            edtMailCountry.configureInputType(1, 1)
            edtMailCountry.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_lowincome_country))
                .setText(formState.stateM.label)

            val arrow =  ThemeHelper.getString(R.string.scm_arrow_right)
            edtMailCountry.withEndIcon(
                arrow,tintColor=ContextCompat.getColor(it, R.color.textColorBlack1), size = IconDrawable.DEFAULT_SIZE)

            edtMailCountry.setClickAction(object :View.OnClickListener{
                override fun onClick(view: View?) {
                }
            })
        }

        activity?.let {
            // Primary phone, kept in `stateN`. It uses a different input-type argument than the
            // address fields.
            val edtMailPrimaryNumber = InputFieldController(it,
                requireView().findViewById<ExSCMEditText>(R.id.edtMailPrimaryNumber))

            edtMailPrimaryNumber.configureInputType(6, 1)
            edtMailPrimaryNumber.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_HomePhn))
                .setText(formState.stateN.label)
            val mobileError = getLocalizedString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)
            // The bounds are 10 and 14; the message is the localized "valid mobile phone number"
            // text.
            edtMailPrimaryNumber.withValidations(LengthValidator(10,14,mobileError))

            edtMailPrimaryNumber.addWatcher(object :TextWatcher
            {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    formState.stateN.label = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            // Stored so the length check can be run from outside this method.
            mailPrimaryNumberField= edtMailPrimaryNumber

        }

        activity?.let {
            // Alternate phone, kept in `stateO`, with the same input type and length bounds as the
            // primary phone.
            val edtMailAltNumber = InputFieldController(it,
                requireView().findViewById<ExSCMEditText>(R.id.edtMailAltNumber))
            edtMailAltNumber.configureInputType(6, 1)
            edtMailAltNumber.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_CustomerRistration_AlternateNum))
                .setText(formState.stateO.label)

            val mobileError = getLocalizedString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)
            edtMailAltNumber.withValidations(LengthValidator(10,14,mobileError))

            edtMailAltNumber.addWatcher(object :TextWatcher
            {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    formState.stateO.label = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Stored so the length check can be run from outside this method.
            mailAlternateNumberField= edtMailAltNumber
        }

        activity?.let {
            // Email, kept in `stateP`.
            val edtMailEmailAddress = InputFieldController(it,
                requireView().findViewById<ExSCMEditText>(R.id.edtMailEmailAddress))
            edtMailEmailAddress.configureInputType(2, 1)
            edtMailEmailAddress.withItemHint(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_SrvcRqust_lbl_EmailAddrs))
                .setText(formState.stateP.label)


            //email validation
            edtMailEmailAddress.withValidationList(AppHelpers.Helper.createEmailFields(true))

            edtMailEmailAddress.addWatcher(object :TextWatcher
            {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    formState.stateP.label = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Stored so the email validators can be run from outside this method.
            mailEmailField= edtMailEmailAddress
        }


        // Checks the form, hands the edited state back to the activity (the check at the top of
        // onViewCreated reuses it the next time this view is created) and opens the next step.
        requireView().findViewById<SCMButton>(R.id.btnNext).setOnClickListener(ClickDispatcher2(this, 14))


    }


    /**
     * Builds one family member as a `ToggleList` of nine `ExpandableItem`s, each with an empty
     * label, added in a fixed order. Five items start visible: the first, third, fourth, fifth and
     * sixth. The second, seventh, eighth and ninth start hidden.
     */
    fun addDefaultFamilyMember()
    {
        val addressLineOneItem = ExpandableItem().apply {
            visible =   true
            label = ""
        }

        val addressLineTwoItem = ExpandableItem().apply {
            visible =   false
            label = ""
        }

        val aptItem = ExpandableItem().apply {
            visible =   true
            label = ""
        }

        val cityItem = ExpandableItem().apply {
            visible =   true
            label = ""
        }

        val stateItem = ExpandableItem().apply {
            visible =   true
            label = ""
        }

        val zipCodeItem = ExpandableItem().apply {
            visible =   true
            label = ""
        }

        val phoneNumberItem = ExpandableItem().apply {
            visible =   false
            label = ""
        }

        val emailItem = ExpandableItem().apply {
            visible =   false
            label = ""
        }

        val ssnItem = ExpandableItem().apply {
            visible =   false
            label = ""
        }
        val newList = ToggleList().apply {
            items.add(addressLineOneItem)
            items.add(addressLineTwoItem)
            items.add(aptItem)
            items.add(cityItem)
            items.add(stateItem)
            items.add(zipCodeItem)
            items.add(phoneNumberItem)
            items.add(emailItem)
            items.add(ssnItem)
        }

        // Appends to the end of `results`, which is the list the adapter shows, so the new row's
        // position is always `size - 1`.
        formState.results.add(newList)
    }

}
