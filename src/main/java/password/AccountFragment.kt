/*
 * Password-change dialog shown full screen in the app theme. onViewCreated wraps the user name,
 * new password and e-mail views in input controllers with their validators and wires Next and
 * Cancel to click dispatchers. changePassword stores the trimmed new password and hands it to the
 * view model. When passwordChanged turns true, the stored password and this dialog go to callback.
 */
package password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import account.session.SessionManager
import app.click.ClickDispatcher2
import app.form.InputFieldController
import app.validation.EmailValidator
import app.validation.RequiredValidator
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import payment.ClickDispatcher
import viewmodel.AccountSettingsViewModel

/**
 * Full-screen dialog for changing the password: the user confirms the user name and e-mail and
 * types the new password. Next validates the three fields (ClickDispatcher type 5) and, once they
 * pass, sends the change; the listener hears of it when the server accepts it.
 */
class AccountFragment : DialogFragment() {

    interface PasswordChangeListener {
        fun onPasswordChanged(newPassword: String, fragment: DialogFragment)
    }

    /**
     * When null, a confirmed change is reported to no one.
     */
    var callback: PasswordChangeListener? = null
    lateinit var viewModel: AccountSettingsViewModel

    var usernameField: InputFieldController? = null
    var passwordField: InputFieldController? = null
    var emailField: InputFieldController? = null

    // The password sent last, handed to the listener once the change is confirmed.
    private var newPassword = ""
    /**
     * Filled on demand by findCachedView and cleared in onDestroyView so views from an earlier
     * layout are not reused.
     */
    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        @JvmStatic
        fun newInstance(): AccountFragment = AccountFragment().apply { arguments = Bundle() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        viewModel = ViewModelProvider(this).get(AccountSettingsViewModel::class.java)
        // The fragment is the owner because this runs in onCreate, before any view exists; null or
        // false values are ignored.
        viewModel.passwordChanged.observe(this) { changed ->
            if (changed == true) {
                callback?.onPasswordChanged(newPassword, this)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_change_password, container, false)

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists, so the dialog fills the screen instead
        // of wrapping its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        // Each controller is built only when its view is found; a missing view leaves that field
        // null.
        findCachedView(R.id.eltUserName)?.let {
            usernameField = InputFieldController(ctx, it).apply {
                withValidations(RequiredValidator("Please enter your user name.", true))
            }
        }
        findCachedView(R.id.eltNewPassword)?.let {
            passwordField = InputFieldController(ctx, it).apply {
                withValidations(RequiredValidator("Please enter a new password.", true))
            }
        }
        findCachedView(R.id.eltEmail)?.let {
            emailField = InputFieldController(ctx, it).apply {
                withValidations(EmailValidator("Please enter valid Email.", false))
            }
        }
        (findCachedView(R.id.btnNext) as SCMButton?)?.setOnClickListener(ClickDispatcher(this, 5))
        (findCachedView(R.id.btnCancel) as SCMButton?)?.setOnClickListener(ClickDispatcher2(this, 1))
    }

    /**
     * Sends the new password, with the stored current one; called once the fields passed.
     */
    fun changePassword() {
        // Kept so the observer can pass the same text to the listener after the server confirms.
        newPassword = passwordField?.getText()?.toString()?.trim() ?: ""
        // The stored session password is sent as the current one, or empty when none is kept; the
        // new password is sent twice.
        viewModel.changePassword(SessionManager.getPassword() ?: "", newPassword, newPassword)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // Before the view exists, or when the id is absent, the lookup returns null and
            // nothing is cached.
            view = this.view?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }
}
