/*
 * Shows one text field in a full-screen dialog and hands the entered text to a
 * SingleTextFieldListener. Callers fill a Builder, whose show() checks the label and error
 * messages, packs them into fragment arguments and shows the fragment. onViewCreated reads those
 * arguments back, then sets up the toolbar, input type, mask and validators by field type and
 * wires the buttons. The next button reaches submit() either directly or after the field's
 * validators pass. Config values and localized labels come through executeTask, which blocks the
 * calling thread until its task finishes.
 */
package app.velvevan

import account.session.AppConfig
import account.session.SessionManager
import account.session.booleanOrDefault
import account.session.getLabelText
import account.session.hide
import account.session.isBlank
import account.session.isNotBlank
import account.session.show
import account.session.trimmedOrEmpty
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.NonNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.config.ConfigFetchTask
import app.form.InputFieldController
import formatting.CurrencyFormatter
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import app.mediapicker.CommonHelpers
import prefs.PreferenceStore
import app.solver.ViewModeMapper
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import app.util.IconDrawable
import app.validation.LengthValidator
import app.validation.RequiredValidator
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * The argument-backed fields below keep their initial values only until onViewCreated reads the
 * bundle that Builder.show wrote.
 */
class SingleTextFieldDialogFragment : ErrorDialogFragment() {

    private var fieldLabel: String = ""
    /**
     * Starting text, trimmed before it is shown; field type 1 never shows it.
     */
    private var fieldValue: String = ""
    // field type code, as returned by CommonHelpers.fieldTypeOrdinal
    @JvmField var fieldType: Int = 2
    /**
     * True when the Builder received any error message; it decides whether the next button runs
     * the field's validators before submitting.
     */
    @JvmField var hasValidation: Boolean = false
    /**
     * After onViewCreated this holds the blank message, or the invalid message when the blank one
     * is blank; it feeds the RequiredValidator in the default branch.
     */
    private var blankMessage: String = ""
    /**
     * When false, submit() leaves the dialog open and the listener must close it.
     */
    private var dismissOnDone: Boolean = true
    /**
     * Created in onViewCreated around the eltTextField view; submit() reads its masked text.
     */
    @JvmField var inputController: InputFieldController? = null
    @JvmField var infoText: String = ""
    private var listener: SingleTextFieldListener? = null
    /**
     * Only created for field type 1, so the safe calls on it further down do nothing for other
     * types.
     */
    @JvmField var existingUserNameField: InputFieldController? = null
    /**
     * Passed back unchanged to the listener, so one listener can tell several dialogs apart.
     */
    private var itemType: String = ""
    /**
     * The initializer calls getLocalizedString on every construction, which may load the language
     * cache synchronously. The Builder always sends its own label, which replaces this value in
     * onViewCreated.
     */
    private var actionLabel: String =  getLocalizedString(R.string.ML_Common_Done)


    /**
     * A parent fragment that implements the listener wins over the host context. Builder.show sets
     * listener directly; that value stays when neither source implements it, but a recreated
     * fragment starts with null, so only these two sources survive recreation.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        when {
            parentFragment is SingleTextFieldListener -> {
                listener = parentFragment as SingleTextFieldListener
            }
            context is SingleTextFieldListener -> {
                listener = context
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which happens after onCreate, so AppTheme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_single_textfield_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()

        // The dialog is null when the fragment is not shown as a dialog, and the safe calls then
        // skip the resize; otherwise the window fills the screen in both directions.
        with(dialog) {
            this?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            itemType = it.getString(EXTRA_ITEM_TYPE, "")
            actionLabel = it.getString(EXTRA_ACTION_LABEL, "")
            fieldLabel = it.getString(EXTRA_FIELD_LABEL, "")
            fieldValue = it.getString(EXTRA_FIELD_VALUE, "")
            // The type arrives as a name written by CommonHelpers.fieldTypeName and is turned back
            // into a code here; "TEXT" is used when the key is missing.
            fieldType = CommonHelpers.fieldTypeOf(it.getString(EXTRA_FIELD_TYPE, "TEXT"))
            hasValidation = it.getBoolean(EXTRA_HAS_VALIDATION)
            blankMessage = it.getString(EXTRA_BLANK_MESSAGE, "")
            val invalidMessage = it.getString(EXTRA_INVALID_MESSAGE, "")
            // Example: blank message "" and invalid message "Bad value" give blankMessage "Bad
            // value"; a non-blank blank message is kept as it is.
            blankMessage = blankMessage.ifBlank { invalidMessage }
            dismissOnDone = it.getBoolean(EXTRA_DISMISS_DIALOG, true)
            infoText = it.getString(EXTRA_INFO_TEXT, "")
        }

        view.findViewById<SCMButton>(R.id.btnNext)?.text = actionLabel

        // Both toolbars below use this icon, and tapping it closes the dialog.
        val rightIcon = GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left)

        val menuRight = View.OnClickListener { dismiss() }
        val toolbarData = ToolbarData()
        val contentDescription = AppConfig.getContentDescription(R.string.go_back)
        toolbarData.setRightIcon(rightIcon,menuRight,1,contentDescription)
        toolbarData.setCenterText(fieldLabel)
        toolbarData.setToolBarDescription(fieldLabel)


        val menuRightEdit = View.OnClickListener { dismiss() }
        val toolbarDataNickName = ToolbarData()
        val contentDescNickName = AppConfig.getContentDescription(R.string.go_back)
        toolbarDataNickName.setRightIcon(rightIcon,menuRightEdit,1,contentDescNickName)
        toolbarDataNickName.setCenterText(getLabelText(R.string.ML_Edit_Nick_Name))
        toolbarDataNickName.setToolBarDescription(
            getLabelText(R.string.ML_Edit_Nick_Name))

        // The nickname toolbar, titled with the edit-nickname label, is used only when fieldLabel
        // equals the localized nickname label; any other label becomes the toolbar title. Without
        // an Activity context no toolbar is set up.
        if (context is Activity) {
            if (fieldLabel == getLabelText(R.string.ML_Nick_Name)){
                CurrencyFormatter.setupToolbar(context as Activity, toolbarDataNickName, view)
            }else {
                CurrencyFormatter.setupToolbar(context as Activity, toolbarData, view)
            }
        }

        inputController = InputFieldController(view.context, view.findViewById(R.id.eltTextField))
        // 1 is the user ID field type
        if (this.fieldType == 1) {
            existingUserNameField = InputFieldController(view.context, view.findViewById(R.id.existing_userName))
            inputController?.setItemHint(AppConfig.getLabel(R.string.ML_LOGIN_Lbl_UserID))
            inputController?.withMaxLength(40)
            existingUserNameField?.setItemHint(AppConfig.getLabel(R.string.ML_CHANGEUSRIDPOPUP_OLDID))
            existingUserNameField?.configureInputType(8, 1)
        } else {
            inputController!!.setItemHint(this.fieldLabel)
        }
        // The ViewModeMapper ordinal picks the first configureInputType argument, with 8 for every
        // ordinal not listed. existingUserNameField is not part of this mapping and keeps the 8 it
        // got above.
        inputController?.configureInputType(
            when (ViewModeMapper.ordinal(fieldType)) {
                2 -> 10
                3 -> 2
                5, 6 -> 3
                7 -> 4
                else -> 8
            }, 1
        )

        if (this.infoText.isNotBlank() && this.inputController != null) {
            val infoIcon = GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_info_icon)
            val hostActivity = activity!!
            val typedValue = TypedValue()
            // The icon takes the theme's primary text color only when that attribute resolves to a
            // color int; in every other case it is white.
            hostActivity.theme.resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true)
            this.inputController!!.setEndIcon(
                infoIcon,
                View.OnClickListener {
                    // Tapping the icon shows infoText in a plain alert with one OK button.
                    AlertDialog.Builder(requireContext())
                        .setMessage(infoText)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                },
                if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else Color.WHITE,
                IconDrawable.DEFAULT_SIZE)
        }

        // 6 is the phone number field type
        if (this.fieldType == 6) {
            // The mask "###-###-####" is 12 characters, ten digits plus two dashes, which matches
            // the maximum length of 12 set next.
            inputController?.setMask("###-###-####")
            inputController?.withMaxLength(12)
        }

        if (this.fieldType != 1) {
            inputController?.setText(this.fieldValue.trim().toString())
        }

            // Each ordinal gets its own validators. Only branches 0 and 3 call updateDisclaimer.
            when (ViewModeMapper.ordinal(fieldType)) {
                0 ->{
                    inputController?.withMaxLength(50)
                    inputController?.let {
                        it.withAllowedCharacters("_-&+", true)
                        it.withValidations(
                            RequiredValidator(AppConfig.getLabel(R.string.ML_Login_Span_ErrMsg_LoginID), true)
                        )
                        it.withValidations(
                            LengthValidator(5,50, context!!.resources.getString(R.string.userNameInvalid))
                        )
                    }
                    inputController?.apply {
                        // The new-ID field starts with the logged-in user's ID, and
                        // NotCurrentUserValidator then rejects that same ID, so the user has to
                        // type a different one.
                        setText(SessionManager.getLoginData()?.userId.trimmedOrEmpty())
                        withValidations(
                            NotCurrentUserValidator((AppConfig.getLabel(R.string.ML_Master_Error_SameUserID))))
                    }
                    // The old-ID field also shows the current ID and is checked by
                    // LoginIdValidator; these calls do nothing unless type 1 created the field.
                    existingUserNameField?.setText(SessionManager.getLoginData()?.userId.trimmedOrEmpty())
                    existingUserNameField?.withMaxLength(50)
                    existingUserNameField?.withValidations(
                        RequiredValidator(AppConfig.getRequiredMessage(R.string.ML_CHANGEUSRIDPOPUP_OLDID), true),
                    )
                    existingUserNameField?.withValidations(
                        LoginIdValidator((AppConfig.getLabel(R.string.ML_Msg_ChangeUser_InvalidUser))))
                    updateDisclaimer()
                }

                5 ->inputController?.withValidationList(AppConfig.getPhoneNumberValidations(true))

                // Branches 4 and 3 set the same length and email validations; only 3 also updates
                // the disclaimer.
                4 ->{
                    inputController!!.withMaxLength(256)
                    inputController!!.withValidationList(AppConfig.getEmailValidations(true))
                }
                3 ->{
                    inputController!!.withMaxLength(256)
                    inputController!!.withValidationList(AppConfig.getEmailValidations(true))
                    updateDisclaimer()
                }
                else -> inputController?.withValidations(
                    RequiredValidator(blankMessage)
                )
            }

        val btnNext = view.findViewById<Button>(R.id.btnNext)
        val cancel = view.findViewById<Button>(R.id.btnCancel)

        if (btnNext != null) {
            btnNext.setOnClickListener {
                // With error messages given (hasValidation) the field's rules run first and show their error.
                if (!hasValidation) submit() else form.validation.FormValidator(view.context, null).setListener(object : form.validation.FormValidator.ValidationListener {
                    // Errors are left to the field to display, so the dialog stays open.
                    override fun onValidationErrors(list: List<String>) {}
                    override fun onValidationSuccess(list: List<String>) = submit()
                }).validate(inputController!!.layoutValidator)
            }
        }
        if (cancel != null) {
            cancel.setOnClickListener {
                dismiss()
            }
        }
        // Both views are hidden in either branch. For type 1 the userNameTitle text is still
        // filled with the help text fetched for the current language, with each "<br/>" turned
        // into a line break.
        if (this.fieldType == 1){
            requireView().findViewById<SCMTextView>(R.id.userNameTitle).setVisibility(View.GONE)
            requireView().findViewById<ExSCMEditText>(R.id.existing_userName).setVisibility(View.GONE)
            val disclaimerView = view.findViewById<SCMTextView>(R.id.userNameTitle)
            if (disclaimerView != null) {
                val helpIconText = getHelpIconKey()
                // executeTask blocks until ConfigFetchTask returns; if the fetch fails it returns
                // the "" default.
                disclaimerView.text = (executeTask(ConfigFetchTask("UserID", helpIconText, 1), "") as String).replace(
                    "<br/>",
                    "\n"
                )
            }

        } else{
            requireView().findViewById<SCMTextView>(R.id.userNameTitle).setVisibility(View.GONE)
            requireView().findViewById<ExSCMEditText>(R.id.existing_userName).setVisibility(View.GONE)
        }
    }

    /**
     * Reads the "Use_Email_ID_as_User_ID" flag through ConfigFetchTask on the calling thread,
     * which is the main thread when onViewCreated calls this. tvDisclaimer is shown when
     * booleanOrDefault reports true and hidden otherwise; a failed fetch passes "" to
     * booleanOrDefault.
     */
    private fun updateDisclaimer() {
        if ((
                executeTask(ConfigFetchTask("UserID", "Use_Email_ID_as_User_ID", 1), "") as String
                ).booleanOrDefault()
        ) {
            val disclaimerView = view?.findViewById<SCMTextView>(R.id.tvDisclaimer)
            if (disclaimerView != null) {
                disclaimerView.show()
            }
        } else {
            val disclaimerView = view?.findViewById<SCMTextView>(R.id.tvDisclaimer)
            if (disclaimerView != null) {
                disclaimerView.hide()
            }
        }
    }
    /**
     * Example: language code "fr" gives "HelpIconTextFR"; Kotlin's uppercase() does not depend on
     * the device locale.
     */
    private fun getHelpIconKey(): String {
        val prefix = "HelpIconText"
        val clientKey = AppConfig.getLanguageCode().uppercase()
        return "$prefix$clientKey"
    }
    /**
     * The fragment itself is passed along so a caller that turned dismissOnDone off can close it
     * later; with no controller the value is "".
     */
    fun submit() {
        listener?.onValueSubmitted(itemType, (inputController?.getMaskedText() ?: ""), this)
        if (dismissOnDone) {
            dismiss()
        }
    }

    /**
     * Being a fun interface, it lets Kotlin callers pass a lambda.
     */
    fun interface SingleTextFieldListener {
        fun onValueSubmitted(itemType: String, value: String, dialogFragment: DialogFragment)
    }

    /**
     * Collects the dialog's settings; nothing is checked until show().
     */
    class Builder(@NonNull private val itemType: String = "") {
        /**
         * Turned on by either message setter or property assignment, even with empty text, and
         * sent as EXTRA_HAS_VALIDATION.
         */
        private var hasErrorMessages = false
        /**
         * Renaming the Java setters keeps the plain setX names free for the fluent methods below,
         * which return the Builder.
         */
        @set:JvmName("assignFieldValue") var fieldValue = ""
        private var fieldLabel = ""
        @set:JvmName("assignFieldType") var fieldType = 2
        /**
         * Assigning this property turns on validation, just as setBlankMessage does.
         */
        @set:JvmName("assignBlankMessage") var blankMessage = ""
            set(value) { hasErrorMessages = true; field = value }
        @set:JvmName("assignInvalidMessage") var invalidMessage = ""
            set(value) { hasErrorMessages = true; field = value }
        var dismissOnDone = true
        var infoText = ""

        /** Whether the dialog may be closed with Back or a tap outside it. */
        @JvmField var cancelable = true

        /** Java form of the default constructor: bit 1 of mask gives itemType its default "". */
        constructor(itemType: String?, mask: Int) : this(if (mask and 1 != 0) "" else itemType ?: "")

        // Other names the callers use for the setters below.
        fun setTitle(title: String): Builder = setFieldLabel(title)
        fun setValue(value: String): Builder = setFieldValue(value)
        fun setText(value: String): Builder = setFieldValue(value)
        fun setInputType(fieldType: Int): Builder = setFieldType(fieldType)
        fun setEmptyError(message: String): Builder = setBlankMessage(message)
        fun setEmptyMessage(message: String): Builder = setBlankMessage(message)
        fun setErrorMessage(message: String): Builder = setBlankMessage(message)
        fun setInvalidError(message: String): Builder = setInvalidMessage(message)

        /** The text shown from the field's info icon (infoText). */
        fun setHint(hint: String): Builder {
            infoText = hint
            return this
        }
        /**
         * Starts as the localized done label when the Builder is created; change it before show()
         * to relabel the next button.
         */
        var actionLabel: String  =  getLocalizedString(R.string.ML_Common_Done)

        /**
         * require throws IllegalArgumentException. A label of "  " fails, and calling
         * setBlankMessage("") alone also fails, because it turns on validation while both messages
         * stay blank.
         */
        fun show(@NonNull fragmentManager: FragmentManager, @NonNull listener: SingleTextFieldListener) {
            require(fieldLabel.trim().toString().isNotEmpty()) {
                "Filed label can not be empty."
            }

            if (hasErrorMessages) {
                require(blankMessage.trim().toString().isNotEmpty() || invalidMessage.trim().toString().isNotEmpty()) {
                    "Blank and Invalid error message can not be empty."
                }
            }

            val dialog = SingleTextFieldDialogFragment()
            dialog.arguments = Bundle().apply {
                putString(EXTRA_ITEM_TYPE, itemType)
                putString(EXTRA_FIELD_LABEL, fieldLabel)
                putString(EXTRA_FIELD_VALUE, fieldValue)
                // Sent as a name; onViewCreated turns it back into a code with
                // CommonHelpers.fieldTypeOf.
                putString(EXTRA_FIELD_TYPE, CommonHelpers.fieldTypeName(fieldType))
                putBoolean(EXTRA_HAS_VALIDATION, hasErrorMessages)
                putString(EXTRA_BLANK_MESSAGE, blankMessage)
                putString(EXTRA_INVALID_MESSAGE, invalidMessage)
                putBoolean(EXTRA_DISMISS_DIALOG, dismissOnDone)
                putString(EXTRA_INFO_TEXT, infoText)
                putString(EXTRA_ACTION_LABEL, actionLabel)
            }

            // The listener cannot go into the arguments bundle, so it is set on the instance;
            // onAttach may replace it.
            dialog.listener = listener
            // Applies to Back presses and outside taps for this dialog.
            dialog.isCancelable = cancelable
            dialog.show(fragmentManager, "SingleTextFieldDialogFragment")
        }

        fun setFieldType(@NonNull fieldType: Int): Builder {
            this.fieldType = fieldType
            return this
        }

        fun setFieldValue(@NonNull fieldValue: String): Builder {
            this.fieldValue = fieldValue
            return this
        }

        fun setFieldLabel(@NonNull fieldLabel: String): Builder {
            this.fieldLabel = fieldLabel
            return this
        }

        /**
         * Any text, even empty, turns on validation before submit.
         */
        fun setBlankMessage(@NonNull blankMessage: String): Builder {
            hasErrorMessages = true
            this.blankMessage = blankMessage
            return this
        }

        fun setInvalidMessage(@NonNull invalidMessage: String): Builder {
            hasErrorMessages = true
            this.invalidMessage = invalidMessage
            return this
        }
    }

    companion object {
        /**
         * Argument keys shared by Builder.show and onViewCreated; only EXTRA_FIELD_VALUE and
         * EXTRA_FIELD_LABEL are public.
         */
        private const val EXTRA_ITEM_TYPE = "com.pelnelio.scm.extra_item_type"
        const val EXTRA_FIELD_VALUE = "com.pelnelio.scm.extra_field_value"
        private const val EXTRA_FIELD_TYPE = "com.pelnelio.scm.extra_field_type"
        private const val EXTRA_BLANK_MESSAGE = "com.pelnelio.scm.extra_blank_message"
        private const val EXTRA_INVALID_MESSAGE = "com.pelnelio.scm.extra_invalid_message"
        private const val EXTRA_HAS_VALIDATION = "com.pelnelio.scm.extra_has_validation"
        private const val EXTRA_DISMISS_DIALOG = "com.pelnelio.scm.extra_dismiss_dialog"
        const val EXTRA_FIELD_LABEL = "com.pelnelio.scm.extra_field_label"
        /** The plain dialog style (STYLE_NORMAL), under the name the Java click listeners read. */
        const val STYLE_NONE = DialogFragment.STYLE_NORMAL
        private const val EXTRA_INFO_TEXT = "com.pelnelio.scm.extra_info_text"
        private const val EXTRA_ACTION_LABEL = "com.pelnelio.scm.extra_action_label"

        // Resolves the resource text, replaced by the cached label for the current language when one exists
        private fun getLocalizedString(resId: Int): String {
            // The resource text itself is the lookup key into LanguageCache.labels.
            var text = GlobalAccess.getGlobalAppContext().getString(resId)
            val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
            // An empty cache is loaded synchronously, using the stored language code or "EN" when
            // none is stored.
            if (LanguageCache.labels.isEmpty()) {
                executeTask(LanguageLoadTask(languageCode, 3), ArrayList<Any>(1))
            }
            val localized = LanguageCache.labels[text]
            // A cached label that is not blank replaces the resource text; otherwise the resource
            // text is returned.
            if (!localized.isBlank()) {
                text = localized!!
            }
            return text
        }

        // Runs the task on a single-thread executor and waits for its result
        private fun <T> executeTask(callable: Callable<T>, defaultValue: Any?): Any? {
            var result: Any? = defaultValue
            // Each call creates its own executor.
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(callable)
            // shutdown() still lets the task already submitted run; the thread ends after it
            // finishes.
            service.shutdown()
            try {
                // get() blocks the caller until the task completes. If the wait is interrupted or
                // the task throws, the error is logged and defaultValue is returned; the result is
                // Any?, so callers cast it.
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
            }
            return result
        }
    }
}
