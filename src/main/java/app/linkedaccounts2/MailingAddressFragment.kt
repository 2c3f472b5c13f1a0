/*
 * Edits the account's mailing address. On view creation it requests the state list, reads the
 * address list from the arguments, and picks a temporary address (type 2 with an expiry date) or
 * else the permanent one (type 1). It then builds a validated input controller for each field and
 * shows or hides the temporary-address section. Choosing an address type runs updateAddressFields,
 * which swaps the street and PO box inputs and either restores the starting values or clears them.
 * saveMailingAddress copies the inputs into currentAddress and sends them through the view model;
 * it needs the "id,code" key held in selectedState.
 */
package app.linkedaccounts2

import account.session.DateUtils2
import account.session.SessionManager
import account.session.hide
import account.session.isNotBlank
import account.session.parseIntOr
import account.session.show
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.account4.AddressInfo
import app.account4.StateInfo
import app.account5.AccountViewModel
import app.address.OptionSelectionListener
import app.billing4.ToggleDispatcher
import app.demandresponse.LiveDataObserver
import app.form.InputFieldController
import app.observers.ObserverAdapter
import app.profile.OnClickDispatcher
import app.stopservice.ObserverDispatcher
import app.thermostat2.ActionClickListener
import app.ui.BaseFragment
import app.ui.ToolbarData
import app.util.IconDrawable
import app.validation.LengthValidator
import app.validation.RequiredValidator
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import java.util.Date

class MailingAddressFragment : BaseFragment() {

    /**
     * Assigned in initViewModel. setObservers, onViewCreated and saveMailingAddress read it, so it
     * must be assigned first, or the lateinit access throws.
     */
    lateinit var viewModel: AccountViewModel
    /**
     * Filled in onViewCreated: index 0 has id "0" (street address) and index 1 has id "1" (PO
     * box). updateAddressFields and saveMailingAddress branch on that id.
     */
    var addressTypeOptions = ArrayList<OptionItem>()
    @JvmField
    var selectedAddressType: OptionItem? = null
    /**
     * A snapshot of the type chosen in onViewCreated. updateAddressFields compares the current
     * choice with it using == to decide between restoring and clearing the fields.
     */
    var initialAddressType: OptionItem? = null
    /**
     * Comes from the fragment arguments under the "com.pelnelio.scm.MAILING_ADDRESS" key. It is
     * null if the arguments or the key are absent.
     */
    var mailingAddresses: ArrayList<AddressInfo>? = null
    var currentAddress: AddressInfo? = null
    @JvmField
    var states: ArrayList<StateInfo>? = null
    @JvmField
    var stateOptions = ArrayList<OptionItem>()
    /**
     * Its optionId holds "id,code". saveMailingAddress splits it, and while it is null no save
     * request is sent.
     */
    @JvmField var selectedState: OptionItem? = null
    @JvmField
    var expiryDate: Date? = null
    /**
     * Records whether the temporary checkbox was on at start, so that returning to the initial
     * address type can check it again.
     */
    var initialTemporaryChecked: Boolean? = false

    @JvmField
    var addressTypeField: InputFieldController? = null
    @JvmField
    var addressLine1Field: InputFieldController? = null
    var addressLine2Field: InputFieldController? = null
    @JvmField
    var stateField: InputFieldController? = null
    @JvmField
    var zipCodeField: InputFieldController? = null
    @JvmField
    var cityField: InputFieldController? = null
    @JvmField
    var expiryDateField: InputFieldController? = null
    @JvmField
    var poBoxField: InputFieldController? = null

    /**
     * Maps a view id to its found view so repeated lookups skip findViewById. It is cleared in
     * onDestroyView so that views from a destroyed layout are not handed back.
     */
    private val addressViewCache = mutableMapOf<Int, View>()

    companion object {
        const val INITIAL_INDEX = 0
    }

    fun `_$_findCachedViewById`(id: Int): View? = findCachedView(id)

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives configuration
     * changes along with the fragment.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    /**
     * Each LiveData is observed with this fragment as lifecycle owner, so updates arrive only
     * while the fragment is active.
     */
    override fun setObservers() {
        viewModel.mailingAddressResult.observe(this, ObserverAdapter(this, 12))
        viewModel.mailingStatesResult.observe(this, ObserverDispatcher(this, 8))
        viewModel.resultData.observe(this, LiveDataObserver(this, 29))
    }

    /**
     * A null or unrecognised action does nothing.
     */
    fun handleApiResult(action: String?) {
        when (action) {
            "PUT_MAILING_ADDRESS" -> {
                saveMailingAddress()
            }

            "GET_STATE_LIST_FOR_MAILING" -> {
                // Without login data no state request is made.
                SessionManager.getLoginData()?.let {
                    dismissKeyboard()
                    viewModel.loadMailingStates(it.userId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mailing_address, container, false)
    }

    /**
     * The cache must be emptied along with the view, or findCachedView would return views from the
     * old layout after recreation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        addressViewCache.clear()
    }

    /**
     * Order matters: the address type and the checkbox state are set before the field controllers
     * are built, and the controllers exist before selectStateByCode and the listeners use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SessionManager.getLoginData()?.let {
            dismissKeyboard()
            viewModel.loadMailingStates(it.userId)
        }
        mailingAddresses = arguments?.getParcelableArrayList("com.pelnelio.scm.MAILING_ADDRESS")
        // A temporary mailing address is the one that carries an expiry date
        var tempAddress = mailingAddresses?.find {
            it.mailAddressType == 2 && it.expiryDate.isNotBlank()
        }
        if (tempAddress != null) {
            // The expiry date string is read in the pattern "yyyy-MM-dd'T'HH:mm:ss".
            expiryDate = DateUtils2.parseDate(tempAddress.expiryDate, "yyyy-MM-dd'T'HH:mm:ss")
        }
        // Falls back to the permanent address (type 1). If neither exists, currentAddress stays
        // null and the street address type is chosen below.
        currentAddress = tempAddress ?: mailingAddresses?.find { it.mailAddressType == 1 }
        val cbMailingAddress: SCMCheckBox? = findCachedView<SCMCheckBox>(R.id.cbMailingaddress)
        // The checkbox is checked exactly when an expiry date was parsed. The next line reads it
        // back as the initial state.
        cbMailingAddress?.isChecked = expiryDate != null
        initialTemporaryChecked =
            findCachedView<SCMCheckBox>(R.id.cbMailingaddress)!!.isChecked
        // Cleared first so that recreating the view does not add the two options a second time.
        addressTypeOptions.clear()
        addressTypeOptions.add(
            OptionItemImpl(
                0.toString(), getLocalizedString(R.string.ML_Msg_StreetAddress)
            )
        )
        addressTypeOptions.add(
            OptionItemImpl(
                1.toString(), getLocalizedString(R.string.ML_PO_Box)
            )
        )
        currentAddress?.let {
            // A PO box address selects option 1 and any other address selects option 0.
            selectedAddressType = if (it.isPoBox) {
                addressTypeOptions[1]
            } else {
                addressTypeOptions[0]
            }
        }
        if (currentAddress == null) selectedAddressType = addressTypeOptions[0]
        initialAddressType = selectedAddressType
        val tvAddressTitle = findCachedView<SCMTextView>(R.id.tvAddressTitle)
        tvAddressTitle?.setText(getLocalizedString(R.string.ML_Default_Lbl_Address))
        // The address type field is read-only and opens a chooser through
        // addressTypeClickListener. It shows a right arrow icon tinted with the theme text color.
        addressTypeField = InputFieldController(
            activity!!, findCachedView<ExSCMTextView>(R.id.eltAddressType)!!
        ).apply {
            setClickAction(addressTypeClickListener)
            setItemHint(getLocalizedString(R.string.ML_ADDRESS_TYPE))
            val arrowIcon =
                GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_right)
            val typedValue = TypedValue()
            this@MailingAddressFragment.context!!.theme.resolveAttribute(
                R.attr.niSourceTextColorPrimary, typedValue, true
            )
            // Only a resolved color value is used as tint, otherwise -1
            val textColor =
                if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
            setEndIcon(
                arrowIcon, null,
                textColor,
                IconDrawable.SMALL_SIZE
            )
            withValidations(
                RequiredValidator(
                    getLocalizedString(R.string.PLEASE_SELECT_ADDRESS_TYPE), true
                )
            )
        }
        poBoxField = InputFieldController(
            activity!!, findCachedView<ExSCMEditText>(R.id.eltPOBox)!!
        ).apply {
            setItemHint(getLocalizedString(R.string.ML_PO_Box))
            configureInputType(1, 1)
            withValidations(
                RequiredValidator(
                    getLocalizedString(R.string.ML_Msg_EnterValidPOBox), true
                ), LengthValidator(
                    1, 50, getLocalizedString(R.string.PLEASE_ENTER_VALID_PO_BOX)
                )
            )
        }
        addressLine1Field = InputFieldController(
            activity!!, findCachedView<ExSCMEditText>(R.id.eltAddressLine1)!!
        ).apply {
            setItemHint(getLocalizedString(R.string.ML_ADDRESS_LINE_1))
            configureInputType(1, 1)
            withValidations(
                RequiredValidator(
                    getLocalizedString(R.string.ML_validAddressLine1), true
                ), LengthValidator(
                    1, 100, getLocalizedString(
                        R.string.PLEASE_ENTER_A_VALID_ADDRESS_IN_ADDRESS_LINE
                    )
                )
            )
        }
        addressLine2Field = InputFieldController(
            activity!!, findCachedView<ExSCMEditText>(R.id.eltAddressLine2)!!
        ).apply {
            setItemHint(getLocalizedString(R.string.ML_Address_Line_2))
            configureInputType(1, 1)
        }
        zipCodeField = InputFieldController(
            activity!!, findCachedView<ExSCMEditText>(R.id.eltZipCode)!!
        ).apply {
            setItemHint(getLocalizedString(R.string.ML_SrvcRqust_P_ZipCode))
            configureInputType(1, 1)
            // The input cap of 15 matches the validator's upper bound. For example, "4601" (4
            // characters) fails the 5–15 length check and "46019-1234" (10) passes.
            withMaxLength(15)
            withValidations(
                RequiredValidator(
                    getLocalizedString(R.string.ML_CustomerRegistration_DDL_ZipCode), true
                ), LengthValidator(
                    5, 15, getLocalizedString(R.string.ML_InvalidZipCodeMsg)
                )
            )
        }
        cityField = InputFieldController(
            activity!!, findCachedView<ExSCMEditText>(R.id.eltCity)!!
        ).apply {
            setItemHint(getLocalizedString(R.string.ML_Register_Lbl_City))
            configureInputType(1, 1)
            withValidations(
                RequiredValidator(
                    getLocalizedString(R.string.PLEASE_ENTER_CITY), true
                ), LengthValidator(
                    1, 50, getLocalizedString(R.string.PLEASE_ENTER_CITY)
                )
            )
        }
        // Built the same way as the address type field: read-only, opened by stateClickListener,
        // with the same theme color lookup for the arrow tint.
        stateField = InputFieldController(
            activity!!, findCachedView<ExSCMTextView>(R.id.eltState)!!
        ).apply {
            setItemHint(getLocalizedString(R.string.ML_SrvcRqust_txtbx_State9))
            setClickAction(stateClickListener)
            val arrowIcon =
                GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_right)
            val typedValue = TypedValue()
            this@MailingAddressFragment.context!!.theme.resolveAttribute(
                R.attr.niSourceTextColorPrimary, typedValue, true
            )
            val textColor =
                if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
            setEndIcon(
                arrowIcon, null,
                textColor,
                IconDrawable.SMALL_SIZE
            )
            configureInputType(1, 1)
            withValidations(
                RequiredValidator(getLocalizedString(R.string.PLEASE_ENTER_STATE), true)
            )
        }
        // The expiry date field is only clickable and is filled by expiryDateClickListener. It is
        // required whenever it is validated.
        expiryDateField = InputFieldController(
            activity!!, findCachedView<ExSCMTextView>(R.id.eltExpiryDate)!!
        ).apply {
            setItemHint(getLocalizedString(R.string.ML_Mailing_Address))
            setClickAction(expiryDateClickListener)
            configureInputType(1, 1)
            withValidations(
                RequiredValidator(
                    getLocalizedString(R.string.PLEASE_ENTER_EXPIRY_DATE), true
                )
            )
        }
        // The temporary section follows the checkbox state set above. When it is shown, the parsed
        // expiry date is written in long format.
        val cbAddress: SCMCheckBox? = findCachedView<SCMCheckBox>(R.id.cbMailingaddress)
        if (cbAddress != null && cbAddress.isChecked() == true) {
            findCachedView<LinearLayout>(R.id.llTempMailingAddressesCheck)?.let {
                it.show()
            }
            expiryDateField?.setText(
                DateUtils2.formatLongDate(expiryDate!!)
            )
        } else {
            findCachedView<LinearLayout>(R.id.llTempMailingAddressesCheck)?.let {
                it.hide()
            }
        }
        // If the state field already holds text, it is matched against the loaded states. When
        // states is still null the search runs zero times.
        val stateCode = stateField?.getText()
        if (stateCode != null && stateCode != "") {
            selectStateByCode(stateCode.toString())
        }
        val btnNext = findCachedView<SCMButton>(R.id.btnNext)!!
        btnNext.setText(getLocalizedString(R.string.ML_UPDATE))
        val btnCancel = findCachedView<SCMButton>(R.id.btnCancel)!!
        btnCancel.setText(getLocalizedString(R.string.ML_CANCEL))
        val btnNextClick: SCMButton? = findCachedView<SCMButton>(R.id.btnNext)
        btnNextClick?.setOnClickListener(PickerClickListener(this, 1))
        val btnCancelClick: SCMButton? = findCachedView<SCMButton>(R.id.btnCancel)
        btnCancelClick?.setOnClickListener(ActionClickListener(this, 3))
        val cbAddressCheckedClick: SCMCheckBox? = findCachedView<SCMCheckBox>(R.id.cbMailingaddress)
        cbAddressCheckedClick?.setOnCheckedChangeListener(ToggleDispatcher(this, 7))
    }


    /**
     * Created when the fragment is constructed and attached to the state field in onViewCreated.
     */
    val stateClickListener = StateClickListener(this, 0)

    /**
     * Keeps the chosen state for saving and shows its title in the state field.
     */
    val stateSelectListener = object : OptionSelectionListener {
        override fun onOptionSelected(option: OptionItem) {
            selectedState = option
            stateField?.inputLayout?.setText(option.title)
        }
    }

    val addressTypeClickListener = OnClickDispatcher(this, 21)


    /**
     * Matches the argument against stateName, not against a code. The first match sets
     * selectedState and returns, and if nothing matches, selectedState keeps its old value.
     */
    fun selectStateByCode(stateCode: String?) {
        for (i in 0 until (states?.size ?: 0)) {
            val st = states?.get(i)?.stateName
            if (stateCode == st.toString()) {
                // State ids come as "id|code" and are kept as "id,code"
                val state = states?.get(i)?.stateId?.replace("|", ",")
                selectedState = if (st != null && state != null) {
                    OptionItemImpl(state, st)
                } else null
                return
            }
        }
    }

    /**
     * Option id "0" shows the address line group and hides the PO box field. Any other id does the
     * reverse.
     */
    fun updateAddressFields() {
        selectedAddressType?.let { selectedType ->
            addressTypeField?.setText(selectedType.title)
            if (selectedType.optionId == "0") {
                val llAddressLines: ExSCMEditText = findCachedView<ExSCMEditText>(
                    R.id.eltPOBox
                )!!
                llAddressLines.setVisibility(View.GONE)
                val llAddressLines2: LinearLayout = findCachedView<LinearLayout>(
                    R.id.llAddressLines
                )!!
                llAddressLines2.setVisibility(View.VISIBLE)
            } else {
                val llAddressLines: LinearLayout = findCachedView<LinearLayout>(
                    R.id.llAddressLines
                )!!
                llAddressLines.setVisibility(View.GONE)
                val llAddressLines2: ExSCMEditText = findCachedView<ExSCMEditText>(
                    R.id.eltPOBox
                )!!
                llAddressLines2.setVisibility(View.VISIBLE)
            }
        }
        if (selectedAddressType == initialAddressType) {
            currentAddress?.let { address ->
                zipCodeField?.setText(address.zipCode)
                addressLine1Field?.setText(address.communicationAddress1)
                poBoxField?.setText(address.communicationAddress1)
                addressLine2Field?.setText(address.communicationAddress2)
                cityField?.setText(address.cityName)
                stateField?.setText(address.stateName)
                if (initialTemporaryChecked == true) {
                    findCachedView<SCMCheckBox>(R.id.cbMailingaddress)?.setChecked(true)
                    findCachedView<LinearLayout>(R.id.llTempMailingAddressesCheck)?.setVisibility(
                        View.VISIBLE
                    )
                    expiryDateField?.setText(
                        DateUtils2.formatLongDate(expiryDate!!)
                    )
                }
                // Looked up by title among stateOptions. It becomes null if no title matches,
                // which blocks saving until a state is picked.
                selectedState = stateOptions.find { it.title == currentAddress?.stateName }
            }
        } else {
            // Switching to another type blanks every field, unchecks the temporary box and drops
            // the state, so no value from the other type is carried over.
            zipCodeField?.setText("")
            addressLine1Field?.setText("")
            poBoxField?.setText("")
            addressLine2Field?.setText("")
            cityField?.setText("")
            stateField?.setText("")
            findCachedView<SCMCheckBox>(R.id.cbMailingaddress)?.setChecked(false)
            findCachedView<LinearLayout>(R.id.llTempMailingAddressesCheck)?.setVisibility(
                View.GONE
            )
            expiryDateField?.setText("")
            selectedState = null
        }
    }


    /**
     * Attached to the expiry date field in onViewCreated.
     */
    val expiryDateClickListener = PickerClickListener(this, 0)

    /**
     * Stores the chosen type and redraws the fields for it.
     */
    val addressTypeSelectListener = object : OptionSelectionListener {
        override fun onOptionSelected(option: OptionItem) {
            selectedAddressType = option
            updateAddressFields()
        }
    }


    fun saveMailingAddress() {
        // With no existing address, a fresh AddressInfo is filled in instead.
        if (currentAddress == null) currentAddress = AddressInfo()
        currentAddress?.let {
            it.mailAddressType = selectedAddressType?.optionId.parseIntOr(1)
            if (selectedAddressType?.optionId == "0") {
                it.communicationAddress1 = addressLine1Field!!.getText().toString()
                it.communicationAddress2 = addressLine2Field!!.getText().toString()
                it.isPoBox = false
            } else {
                it.communicationAddress1 = poBoxField!!.getText().toString()
                it.communicationAddress2 = ""
                it.isPoBox = true
            }
            it.zipCode = zipCodeField?.getText()?.toString() ?: ""
            it.cityName = cityField?.getText()?.toString() ?: ""
            it.stateName = stateField?.getText()?.toString() ?: ""
            var isTemporary = false
            // The checkbox alone sets the final type: checked gives 2 (temporary) and unchecked
            // gives 1. This overrides the value taken from the option id above.
            if (expiryDateField != null && (findCachedView<SCMCheckBox>(R.id.cbMailingaddress) as SCMCheckBox).isChecked()) {
                it.mailAddressType = 2
                isTemporary = true
            } else {
                it.mailAddressType = 1
            }
            val stateKey = selectedState?.optionId
            // The state key is split on the comma. For example, "12,IN" gives stateId "12" and
            // stateCode "IN".
            val stateId = if (stateKey != null) stateKey.split(",").toTypedArray()[0] else null
            val stateCode = if (stateKey != null) stateKey.split(",").toTypedArray()[1] else null
            val loginData = SessionManager.getLoginData()
            // If login data or the state parts are missing, nothing is sent and no message is
            // shown.
            if (loginData != null && stateId != null && stateCode != null) {
                dismissKeyboard()
                viewModel.getMailingAddressProcess(
                    accountNumber = loginData.accountNumber,
                    userId = loginData.userId,
                    communicationAddress1 = it.communicationAddress1,
                    communicationAddress2 = it.communicationAddress2,
                    cityName = it.cityName,
                    stateId = stateId,
                    zipCode = it.zipCode,
                    isPostBox = it.isPoBox,
                    isTemporaryAddress = isTemporary,
                    stateCode = stateCode,
                    mailAddressType = it.mailAddressType,
                    expiryDate = expiryDate
                )
            }
        }
    }

    /**
     * The toolbar gets a back action and the edit-address title.
     */
    override fun createHeader(): ToolbarData {
        return buildHeaderWithBack(
            getLocalizedString(R.string.ML_MyAccount_Msg_EditCommAdd)
        )
    }

    /**
     * getOrPut caches a view only once it is found. When the root view or the id is missing, the
     * lambda returns null from the function without caching, so a later call tries again. The
     * unchecked cast means a wrong type fails where the result is used.
     */
    fun <T : View> MailingAddressFragment.findCachedView(id: Int): T? {
        @Suppress("UNCHECKED_CAST") return addressViewCache.getOrPut(
            id
        ) { view?.findViewById<View>(id) ?: return null } as T
    }
}
