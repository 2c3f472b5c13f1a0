/*
 * Runs a full-screen dialog in which the user switches one account's bill delivery between paper
 * and e-mail. onViewCreated reads the account from the "extra_data" JSON argument, builds the
 * toolbar and the e-mail field, and presets the radio buttons from the account's delivery code. It
 * then calls updateAddressVisibility, which shows either the e-mail field or the mailing address
 * and refills both from the account. The account and the e-mail controller are each held in two
 * fields that point to the same object. The Done and Paper buttons hand their events to dispatcher
 * objects built with this fragment.
 */
package app.billing4

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.address.ChooserUtils
import app.form.InputFieldController
import app.mediapicker.ClickDispatcher
import app.mediapicker.CommonHelpers
import app.payment.AccountDetails
import app.payment.AccountDetailsView
import app.ui.ClickHandler
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import app.validation.EmailValidator
import app.validation.RequiredValidator
import account.session.CommonUtils
import app.success.ResourceUtils
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import org.json.JSONObject as JsonObject
import formatting.CurrencyFormatter

/**
 * Extends ErrorDialogFragment and overrides its clearViewCache hook; views are looked up with
 * findViewById each time they are used.
 */
class EbillEditDialogFragment : ErrorDialogFragment() {
    var callback: OnDeliveryMethodListener? = null
    var billingDetailsView: AccountDetailsView? = null
    var toolBarTitle:String=""
    /**
     * Assigned only in onViewCreated; reading it earlier, including through
     * updateAddressVisibility, throws UninitializedPropertyAccessException.
     */
    lateinit var icvTextField: InputFieldController

    companion object {
        @JvmField
        val inputDefaultValue: Int = 0
    }

    override fun clearViewCache() {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because DialogFragment creates its Dialog afterwards and
        // applies the style then; setting it later would not restyle an existing dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before onViewCreated, which reads it for both the toolbar title and the toolbar
        // description.
        toolBarTitle = "Edit bill delivery method"
        return inflater.inflate(R.layout.fragment_ebill_edit_dialog, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The key listener is attached again on every resume; when dialog is null the safe call
        // skips it.
        dialog?.setOnKeyListener(KeyIgnoreListener.INSTANCE);
    }

    override fun onStart() {
        super.onStart()
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window fills the screen in both
        // directions; it runs after super.onStart, once the dialog window exists.
        dialog?.window?.setLayout(-1, -1)
    }
    fun interface OnDeliveryMethodListener {
        fun onConfirm(note: String, selected: Boolean, value: String, newMeterId: String)
    }

    /**
     * The listener a host hands the dialog; Done reports the chosen delivery to it.
     */
    fun interface OnConfirmListener : OnDeliveryMethodListener

    @JvmField
    var listener: OnConfirmListener? = null

    /** The e-mail field, for the Done check (the same controller as icvTextField). */
    @JvmField
    var textField: InputFieldController? = null

    /** The account the dialog edits (the same object as billingDetailsView). */
    @JvmField
    var billingDetails: AccountDetails? = null

    /**
     * Returns null before the view is created or after it is destroyed, because view is null then.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /** Closes this dialog once the delivery choice is confirmed. */
    fun dismissDialog() = dismiss()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments this block is skipped and billingDetailsView stays null, which later
        // leaves Paper checked and the e-mail field empty.
        arguments?.let { bundle ->
            val accountDetails = JsonObject(
                bundle.getString(
                    "extra_data",
                    "{}"
                )
            )
            // A missing "extra_data" key yields "{}", which parses to an empty JSONObject; a
            // string that is not valid JSON makes the JSONObject constructor throw JSONException.
            val details = AccountDetailsView()
            AccountDetails.populate(accountDetails, details)
            // Both fields now refer to the same AccountDetailsView, so a change through one is
            // seen through the other.
            billingDetailsView = details
            billingDetails = details
            val customerNumber: String = bundle.getString("EXTRA_CUSTOMER_NUMBER", "")
        }

        val data = ToolbarData().apply {
            // setLeftIcon passes all four arguments to ToolbarData.setRightIcon; the click goes to
            // a ClickHandler built with this fragment and 12.
            setLeftIcon(
                GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
                ClickHandler(this@EbillEditDialogFragment, 12), 1,
                GlobalAccess.getGlobalAppContext().resources.getString(R.string.go_back)
            )
            addIcon(toolBarTitle)
            setToolBarDescription(toolBarTitle)

        }

        // The cast needs the fragment attached to an Activity; a null or non-Activity context
        // throws here.
        CurrencyFormatter.setupToolbar(context as Activity, data, view)

        val inputField = view.findViewById<View>(R.id.eltTextField)
        icvTextField = InputFieldController(view.context, inputField).apply {
        setHintText("Email address")
        setLabelText("Enter Email address")
        configureInputType(2, InputType.TYPE_CLASS_TEXT)
        withMaxLength(256)
        val message = ResourceUtils.getLocalizedResourceString(R.string.ML_GuestUser_Error_Email)
            val messageInvalid = ResourceUtils.getLocalizedResourceString(R.string.ML_Connectme_ErrMsg_ValidEmailID)
            // The validators are passed in the order required check, then e-mail format check,
            // each with its own localized message.
            withValidationList(
                arrayListOf(
                    RequiredValidator(message, true),
                    EmailValidator(messageInvalid, true)
                )
            )
        withAllowedCharacters("@(-#$%^&*?).!\"';_~%+", false)
    }

        textField = icvTextField
        icvTextField.editText.requestFocus()

        // Focus is requested first so that the keyboard opens on the e-mail field.
        CommonUtils.showKeyboard(icvTextField.editText, context)
        // equals with ignoreCase true matches "EP" in any case; a null delivery method does not
        // match, so the Paper branch runs.
        if (billingDetailsView?.billDeliveryMethod.equals("EP", true)) {
            requireView().findViewById<SCMRadioButton>(R.id.rb_Paper).isChecked = false
            requireView().findViewById<SCMRadioButton>(R.id.rb_EBilling).isChecked = true
            // In the e-bill case the keyboard shown just above is hidden again, with the Paper
            // button as the view passed.
            CommonUtils.hideKeyboard(
                requireView().findViewById<SCMRadioButton>(
                    R.id.rb_Paper
                )
            )
        } else {
            requireView().findViewById<SCMRadioButton>(R.id.rb_Paper).isChecked = true
            requireView().findViewById<SCMRadioButton>(R.id.rb_EBilling).isChecked = false
        }
        // Reacts only when e-bill becomes checked; unchecking it does nothing here.
        requireView().findViewById<SCMRadioButton>(R.id.rb_EBilling)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    updateAddressVisibility()
                }
            }

        requireView().findViewById<SCMRadioButton>(R.id.rb_Paper)
            .setOnCheckedChangeListener(ToggleDispatcher(this, 1))

        requireView().findViewById<SCMButton>(R.id.btnDone)?.setOnClickListener(ClickDispatcher(this, 9))

        // The listeners were attached after the isChecked assignments above, so none fired during
        // setup; this call brings the views in line with the starting choice.
        updateAddressVisibility()
    }


    /**
     * For e-bill it shows the e-mail input and helper text and hides the address; for paper it
     * does the reverse; when neither is checked, visibility stays unchanged. It needs
     * icvTextField, so it may run only after onViewCreated.
     */
    fun updateAddressVisibility() {
        if (requireView().findViewById<SCMRadioButton>(R.id.rb_EBilling).isChecked) {
            requireView().findViewById<SCMTextView>(R.id.tv_Address).visibility = View.GONE
            icvTextField.inputLayout.visibility = View.VISIBLE
            requireView().findViewById<SCMTextView?>(R.id.txtEmailHelperText)?.visibility =
                View.VISIBLE
        } else if (requireView().findViewById<SCMRadioButton>(R.id.rb_Paper).isChecked) {
            requireView().findViewById<SCMTextView>(R.id.tv_Address).visibility = View.VISIBLE
            icvTextField.inputLayout.visibility = View.GONE
            requireView().findViewById<SCMTextView?>(R.id.txtEmailHelperText)?.visibility =
                View.GONE
        }
        // Every call rewrites the field with the account's stored e-mail, which replaces anything
        // typed; with no account the field is set empty.
        icvTextField.setText(billingDetailsView?.meterIdentifier ?: "")
        var address: String? = null
        billingDetailsView?.apply {
            // The parts are joined in this order: street, ", ", city, " ", state, then " - " and
            // zip. address stays null when billingDetailsView is null.
            address = CommonHelpers.appendBoth(
                ChooserUtils.concat(
                    mailingAddress.street,
                    ", ",
                    mailingAddress.city,
                    " ",
                    mailingAddress.state
                ),
                " - ",
                mailingAddress.zip
            )
        }

        // The label and address are written into tv_Address even while it is hidden.
        CommonHelpers.concatToBuilder(
            "Current Address:",
            address,
            requireView().findViewById<SCMTextView>(R.id.tv_Address)
        )
    }

}

/** The back arrow of this full-screen dialog (the toolbar's icon slot). */
private fun ToolbarData.setLeftIcon(
    iconText: String, listener: View.OnClickListener, iconType: Int, description: String
): ToolbarData = setRightIcon(iconText, listener, iconType, description)

/** The dialog's title in the toolbar. */
private fun ToolbarData.addIcon(title: String): ToolbarData = setCenterText(title)

/** The e-bill address on file (the account's meter identifier field holds the e-mail). */
private val AccountDetails.meterIdentifier: String
    get() = primaryEmail

/**
 * A null mailingAddressData falls back to a newly constructed MailingAddress, so the getters below
 * never read from null.
 */
private val AccountDetails.mailingAddress: AccountDetails.MailingAddress
    get() = mailingAddressData ?: AccountDetails.MailingAddress()

/**
 * street, city and zip expose addressLine1, suburb and postCode under the names the address line
 * above uses.
 */
private val AccountDetails.MailingAddress.street: String
    get() = addressLine1

private val AccountDetails.MailingAddress.city: String
    get() = suburb

private val AccountDetails.MailingAddress.zip: String
    get() = postCode
