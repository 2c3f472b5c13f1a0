/*
 * A full-screen dialog that edits either the primary or the secondary phone number and its type,
 * then asks AccountSettingsViewModel to save it along with the other contact fields of the
 * UserDetail it was given. newInstance packs the options into the arguments Bundle and sets the
 * listener. onViewCreated unpacks them, wires a masked and validated input controller to the phone
 * field, preselects the type radio button and hooks up the buttons. Pressing the main button runs
 * savePhoneNumber, and when phoneEmailUpdated emits a non-null response it is forwarded to
 * resultListener with fieldId 0, while Cancel reports fieldId 1. Every view lookup goes through
 * findCachedView, whose cache is cleared in onDestroyView.
 */
package app.enroll.listeners

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.address.ChooserUtils
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import app.form.InputFieldController
import account.session.AppHelpers
import account.session.isNotBlank
import app.profile3.UserDetail
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import formatting.CurrencyFormatter
import validators.PatternValidation
import app.validation.RequiredValidator
import viewmodel.AccountSettingsViewModel

class ChangePhoneDialog : ErrorDialogFragment() {
    private var title = "Primary Phone"
    /**
     * Stays on the first list entry (Mobile, id "2") unless onViewCreated finds a list entry whose
     * optionId equals the phoneType argument.
     */
    private var selectedPhoneType = phoneTypeList[0]
    /**
     * Read by ResultListener.onResult to decide between onPrimaryPhoneChange and
     * onSecondaryPhoneChange.
     */
    @JvmField var isPrimaryPhone = true
    private var isSecondaryPhone = false
    private var phoneType = 0
    private var initialValue = ""
    /**
     * Assigned in onViewCreated only when a context is present, so it stays null otherwise and
     * every use goes through a safe call.
     */
    @JvmField var phoneInput: InputFieldController? = null
    private var userDetail: UserDetail? = null
    private lateinit var myProfileViewModel: AccountSettingsViewModel
    /**
     * Set by newInstance on the instance itself and not stored in the arguments, so the Bundle
     * cannot restore it.
     */
    var resultListener: ResultListener? = null

    // Views looked up by id, kept until the view is destroyed.
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with the MATCH_PARENT layout set in onStart, this makes the dialog fill the
        // screen.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.change_phone_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only once the dialog is shown, hence the safe calls.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Each default applies when its key is absent, and a null arguments Bundle leaves the
            // field initializers in place.
            isPrimaryPhone = it.getBoolean(IS_PRIMARY_KEY, true)
            phoneType = it.getInt(PHONE_TYPE_KEY, 1)
            initialValue = it.getString(INITIAL_VALUE_KEY, "")
            userDetail = it.getParcelable<UserDetail?>("UserDetail")
            isSecondaryPhone = it.getBoolean(IS_SEC_KEY, false)
        }
        title = if (isPrimaryPhone) ChooserUtils.getLocalizedString(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone)
        else ChooserUtils.getLocalizedString(R.string.ML_SERVICES_Lbl_SecondaryPhone)

        // Matches by the id text, so for example phoneType 1 becomes "1" and selects Landline at
        // index 2, while an unmatched value such as 0 keeps Mobile.
        for (index in phoneTypeList.indices) {
            if (phoneType.toString().equals(phoneTypeList[index].optionId, ignoreCase = true)) {
                selectedPhoneType = phoneTypeList[index]
            }
        }

        // Scoped to this fragment, so the view model lives only as long as this dialog.
        myProfileViewModel = ViewModelProvider(this)[AccountSettingsViewModel::class.java]

        // Observed with the view lifecycle so that callbacks stop after onDestroyView. Null
        // responses are skipped, and the default onResult dismisses the dialog.
        myProfileViewModel.phoneEmailUpdated.observe(viewLifecycleOwner) { response ->
            if (response == null)
                return@observe
            resultListener?.onResult(response, 0, this)
        }

        myProfileViewModel.resultData.observe(viewLifecycleOwner) { result ->
            when (result) {

            }
        }

        // The back arrow only dismisses, and the listener is not told.
        val tbd = ToolbarData()
        tbd.setRightIcon(
            AppHelpers.getLocalizedString(R.string.scm_arrow_left),
            View.OnClickListener { dismiss() },
            1,
            AppHelpers.getLocalizedString(R.string.go_back)
        )
        tbd.setCenterText(title)
        tbd.setToolBarDescription(title)
        (context as? Activity)?.let {
            // The toolbar is set up only when the context is an Activity.
            CurrencyFormatter.setupToolbar(it, tbd, view)
        }
        context?.let {
            if (isPrimaryPhone) {
                // The layout must contain eltPhone as an ExSCMEditText, or the !! throws.
                val controller = InputFieldController(
                    it, (findCachedView(R.id.eltPhone) as ExSCMEditText?)!!
                )
                controller.configureInputType(6, 1)
                controller.withValidations(
                    RequiredValidator(
                        AppHelpers.getLocalizedResourceString(R.string.ML_Please_enter_Primary_Phone_Number),
                        true
                    )
                )
                controller.withValidations(
                    PatternValidation(
                        12,
                        12,
                        AppHelpers.getLocalizedResourceString(R.string.ML_MyAccount_Msg_ValidPrimaryNo),
                        "###-###-####"
                    )
                )
                controller.setItemHint(AppHelpers.getLocalizedResourceString(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone))
                controller.setMask("###-###-####")
                phoneInput = controller
            } else {
                // Unlike the primary branch, no RequiredValidator is added here, so only the
                // pattern rule applies to the secondary number.
                val controller = InputFieldController(
                    it, (findCachedView(R.id.eltPhone) as ExSCMEditText?)!!
                )
                controller.configureInputType(6, 1)
                controller.withValidations(
                    PatternValidation(
                        10,
                        12,
                        AppHelpers.getLocalizedResourceString(R.string.ML_Please_Secondary_Phone_Number),
                        "###-###-####"
                    )
                )
                controller.setItemHint(AppHelpers.getLocalizedResourceString(R.string.ML_SERVICES_Lbl_SecondaryPhone))
                controller.setMask("###-###-####")
                phoneInput = controller
            }
        }

        // Both branches set the text, so the field is always overwritten with the initial value or
        // emptied.
        if (initialValue.isNotBlank())
            phoneInput?.setText(initialValue)
        else
            phoneInput?.setText("")

        (findCachedView(R.id.btnNext) as SCMButton?)?.let {
            // The label is overwritten with Update whenever either flag is set, so Done remains
            // only when both isPrimaryPhone and isSecondaryPhone are false.
            it.setText(ChooserUtils.getLocalizedString(R.string.ML_Common_Done))
        }
        if (isPrimaryPhone || isSecondaryPhone) {
            (findCachedView(R.id.btnNext) as SCMButton?)?.let {
                it.setText(ChooserUtils.getLocalizedString(R.string.ML_Update))
            }
        }

        // selectedPhoneType is always one of the list entries, so equality against each position
        // picks the matching radio button.
        when (selectedPhoneType) {
            phoneTypeList[0] -> (findCachedView(R.id.rbMobile) as SCMRadioButton?)?.isChecked =
                true
            phoneTypeList[1] -> (findCachedView(R.id.rbWork) as SCMRadioButton?)?.isChecked =
                true
            phoneTypeList[2] -> (findCachedView(R.id.rbLandline) as SCMRadioButton?)?.isChecked =
                true
            phoneTypeList[3] -> (findCachedView(R.id.rbEmergency) as SCMRadioButton?)?.isChecked =
                true
        }

        (findCachedView(R.id.rgPhoneType) as FlexBoxRadioGroup?)?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Changing the radio selection only updates the in-memory selection, and nothing
                // is sent until the main button is pressed.
                R.id.rbMobile -> {
                    selectedPhoneType = phoneTypeList[0]
                }
                R.id.rbWork -> {
                    selectedPhoneType = phoneTypeList[1]
                }
                R.id.rbLandline -> {
                    selectedPhoneType = phoneTypeList[2]
                }
                R.id.rbEmergency -> {
                    selectedPhoneType = phoneTypeList[3]
                }
            }
        }

        (findCachedView(R.id.btnNext) as SCMButton?)?.setOnClickListener {
            savePhoneNumber()
        }

        (findCachedView(R.id.btnCancel) as SCMButton?)?.setOnClickListener {
            // Cancel sends an empty text with fieldId 1, and the default onResult then dismisses
            // without calling either change method.
            resultListener?.onResult("", 1, this)
        }
    }

    /**
     * Closes the progress dialog shown while the change is saved.
     */
    fun dismissLoader() {
        // Delegates to the inherited closeActivityDialog.
        closeActivityDialog()
    }

    /**
     * Reads the masked text, or "" when no controller exists, and turns the selected optionId into
     * an Int, falling back to 0 if parsing throws. With a null userDetail nothing is sent, so no
     * result ever reaches the listener.
     */
    fun savePhoneNumber() {
        closeActivityDialog()
        val phoneNumber = phoneInput?.getMaskedText() ?: ""
        val phoneTypeValue = this.selectedPhoneType.optionId
        val phoneTypeInt = try {
            phoneTypeValue.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        this.phoneType = phoneTypeInt

        if (isPrimaryPhone) {
            // A primary save puts the new number and type in the mobile phone position and keeps
            // the stored home phone. A secondary save does the reverse, keeping mobilePhone and
            // mobilePhoneType.
            userDetail?.let { userDetail ->
                myProfileViewModel.updatePhoneAndEmail(
                    userDetail,
                    phoneNumber,
                    userDetail.homePhone,
                    userDetail.email,
                    userDetail.alternateEmail,
                    phoneTypeInt,
                    userDetail.homePhoneType
                )
            }
        } else {
            userDetail?.let { userDetail ->
                myProfileViewModel.updatePhoneAndEmail(
                    userDetail,
                    userDetail.mobilePhone,
                    phoneNumber,
                    userDetail.email,
                    userDetail.alternateEmail,
                    userDetail.mobilePhoneType,
                    phoneTypeInt
                )
            }
        }
    }

    /**
     * Only successful lookups are cached, so a missing id is searched again on each call. Before
     * the view exists, or after it is destroyed, the lookup returns null.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    interface ResultListener {
        fun onResult(text: String, fieldId: Int, parentDialog: DialogFragment) {
            // Listeners that take only the phone change get the saved number here: a save
            // (fieldId 0) reports the entered number as the primary or secondary phone, a cancel
            // (fieldId 1) only closes the dialog.
            parentDialog.dismiss()
            val dialog = parentDialog as? ChangePhoneDialog ?: return
            if (fieldId != 0) return
            // On a save, text is the view model response, so the default prefers the number
            // currently typed in the field and uses text only when no controller exists.
            val phone = dialog.phoneInput?.getMaskedText() ?: text
            if (dialog.isPrimaryPhone) onPrimaryPhoneChange(phone) else onSecondaryPhoneChange(phone)
        }

        fun onPrimaryPhoneChange(phone: String) {
        }

        fun onSecondaryPhoneChange(phone: String) {
        }
    }

    companion object {
        /**
         * Built once when the companion initializes, with labels localized at that moment. List
         * positions map to the radio buttons, and the optionId strings are the values parsed and
         * sent on save.
         */
        val phoneTypeList: ArrayList<OptionItem> = ArrayList<OptionItem>().apply {
            add(
                OptionItemImpl(
                    "2",
                    AppHelpers.getLocalizedResourceString(R.string.ML_Mobile),
                    ""
                )
            )
            add(
                OptionItemImpl(
                    "3",
                    AppHelpers.getLocalizedResourceString(R.string.ML_Work),
                    ""
                )
            )
            add(
                OptionItemImpl(
                    "1",
                    AppHelpers.getLocalizedResourceString(R.string.ML_Landline),
                    ""
                )
            )
            add(
                OptionItemImpl(
                    "4",
                    AppHelpers.getLocalizedResourceString(R.string.ML_Emergency),
                    ""
                )
            )
        }

        /**
         * The Bundle keys shared by newInstance and onViewCreated. The UserDetail key is written
         * as a literal in both places and must stay identical.
         */
        private const val PHONE_TYPE_KEY = "PHONE_TYPE_KEY"
        private const val IS_PRIMARY_KEY = "IS_PRIMARY_KEY"
        private const val INITIAL_VALUE_KEY = "INITIAL_VALUE_KEY"
        private const val IS_SEC_KEY = "IS_SEC_KEY"

        /**
         * The dialog for one phone field: isPrimary edits the primary phone, isSec the secondary
         * one; phoneType preselects the type row and initialValue fills the field. The listener
         * gets the outcome; userDetail is the profile the save sends along.
         */
        fun newInstance(
            isPrimary: Boolean,
            isSec: Boolean,
            phoneType: Int,
            initialValue: String,
            listener: ResultListener,
            userDetail: UserDetail? = null
        ): ChangePhoneDialog = ChangePhoneDialog().apply {
            arguments = Bundle().apply {
                putBoolean(IS_PRIMARY_KEY, isPrimary)
                putBoolean(IS_SEC_KEY, isSec)
                putInt(PHONE_TYPE_KEY, phoneType)
                putString(INITIAL_VALUE_KEY, initialValue)
                putParcelable("UserDetail", userDetail)
            }
            // A listener whose onResult is not overridden gets the default behavior, which
            // dismisses the dialog and routes a save to onPrimaryPhoneChange or
            // onSecondaryPhoneChange.
            resultListener = listener
        }
    }
}
