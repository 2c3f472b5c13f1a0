/*
 * A full-screen dialog fragment that lets the user keep or switch an account's bill delivery
 * between paper and e-billing, and enter an e-mail for e-billing. onAttach takes the result
 * listener from the parent fragment, or otherwise from the host context. onViewCreated reads the
 * label, field type, validation and dismiss flags and the AccountSettings from arguments, builds
 * the toolbar, and sets the initial radio, e-mail and address visibility from the account's
 * current delivery method. Radio clicks switch between the e-mail input and the address, and Done
 * reports a value, the e-billing flag and the label through SingleTextFieldListener and then
 * dismisses. findCachedView stores looked-up views in viewCache, which onDestroyView clears.
 */
package app.accountinfo

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import account.session.AppHelpers
import account.session.showKeyboard
import app.account4.AccountSettings
import app.address.ChooserUtils
import common.Strings
import app.form.InputFieldController
import app.validation.RequiredValidator
import app.success.ResourceUtils
import app.toolbar.setLocalizedSCMToolbar
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import app.validation.EmailValidator
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMTextView

class SingleTextFieldDialog : ErrorDialogFragment() {

    /**
     * The e-mail input, kept in a field the Java listeners of this dialog read.
     */
    @JvmField
    var emailFieldController: InputFieldController? = null
    /**
     * emailField and emailFieldController share one backing value, so a write through either one
     * is seen by both.
     */
    var emailField: InputFieldController?
        get() = emailFieldController
        set(value) {
            emailFieldController = value
        }

    @JvmField
    var listener: SingleTextFieldListener? = null

    private var label: String = ""
    /**
     * Replaced in onViewCreated by Strings.fieldTypeOf, with "TEXT" as the fallback name when the
     * argument is absent.
     */
    var fieldType: Int = 2
    var hasValidation: Boolean = false
    @JvmField
    var autoDismiss: Boolean = true
    /**
     * dismissDialog is an alias for autoDismiss; arguments set it and default it to true.
     */
    var dismissDialog: Boolean
        get() = autoDismiss
        set(value) {
            autoDismiss = value
        }

    @JvmField
    var billingDetail: AccountSettings? = null
    /**
     * A private alias for billingDetail, which is filled from the account Parcelable in the
     * arguments.
     */
    private var accountData: AccountSettings?
        get() = billingDetail
        set(value) {
            billingDetail = value
        }

    @JvmField
    var checkBox: CheckBox? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so when the dialog is nested in a fragment that
        // implements the interface, that fragment wins over the Activity.
        if (parentFragment is SingleTextFieldListener) {
            listener = parentFragment as SingleTextFieldListener
        } else if (context is SingleTextFieldListener) {
            listener = context
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A style of 0 is DialogFragment.STYLE_NORMAL, combined here with the app theme.
        setStyle(0, R.style.AppTheme)
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val REQUEST_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_ebilling_single_dialog, container, false)
        return root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped here; otherwise
        // findCachedView would return them after the view is recreated.
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // Make the dialog fill the screen
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the defaults stay: an empty label, fieldType 2, no validation,
        // autoDismiss true and null account data.
        arguments?.let { bundle ->
             bundle.getString("com.pelnelio.scm.extra_item_type", "")
             label = bundle.getString("com.pelnelio.scm.extra_field_label", "")
             bundle.getString("com.pelnelio.scm.extra_field_value", "")
             fieldType = Strings.fieldTypeOf(bundle.getString("com.pelnelio.scm.extra_field_type", "TEXT"))
             hasValidation = bundle.getBoolean("com.pelnelio.scm.extra_has_validation")
             bundle.getString("com.pelnelio.scm.extra_blank_message", "")
             bundle.getString("com.pelnelio.scm.extra_invalid_message", "")
             dismissDialog = bundle.getBoolean("com.pelnelio.scm.extra_dismiss_dialog",true)
             accountData = bundle.getParcelable("com.pelnelio.scm.extra_accountdata")
        }
        val backClickListener = View.OnClickListener {
            dismiss()
        }

        val toolbarData = ToolbarData().apply {
            setRightIcon(
                ChooserUtils.getLocalizedString(
                    R.string.scm_arrow_left,
                    "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"
                ),
                backClickListener,
                1,
                ResourceUtils.getString(
                    R.string.go_back,
                    "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"
                )
            )
            setCenterText(label)
            setToolBarDescription(label)
        }
        // The toolbar is installed only when the host context is an Activity.
        if (context is Activity) {
            (context as Activity).setLocalizedSCMToolbar(toolBarData = toolbarData, rootView = view)
        }


       emailField = InputFieldController(view.context, view.findViewById<View>(R.id.eltTextField))

        emailField?.apply {
            setHintFromResource(R.string.ML_MYACCOUNT_Txt_EmailId)
            // inputLayout.hint is assigned last, so it replaces any hint that the preceding call
            // set on that layout.
            inputLayout.hint ="Email Address"
        }

        var paperRadio = view.findViewById<RadioButton>(R.id.rb_Paper)
        var ebillingRadio = view.findViewById<RadioButton>(R.id.rb_EBilling)
        var address = view.findViewById<TextView>(R.id.tv_Address)
        checkBox = view.findViewById<CheckBox>(io.paperdb.R.id.checked)

        // Kotlin's nullable equals returns false for a null receiver, so a null account or
        // delivery method falls to the paper branch, while "EBILLING" in any case matches.
        if (accountData?.billDeliveryMethod.equals("eBilling", ignoreCase = true)) {
            paperRadio.setVisibility(View.GONE)
            ebillingRadio.setVisibility(View.VISIBLE)
            address.setVisibility(View.GONE)
            ebillingRadio.setChecked(true)
            paperRadio.setChecked(false)
            emailField?.inputLayout?.visibility = View.VISIBLE
            (findCachedView(R.id.txtEmailHelperText) as SCMTextView?)?.visibility = View.VISIBLE
            emailField?.setText(accountData?.email?.toString() ?: "")

            // The required and e-mail validators are attached only when the account already uses
            // e-billing.
            emailField?.withValidationList(
                mutableListOf(
                    RequiredValidator(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_GuestUser_Error_Email), true),
                    EmailValidator(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_Connectme_ErrMsg_ValidEmailID), true)
                )
            )

        } else {
            paperRadio.setVisibility(View.VISIBLE)
            ebillingRadio.setVisibility(View.VISIBLE)
            ebillingRadio.setChecked(false)
            paperRadio.setChecked(true)
            address.setVisibility(View.VISIBLE)
            emailField?.inputLayout?.visibility = View.GONE
            (findCachedView(R.id.txtEmailHelperText) as SCMTextView?)?.visibility = View.GONE
            // Shows the localized current-address label, ": ", and the account's current address,
            // or nothing after the colon when that address is null.
            address.setText(getLocalizedString(R.string.ML_Msg_CurrentAddres) + ": " + (accountData?.currentAddress ?: ""))
        }

        // Choosing e-billing also hides the paper radio, so within this view the user cannot click
        // back to paper afterward.
        ebillingRadio.setOnClickListener(View.OnClickListener { view ->
            address.setVisibility(View.GONE)
            emailField?.inputLayout?.visibility = View.VISIBLE
            (findCachedView(R.id.txtEmailHelperText) as SCMTextView?)?.visibility = View.VISIBLE
            paperRadio.setChecked(false)
            paperRadio.setVisibility(View.GONE)
        })

        paperRadio.setOnClickListener(View.OnClickListener {
            ebillingRadio.setChecked(false)
            address.setVisibility(View.VISIBLE)
            emailField?.inputLayout?.visibility = View.GONE
            (findCachedView(R.id.txtEmailHelperText) as SCMTextView?)?.visibility = View.GONE
        })

        emailField?.editText?.requestFocus()
        emailField?.editText?.showKeyboard(context)

        view.findViewById<Button>(R.id.btnDone)
            ?.setOnClickListener { v: View ->
                var method = ""
                if (ebillingRadio.isChecked) {
                    method = emailField?.getText()?.toString() ?: "N/A"
                } else {

                    if (checkBox!!.isChecked) {
                        method = "Paper"
                    } else {
                        method = "a"
                    }

                }


                // The listener runs before dismiss(), so it still receives a fragment that is
                // attached.
                listener?.onSingleTextFieldResult(method,ebillingRadio.isChecked, label, this)
                dismiss()
            }

        view.findViewById<Button>(R.id.cancel)
            ?.setOnClickListener { v: View ->
                dismiss()
            }

    }

    private var viewCache = mutableMapOf<Int, View?>()

     /**
      * Only non-null lookups are cached, so a call made before the view exists or after it is
      * destroyed returns null and a later call tries again.
      */
     fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    fun findCachedViewById(viewId: Int): View? = findCachedView(viewId)

     override fun clearViewCache() {
        viewCache.clear()
    }
    /**
     * Receives the chosen value, whether e-billing was selected, the dialog's label, and the
     * dialog itself.
     */
    interface SingleTextFieldListener {
        fun onSingleTextFieldResult(
            value: String,isEbilling:Boolean,label: String,
            fragment: androidx.fragment.app.DialogFragment
        )
    }
}
