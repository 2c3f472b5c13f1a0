/*
 * Shows a full-screen dialog where the user edits their first and last name and sends them to the
 * account-settings view model's repository. newInstance stores the current names in the arguments
 * bundle and the callback in a field. onViewCreated reads the names back, builds the toolbar and
 * wraps the three edit texts in input controllers, hiding the middle-name one. The submit button
 * runs the required checks on first and last name and calls saveName only when they pass. The
 * observers added in onCreate close the progress dialog, and a stageTwoResult value also dismisses
 * the fragment.
 */
package app.profile

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import account.session.AppHelpers
import account.session.SessionManager
import account.session.hide
import account.session.isBlank
import app.address.ChooserUtils
import app.form.InputFieldController
import app.query.PageQueryTask
import app.success.ResourceUtils
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import app.validation.RequiredValidator
import language.LanguageCache
import formatting.CurrencyFormatter
import prefs.PreferenceStore
import viewmodel.AccountSettingsViewModel
import logging.ErrorLogger
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ChangeNameFragment : ErrorDialogFragment() {
    /**
     * Held only in the field set by newInstance, not in the arguments bundle, so a fragment
     * recreated by the system has no callback.
     */
    interface Callback{
        fun onNameSubmitted(firstName: String, lastName: String, fragment: androidx.fragment.app.DialogFragment)
    }
    /**
     * Created in onViewCreated; until then saveName falls back to the firstName string.
     */
    @JvmField
    var firstNameInput: InputFieldController? = null
    var middleNameInput: InputFieldController? = null
    @JvmField
    var lastNameInput: InputFieldController? = null
    lateinit var myProfileViewModel: AccountSettingsViewModel
    @JvmField
    var callback: Callback? = null
    /**
     * Maps view ids to views found by getViewById; cleared with the view so views from an old
     * layout are never returned.
     */
    var viewCache10 = mutableMapOf<Int, View?>()
    /**
     * Filled from the arguments in onViewCreated; stays empty before that, which is what saveName
     * would send if the input controller were missing.
     */
    @JvmField
    var firstName = ""
    var middleName = ""
    @JvmField
    var lastName = ""

    /**
     * Closes the progress dialog shown while the name is saved.
     */
    fun dismissLoader() = closeActivityDialog()

    /**
     * Same effect as dismissLoader.
     */
    fun hideLoading() = closeActivityDialog()

    companion object {
        const val INITIAL_VALUE = 0
        const val DIALOG_STYLE = DialogFragment.STYLE_NORMAL

        /**
         * The name dialog prefilled with the current names; callback receives the new ones.
         */
        fun newInstance(firstName: String, lastName: String, callback: Callback): ChangeNameFragment {
            val fragment = ChangeNameFragment()
            // These keys must match the ones read in onViewCreated; MIDDLE_NAME is never put here,
            // so the middle field starts empty when the dialog is built this way.
            fragment.arguments = Bundle().apply {
                putString("com.pelnelio.scm.FIRST_NAME", firstName)
                putString("com.pelnelio.scm.LAST_NAME", lastName)
            }
            fragment.callback = callback
            return fragment
        }
    }

    /**
     * Returns at once when there is no login data. Otherwise it takes the typed names, falling
     * back to the argument values when a controller or its text is null, and sends them to
     * editProfile with the stored business name, email and password. updateStage is set to 3
     * before the call.
     */
    fun saveName() {
        if (SessionManager.loginData == null) return
        closeActivityDialog()
        val sessionManager = SessionManager.INSTANCE
        var firstName1 = firstNameInput?.text?.toString() ?: firstName
        var lastName1 = lastNameInput?.text?.toString() ?: lastName
        var password = SessionManager.getPassword()
        val loginData = SessionManager.loginData
        loginData?.let {
            myProfileViewModel.updateStage = 3
            myProfileViewModel.getRepository().editProfile(
                "IL-CX_033",
                AppHelpers.getLdc(true),
                firstName1,
               lastName1,
                loginData.businessName,
                loginData.email,
                password,
                password,
                password
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Works together with onStart, which stretches the dialog window to fill the screen.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        // Scoped to this fragment rather than the activity, so its LiveData observed below belongs
        // to this screen only.
        myProfileViewModel = ViewModelProvider(this).get(AccountSettingsViewModel::class.java)

        // The new names are kept (and handed to the callback) before the dialog is dismissed.
        myProfileViewModel.stageTwoResult.observe(this, app.observers.ObserverDispatcher(this, 20))
        // Any stageTwoResult value, whatever it holds, closes the progress dialog and dismisses
        // the fragment.
        myProfileViewModel.stageTwoResult.observe(this, Observer<Any?> {
            closeActivityDialog()
            dismiss()
        })
        // resultData only closes the progress dialog; the name dialog stays open so the user can
        // retry.
        myProfileViewModel.resultData.observe(this, Observer<Any?> {
            closeActivityDialog()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.change_name_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache10.clear()
    }

    override fun clearViewCache() {
        viewCache10.clear()

    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog; then the window size is left
        // alone.
        if (dialog != null) {
            val dialog = dialog!!
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or keys give empty strings, so the fields below are never set to null.
        firstName = arguments?.getString("com.pelnelio.scm.FIRST_NAME","")?:""
        middleName = arguments?.getString("com.pelnelio.scm.MIDDLE_NAME","")?:""
        lastName = arguments?.getString("com.pelnelio.scm.LAST_NAME","")?:""
        val headerData=ToolbarData()
        // The toolbar's right icon closes the dialog without saving.
        headerData.setRightIcon(ChooserUtils.getLocalizedString(R.string.scm_arrow_left), View.OnClickListener { dismiss() }, 1,
            ResourceUtils.getStringResource(R.string.go_back))
        headerData.setCenterText(getLocalizedString(R.string.ML_Change_Name))
        headerData.setToolBarDescription(getLocalizedString(R.string.ML_Change_Name))
        // The toolbar is set up only when the fragment is attached to an Activity.
        if(context is Activity)
            CurrencyFormatter.setupToolbar(context as Activity, headerData, view)

        //Field Initialization
        val _context = context
        var nextEditText: ExSCMEditText?
        if(_context != null) {
            // The !! throws if the layout has no view with this id, because getViewById then
            // returns null.
            nextEditText = getViewById(R.id.eltFirstName) as ExSCMEditText?
            InputFieldController(_context, nextEditText!!).apply {
                setHintFromResource(R.string.ML_CONNECTME_Lbl_FName)
                setText(firstName)
                configureInputType(10, InputType.TYPE_CLASS_TEXT)
                // Marks the first name as required, with the empty-first-name label as its error.
                withValidations(RequiredValidator(getLocalizedString(R.string.ML_CONNECTME_EmptyFName), true))
                firstNameInput = this
            }

            nextEditText = getViewById(R.id.eltMiddleName) as ExSCMEditText?
            InputFieldController(_context, nextEditText!!).apply {
                setHintFromResource(R.string.ML_SrvcRqust_txtbx_MiddleName)
                configureInputType(10, InputType.TYPE_CLASS_TEXT)
                setText(middleName)
                middleNameInput = this
            }

            nextEditText = getViewById(R.id.eltLastName) as ExSCMEditText?
            InputFieldController(_context, nextEditText!!).apply {
                setHintFromResource(R.string.ML_CONNECTME_Lbl_LName)
                configureInputType(10, InputType.TYPE_CLASS_TEXT)
                setText(lastName)
                var emptyLastNameMessage = ChooserUtils.getLocalizedString(R.string.ML_CONNECTME_EmptyLName)
                // Falls back to EN when no language preference is stored.
                val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
                // Starts loading the label cache for the saved language; until it is filled the
                // untranslated message is used
                if (LanguageCache.labels.isEmpty()) {
                    // The label query and the task waiting on it both run on the one worker
                    // thread, one after the other.
                    val task = PageQueryTask(languageCode, 1)
                    // future.get() waits on the worker thread until the label query finishes. shutdown()
                    // still lets the submitted tasks run and then releases the worker thread.
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(task)
                    executor.execute {
                        try {
                            future.get()
                        } catch (e: InterruptedException) {
                            // A failed or interrupted query is only logged; the validator below
                            // still receives a message.
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                    }
                    executor.shutdown()
                }
                // The untranslated message is the lookup key in the label map.
                val translatedMessage = LanguageCache.labels[emptyLastNameMessage]
                if (!translatedMessage.isBlank()) {
                    emptyLastNameMessage = translatedMessage!!
                }
                withValidations(RequiredValidator(emptyLastNameMessage, true))
                lastNameInput = this
            }
            // The middle-name field is built and filled but hidden, and saveName never reads it,
            // so no middle name is sent.
            middleNameInput?.rootView?.hide()

        }
        // setup button
        val button = getViewById(R.id.btnNext) as SCMButton?
        button?.apply {
            setText(getLocalizedString(R.string.ML_Submit) )
            // The fields' checks run first and show their error; the name is sent only when they pass.
            setOnClickListener { form.validation.FormValidator(context, null).setListener(object : form.validation.FormValidator.ValidationListener {
                override fun onValidationErrors(list: List<String>) {}
                override fun onValidationSuccess(list: List<String>) = saveName()
            }).validate(firstNameInput!!.layoutValidator, lastNameInput!!.layoutValidator) }
        }

        // Cancel closes the dialog without saving anything.
        val cancelButton = getViewById(R.id.btnCancel) as SCMButton?
        cancelButton?.setOnClickListener { dismiss() }

}
    /**
     * Returns the cached view for the id, or else searches the current root view and caches a hit.
     * A miss, or a call before the view exists or after it is destroyed, returns null and caches
     * nothing, so a later call searches again. For example, the first lookup of btnNext runs
     * findViewById, and a second lookup reads the map.
     */
    fun getViewById(id: Int): View? {
        var view: View? = null
        view = viewCache10.get(id)
        if (view == null) {
            val rootView: View? = getView()
            view = rootView?.findViewById(id)
            if (view != null) {
                viewCache10.put(id, view)
            }
        }
        return view
    }

}
