/*
 * Shows a full-screen dialog for choosing and answering either the first or the second security
 * question of a user, then saves both questions through AccountSettingsViewModel. onViewCreated
 * reads the arguments written by newInstance, resolves localized labels, adds a radio button for
 * each question that is offered and observes the view model's LiveData. It also configures the
 * question and answer fields using length limits and an error message fetched from configuration.
 * Language and configuration loads run on single-thread executors whose results the calling thread
 * waits for. submit sends the edited slot with the chosen option and typed answer, and keeps the
 * other slot's values as userDetail stores them.
 */
package app.profile

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import account.session.AppHelpers
import account.session.isEmptyText
import account.session.isNotEmptyText
import account.session.parseIntOr
import app.address.ChooserUtils
import app.config.ConfigFetchTask
import app.data.SecurityQuestion
import app.form.InputFieldController
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import prefs.PreferenceStore
import app.success.ResourceUtils
import app.validation.LengthValidator
import app.validation.RequiredValidator
import app.util.IconDrawable
import app.support.DispatchingClickListener
import app.toolbar.createToolbar
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import app.profile3.UserDetail
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import viewmodel.AccountSettingsViewModel
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class SecurityQuestionDialog : ErrorDialogFragment() {

    interface SecurityQuestionCallback {
        fun onQuestionSaved(
            isPrimary: Boolean,
            questionId: Int,
            questionText: String,
            answer: String
        )
    }

    /**
     * newInstance does not set this, so it stays null unless a caller assigns it directly.
     */
    @JvmField var callback: SecurityQuestionCallback? = null
    lateinit var myProfileViewModel: AccountSettingsViewModel

    /**
     * True edits the first slot (securityQuestionId and hintsAns of userDetail); false edits the
     * second slot (securityQuestionId2 and hintsAns2).
     */
    @JvmField var isPrimary = true
    var userDetail: UserDetail? = null
    var securityQuestions: ArrayList<SecurityQuestion> = arrayListOf()

    var questionField: InputFieldController? = null
    @JvmField var answerField: InputFieldController? = null

    /**
     * A value of -1 means nothing is chosen. It is filled from userDetail in onViewCreated and
     * recomputed from selectedOption's id in submit.
     */
    @JvmField var selectedId: Int = -1
    /**
     * Holds the option whose radio button was last checked; each button's checked-change listener
     * updates it.
     */
    @JvmField var selectedOption: OptionItem? = null

    /**
     * Rebuilt on every onViewCreated. Each radio button's id is its index in this list.
     */
    @JvmField val options = arrayListOf<OptionItem>()
    /**
     * Becomes both the toolbar's centre text and its description.
     */
    var questionTitle: String = ""
    var answerText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DIALOG_STYLE, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.security_question_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            isPrimary = it.getBoolean("IS_PRIMARY_KEY", true)
            userDetail = it.getParcelable("UserDetail")
            // When arguments are missing entirely, this whole block is skipped and the list stays
            // empty, so no radio buttons are added.
            securityQuestions = it.getParcelableArrayList("SecurityQuestions")!!
            // Preselects the question that userDetail already holds for this slot; without
            // userDetail, selectedId stays -1.
            userDetail?.let { ud ->
                selectedId = if (isPrimary) ud.securityQuestionId else ud.securityQuestionId2
            }
        }

        // The title uses the cached translation of the label, loading the language table first when it is empty
        if (isPrimary) {
            var title =
                ChooserUtils.getLocalizedString(R.string.ML_SecurityQues1, "GlobalAccess.getGlobalAp…ontext().getString(resId)")
            val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
            if (LanguageCache.labels.isEmpty()) {
                val loadTask = LanguageLoadTask(languageCode, 3)
                val loadExecutor = Executors.newSingleThreadExecutor()
                // The single task runs on its own thread while get waits for it to finish.
                val loadFuture = loadExecutor.submit(loadTask)
                // shutdown lets the executor's thread end once this one task completes.
                loadExecutor.shutdown()
                try {
                    // An interruption or a failed load is only logged; the label lookup below then
                    // keeps the resource string.
                    loadFuture.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
            // LanguageCache.labels is keyed by the resource string itself, and a lookup with no
            // usable text leaves the title unchanged.
            val label = LanguageCache.labels[title]
            if (!label.isEmptyText()) {
                title = label!!
            }
            questionTitle = title
        } else {
            // The second slot repeats the same load and lookup with the second question's label.
            var title =
                ChooserUtils.getLocalizedString(R.string.ML_SecurityQues2, "GlobalAccess.getGlobalAp…ontext().getString(resId)")
            val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
            if (LanguageCache.labels.isEmpty()) {
                val loadTask = LanguageLoadTask(languageCode, 3)
                val loadExecutor = Executors.newSingleThreadExecutor()
                val loadFuture = loadExecutor.submit(loadTask)
                loadExecutor.shutdown()
                try {
                    loadFuture.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
            val label = LanguageCache.labels[title]
            if (!label.isEmptyText()) {
                title = label!!
            }
            questionTitle = title
        }

        // Each question list leaves out the question already chosen for the other slot
        options.clear()
        // For example, when editing the first slot with securityQuestionId2 = 7, question 7 is
        // skipped; when userDetail is null, nothing is skipped.
        securityQuestions.forEach { question ->
            if (!isPrimary && userDetail?.let { it.securityQuestionId == question.securityQuestionId } == true) {
                return@forEach
            } else if (isPrimary && userDetail?.let { it.securityQuestionId2 == question.securityQuestionId } == true) {
                return@forEach
            }
            options.add(OptionItemImpl(question.securityQuestionId.toString(), question.securityQuestionText, ""))
        }

        // Compares selectedId as a string with each option id. If the preselected question was
        // filtered out, or selectedId is -1, no option matches and selectedOption is not assigned
        // here.
        for (i in options.indices) {
            if (selectedId.toString().equals(options[i].getOptionId(), ignoreCase = true))
                selectedOption = options[i]
        }

        val radioGroup = findCachedView(R.id.security_ques_rg) as RadioGroup?
        radioGroup?.removeAllViews()

        // Each row is inflated without a parent and then added to the group. The option is stored
        // as the button's tag so the listener can find it without searching the list.
        if (options.size > 0) {
            for (i in options.indices) {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.cell_ques_radio_group_item, null)
                val btn_rb = view.findViewById<RadioButton>(R.id.rbOptionItem)
                btn_rb.text = options[i].getTitle()
                btn_rb.id = i
                (findCachedView(R.id.security_ques_rg) as RadioGroup?)?.addView(view)
                // Checks the button whose option id equals the preselected option's id.
                if (selectedOption?.getOptionId().equals(options[i].getOptionId()))
                    btn_rb.isChecked = true
                btn_rb.tag = options[i]
                // Only a button becoming checked changes selectedOption; unchecking a button
                // leaves the earlier choice in place.
                btn_rb.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        (buttonView.tag as OptionItem?)?.let {
                            selectedOption = it
                        }
                    }
                }
            }

        }


        // Observers registered with viewLifecycleOwner are removed when the view is destroyed and
        // registered again for each new view.
        myProfileViewModel = ViewModelProvider(this).get(AccountSettingsViewModel::class.java)
        myProfileViewModel.securityQuestionLiveData.observe(
            viewLifecycleOwner,
            app.observers.ObserverDispatcher(this, 21)
        )
        myProfileViewModel.resultLiveData.observe(
            viewLifecycleOwner,
            app.demandresponse.ObserverDispatcher(this, 14)
        )

        val toolbarData = ToolbarData()
        toolbarData.setRightIcon(
            ChooserUtils.getLocalizedString(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp…(R.string.scm_arrow_left)"),
            OnClickDispatcher(this, 1), 1,
            ResourceUtils.getString(R.string.go_back, "GlobalAccess.getGlobalAp…esources.getString(resId)")
        )
        toolbarData.setCenterText(questionTitle)
        toolbarData.setToolBarDescription(questionTitle)

        if (context is Activity) {
            (context as Activity).createToolbar(toolbarData, view)
        }

        // Both fields are built only while a context is attached; otherwise they stay null and
        // submit sends an empty answer.
        context?.let { nonNullContext ->
            // Question field
            questionField = InputFieldController(nonNullContext, findCachedView(R.id.eltSecurityQuestion) as ExSCMTextView).apply {
                configureInputType(9, 1)
                val arrowIcon = AppHelpers.Helper.getStringResource(R.string.scm_arrow_down)
                val arrowColorValue = TypedValue()
                nonNullContext.theme.resolveAttribute(R.attr.scmTextColorSecondary, arrowColorValue, true)
                // The arrow uses the theme's secondary text color only when that attribute
                // resolves to a color integer; otherwise -1 is passed.
                setEndIcon(
                    arrowIcon, null,
                    if (arrowColorValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && arrowColorValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        arrowColorValue.data
                    } else {
                        -1
                    }, IconDrawable.DEFAULT_SIZE
                )
                setItemHint(AppHelpers.getLocalizedResourceString(if (isPrimary) R.string.ML_SecurityQues1 else R.string.ML_SecurityQues2))
                // Shows the preselected question's title, or empty text when no option matched.
                setText(selectedOption?.getTitle() ?: "")
                withValidations(
                    RequiredChoiceValidator(
                        this@SecurityQuestionDialog,
                        AppHelpers.localizedString(if (isPrimary) R.string.ML_SecurityQues1 else R.string.ML_SecurityQues2)
                    )
                )
                setClickAction(RegisterClickListener(this@SecurityQuestionDialog, 0))
            }

            // The minimum and maximum answer lengths are fetched from configuration on executors
            // the calling thread waits for. A failed fetch is logged and yields an empty string,
            // and parseIntOr is given 2 and 25 as the fallbacks.
            val minLengthTask = ConfigFetchTask("Question", "Min_Length", 1)
            val minLengthExecutor = Executors.newSingleThreadExecutor()
            val minLengthFuture = minLengthExecutor.submit(minLengthTask)
            minLengthExecutor.shutdown()
            val minLengthValue: String = try {
                minLengthFuture.get() as String
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                ""
            }
            val answerMin = minLengthValue.parseIntOr(2)

            val maxLengthTask = ConfigFetchTask("Question", "Max_Length", 1)
            val maxLengthExecutor = Executors.newSingleThreadExecutor()
            val maxLengthFuture = maxLengthExecutor.submit(maxLengthTask)
            maxLengthExecutor.shutdown()
            val maxLengthValue: String = try {
                maxLengthFuture.get() as String
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                ""
            }
            val answerMax = maxLengthValue.parseIntOr(25)

            // Answer field
            answerField = InputFieldController(nonNullContext, findCachedView(R.id.eltSecurityAnswer) as ExSCMEditText).apply {
                configureInputType(5, 1)
                // The same configured maximum limits typing and serves as the upper bound of the
                // LengthValidator added below.
                withMaxLength(answerMax)
                withValidations(
                    RequiredValidator(
                        AppHelpers.localizedString(if (isPrimary) R.string.ML_SecurityAns1 else R.string.ML_SecurityAns2),
                        true
                    )
                )
                // The length error message is configured per language
                val propertyName = "InvalidErrorMessage" + AppHelpers.Helper.getLanguageCode().uppercase()
                // The property name ends with the upper-cased language code; for example, a code
                // of en gives InvalidErrorMessageEN.
                val errorMessageTask = ConfigFetchTask("Question", propertyName, 1)
                val errorMessageExecutor = Executors.newSingleThreadExecutor()
                val errorMessageFuture = errorMessageExecutor.submit(errorMessageTask)
                errorMessageExecutor.shutdown()
                val errorMessage: String = try {
                    errorMessageFuture.get() as String
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                    ""
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                    ""
                }
                // The length check is added after the required check. Its message is empty
                // whenever the fetch above failed.
                withValidations(LengthValidator(answerMin, answerMax, errorMessage))
                setItemHint(AppHelpers.getLocalizedResourceString(if (isPrimary) R.string.ML_SecurityAns1 else R.string.ML_SecurityAns2))

                // The show and hide icons both resolve the primary text color attribute from the
                // answer field's own context, and -1 is used when the attribute is not a color
                // integer.
                val showPasswordIcon = AppHelpers.Helper.getStringResource(R.string.scm_show_password_icon)
                val showIconContext = (findCachedView(R.id.eltSecurityAnswer) as ExSCMEditText).context
                val showColorValue = TypedValue()
                showIconContext.theme.resolveAttribute(R.attr.niSourceTextColorPrimary, showColorValue, true)
                val showPasswordColor =
                    if (showColorValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && showColorValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        showColorValue.data
                    } else {
                        -1
                    }
                val hidePasswordIcon = AppHelpers.Helper.getStringResource(R.string.scm_hide_password_icon)
                val hideIconContext = (findCachedView(R.id.eltSecurityAnswer) as ExSCMEditText).context
                val hideColorValue = TypedValue()
                hideIconContext.theme.resolveAttribute(R.attr.niSourceTextColorPrimary, hideColorValue, true)
                val hidePasswordColor =
                    if (hideColorValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && hideColorValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        hideColorValue.data
                    } else {
                        -1
                    }
                setPasswordIcons(
                    showPasswordIcon,
                    showPasswordColor,
                    hidePasswordIcon,
                    hidePasswordColor,
                    ResourceUtils.getDimension(R.dimen.textSize_22sp).toInt()
                )

            }
        }


        if (answerText.isNotEmptyText()) {
            answerField?.setText(answerText)
        } else {
            answerField?.setText("")
        }

        // The field ends up showing userDetail's saved answer for the edited slot, or empty text
        // when userDetail is null.
        if (isPrimary) {
            answerField?.setText(userDetail?.hintsAns ?: "")
        } else {
            answerField?.setText(userDetail?.hintsAns2 ?: "")
        }

        (findCachedView(R.id.btnNext) as SCMButton?)?.run {
            // The button label goes through the same cached-translation lookup as the title, which
            // loads the language table first when it is empty.
            var updateLabel =
                ChooserUtils.getLocalizedString(R.string.ML_Update, "GlobalAccess.getGlobalAp…ontext().getString(resId)")
            val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
            if (LanguageCache.labels.isEmpty()) {
                val loadTask = LanguageLoadTask(languageCode, 3)
                val loadExecutor = Executors.newSingleThreadExecutor()
                val loadFuture = loadExecutor.submit(loadTask)
                loadExecutor.shutdown()
                try {
                    loadFuture.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
            val label = LanguageCache.labels[updateLabel]
            if (!label.isEmptyText()) {
                updateLabel = label!!
            }
            text = updateLabel
        }

        selectedOption = selectedOption

        (findCachedView(R.id.btnNext) as SCMButton?)?.setOnClickListener(DispatchingClickListener(this, 5))
        (findCachedView(R.id.btnCancel) as SCMButton?)?.setOnClickListener(DialogClickListener(this, 0))
    }

    /**
     * Closes the progress dialog, then sends both slots to updateSecurityQuestion. For example,
     * editing the second slot with option 12 sends securityQuestionId and hintsAns unchanged,
     * followed by "12" and the typed answer. Nothing is sent without userDetail.
     */
    fun submit() {
        closeActivityDialog()
        val answer = answerField?.getMaskedText() ?: ""
        // With no option selected, parseIntOr is given -1, which is then sent as the string "-1".
        selectedId = selectedOption?.getOptionId().parseIntOr(-1)
        if (isPrimary) {
            userDetail?.let {
                myProfileViewModel.updateSecurityQuestion(
                    it,
                    selectedId.toString(),
                    answer,
                    it.securityQuestionId2.toString(),
                    it.hintsAns2
                )
            }

        } else {
            userDetail?.let {
                myProfileViewModel.updateSecurityQuestion(
                    it,
                    it.securityQuestionId.toString(),
                    it.hintsAns,
                    selectedId.toString(),
                    answer
                )
            }
        }
    }

    /** Closes the progress dialog shown while the question is saved. */
    fun dismissLoader() = closeActivityDialog()

    /**
     * Both this and dismissLoader close the dialog through closeActivityDialog.
     */
    fun hideLoading() = closeActivityDialog()

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Caches only non-null lookups, and onDestroyView empties the cache so that a recreated view
     * is searched again.
     */
    fun findCachedView(id: Int): View? {
        viewCache[id]?.let { return it }
        view?.findViewById<View>(id)?.let {
            viewCache[id] = it
            return it
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    companion object {
        const val DIALOG_STYLE = DialogFragment.STYLE_NORMAL

        /**
         * The dialog for the first (isPrimary) or second security question of userDetail, choosing
         * among securityQuestions.
         */
        fun newInstance(isPrimary: Boolean, userDetail: UserDetail?, securityQuestions: ArrayList<SecurityQuestion>): SecurityQuestionDialog {
            val dialog = SecurityQuestionDialog()
            // Because these values are stored as arguments, onViewCreated finds them again when
            // the framework recreates the dialog.
            dialog.arguments = Bundle().apply {
                putBoolean("IS_PRIMARY_KEY", isPrimary)
                putParcelable("UserDetail", userDetail)
                putParcelableArrayList("SecurityQuestions", securityQuestions)
            }
            return dialog
        }
    }
}
