/*
 * Shows a full-screen dialog that takes a new e-mail address twice and submits it through
 * AccountSettingsViewModel. onCreate gets the view model and observes its e-mail change and result
 * LiveData before any view exists. onViewCreated then builds the toolbar, the two input
 * controllers and the button listeners. submit reads the new address and sends a profile edit
 * through the view model's repository, reusing the name and business fields of the stored session.
 * Views are looked up through findCachedView, whose cache is valid only between view creation and
 * onDestroyView.
 */
package app.profile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import account.session.AppHelpers
import account.session.SessionManager
import account.session.trimmedOrEmpty
import app.address.ChooserUtils
import app.dashboard.ClickDispatcher
import app.form.InputFieldController
import app.success.ResourceUtils
import app.support.DispatchingClickListener
import app.toolbar.createToolbar
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import app.validation.EmailValidator
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import viewmodel.AccountSettingsViewModel

class ChangeEmailDialog : ErrorDialogFragment() {

    interface EmailChangeCallback {
        fun onEmailChanged(newEmail: String, confirmDialog: DialogFragment)
    }

    /**
     * Set by newInstance rather than through the arguments bundle, so a dialog that the framework
     * recreates by itself has this field null.
     */
    @JvmField var callback: EmailChangeCallback? = null
    lateinit var myProfileViewModel: AccountSettingsViewModel

    @JvmField var newEmailField: InputFieldController? = null
    var confirmEmailField: InputFieldController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DIALOG_STYLE, R.style.AppTheme)
        // Passing the fragment scopes the view model to this dialog rather than to the hosting
        // activity.
        myProfileViewModel = ViewModelProvider(this).get(AccountSettingsViewModel::class.java)
        // The fragment itself is the lifecycle owner here because onCreate runs before the view
        // lifecycle exists.
        myProfileViewModel.emailChangeLiveData.observe(
            this,
            app.observers.ObserverDispatcher(this, 19)
        )
        myProfileViewModel.resultLiveData.observe(
            this,
            app.demandresponse.ObserverDispatcher(this, 16)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.change_email_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart so that the dialog's window exists; the full-screen size
        // replaces the default dialog size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbarData = ToolbarData()
        toolbarData.setRightIcon(
            ChooserUtils.getLocalizedString(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp…(R.string.scm_arrow_left)"),
            DispatchingClickListener(this, 4), 1,
            ResourceUtils.getString(R.string.go_back, "GlobalAccess.getGlobalAp…esources.getString(resId)")
        )
        toolbarData.setCenterText(getLocalizedString(R.string.ML_ChangeEmailAddress))
        toolbarData.setToolBarDescription(getLocalizedString(R.string.ML_ChangeEmailAddress))

        if (context is Activity) {
            (context as Activity).createToolbar(toolbarData, view)
        }


        // Both controllers are built only while a context is attached; without one, newEmailField
        // and confirmEmailField stay null.
        context?.let { ctx ->
            // Setup New Email field
            newEmailField = InputFieldController(
                ctx,
                this.findCachedView(R.id.eltNewEmail) as ExSCMEditText
            ).apply {
                setHintFromResource(R.string.ML_NewEmailAddress)
                configureInputType(2, 1)
                applyIcvConfig(1)
            }



            confirmEmailField = InputFieldController(
                ctx,
                this.findCachedView(R.id.eltConfirmEmail) as ExSCMEditText
            ).apply {
            setHintFromResource(R.string.ML_ConfirmNewEmailAddress)
            configureInputType(2, 1)

            // Only the confirmation field gets validators, and EmailMatchValidator receives this
            // dialog instance.
            withValidations(
                    EmailValidator("Please enter valid Email.",false),
                    EmailMatchValidator(this@ChangeEmailDialog)
                )
            }
        }


        (this@ChangeEmailDialog.findCachedView(R.id.btnNext) as SCMButton?)?.text = this@ChangeEmailDialog.getLocalizedString(R.string.ML_Update)

        (this@ChangeEmailDialog.findCachedView(R.id.btnCancel) as SCMButton?)?.text = this@ChangeEmailDialog.getLocalizedString(R.string.ML_CANCEL)
        (this@ChangeEmailDialog.findCachedView(R.id.btnNext) as SCMButton?)?.setOnClickListener(ClickDispatcher(this@ChangeEmailDialog, 9))
        (this@ChangeEmailDialog.findCachedView(R.id.btnCancel) as SCMButton?)?.setOnClickListener(ScreenClickListener(this@ChangeEmailDialog, 0))

    }

    /**
     * Does nothing when no login data is stored. Otherwise it closes the progress dialog and sets
     * updateStage to 2 before editProfile is called. editProfile receives the session's first,
     * last and business names unchanged, plus the trimmed new address and the stored password.
     */
    fun submit() {
        if (SessionManager.niSourceLoginData != null) {
            closeActivityDialog()
            val viewModel = myProfileViewModel
            val newEmail = newEmailField?.getText()?.toString().trimmedOrEmpty()
            val password = SessionManager.getPassword()
            val sessionData = SessionManager.niSourceLoginData
            sessionData?.let {
                viewModel.updateStage = 2
                viewModel.getRepository().editProfile(
                    "IL-CX_033",
                    AppHelpers.getLdc(true),
                    it.firstName,
                    it.lastName,
                    it.businessName,
                    newEmail,
                    password,
                    password, password
                )
            }
        }
    }

    /** Closes the progress dialog shown while the address is saved. */
    fun dismissLoader() = closeActivityDialog()

    fun hideLoading() = closeActivityDialog()

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns a cached view when there is one. Otherwise it searches the fragment's current view
     * and caches only a non-null result, so a lookup made while no view exists returns null and
     * stores nothing.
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
        // Emptying the cache keeps views of the destroyed hierarchy from being returned once a new
        // view is created.
        viewCache.clear()
    }

    companion object {
        const val DIALOG_STYLE = DialogFragment.STYLE_NORMAL

        /**
         * The e-mail change dialog; callback receives the confirmed new address.
         */
        fun newInstance(callback: EmailChangeCallback): ChangeEmailDialog {
            val dialog = ChangeEmailDialog()
            dialog.callback = callback
            return dialog
        }
    }
}
