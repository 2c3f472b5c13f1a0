/*
 * Shows the signed-in user's profile as a list of editable rows and routes each edit through a
 * dialog and the view model. showProfileItems builds FieldConfig rows from
 * SessionManager.niSourceLoginData and uses each row's maxLength as its kind key. A row click
 * opens the matching dialog, and results come back through listeners, onTagResult or the LiveData
 * observed in setObservers. The pending fields hold the value being submitted until a result
 * arrives, and updateProfileItem then writes it into the row with the matching key. Labels,
 * feature flags and one config value are loaded by blocking on a single-thread executor, and a
 * forget-me result writes two CSV files and offers them by email.
 */
package app.profile

import account.session.FileUtils
import account.session.AppHelpers.Helper
import account.session.ScmAlertDialog
import account.session.SessionManager
import account.session.ThemeHelper
import account.session.booleanOrDefault
import account.session.hide
import account.session.isBlank
import account.session.show
import account.session.trimmedOrEmpty
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account2.FeatureFlag
import app.enroll.listeners.ChangePhoneDialog
import app.velvevan.SingleTextFieldDialogFragment
import app.profile3.FieldConfig
import app.profile3.ProfileExport
import app.profile3.UserDetail
import app.query.ReadHideShowTask
import app.ui.BaseFragment
import app.ui.ToolbarData
import language.LanguageCache
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import app.config.ConfigFetchTask
import decoration.SpacingItemDecoration
import tasks.LanguageLoadTask
import logging.ErrorLogger
import password.AccountFragment
import prefs.PreferenceStore
import spans.SpanHelper
import viewmodel.AccountSettingsViewModel
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Manages user profile information including personal details, phone numbers,
 * email addresses, username, password, and security questions. Provides
 * functionality to edit and update these profile elements.
 */
class MyProfileFragment : BaseFragment() {
    /**
     * Username being submitted. The usernameAvailable and usernameChanged observers and the
     * SET_USERNAME_TAG branch all read it back, so it must be set before the request goes out.
     */
    @JvmField
    var pendingUsername: String = ""
    /**
     * New phone or email value waiting for confirmation. It is written into the row keyed by
     * phoneEmailIndex once userDetail or primaryEmailUpdated fires. While it is empty, the
     * userDetail observer changes no row.
     */
    @JvmField
    var pendingPhoneEmail: String = ""
    /**
     * Row kind key (a FieldConfig.maxLength) of the pending phone or email. In checkAndShowDialog,
     * 5 and 0 pick the email request that the confirm button sends.
     */
    @JvmField
    var phoneEmailIndex: Int = 0
    /**
     * Kept so that the "IL-CX_033" branch of onTagResult can send the same business name again.
     */
    @JvmField
    var pendingBusinessName: String = ""
    var dialogFragment: DialogFragment? = null
    /**
     * The edit dialog opened from a row, closed again by the result handlers.
     */
    @JvmField
    var parentFragment: DialogFragment? = null
    /**
     * Created lazily, so one callback instance is built on first use and then reused by every name
     * dialog opened from the name row.
     */
    val nameListener: ChangeNameFragment.Callback by lazy { NameChangeCallback(this) }
    val emailListener: ChangeEmailDialog.EmailChangeCallback by lazy { EmailChangeCallback(this) }
    /**
     * Assigned in initViewModel. Any observer setup or request made before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myProfileViewModel: AccountSettingsViewModel
    /**
     * Filled by the personalInfo observer. exportProfileCsv reads it with !!, and a null value
     * there throws inside that method's try block.
     */
    @JvmField
    var exportData: ProfileExport? = null
    // The signed-in customer's profile (from GetMyAccountProfile); the phone editor sends it along.
    var profileUserDetail: UserDetail? = null

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
        @JvmField
        val DEFAULT_INDEX = 0

        /**
         * updateProfileItem for Java callers: bit 4 of mask leaves the status empty.
         */
        @JvmStatic
        fun updateProfileItemDefault(fragment: MyProfileFragment, item: String, type: Int, status: String?, mask: Int) {
            // Example: mask 5 has the 4 bit set, so the status becomes "" whatever is passed. Mask
            // 1 with status "Verified" keeps "Verified", and a null status always becomes "".
            fragment.updateProfileItem(item, type, if (mask and 4 != 0) "" else status ?: "")
        }
    }

    fun updateBusinessName(businessName: String) {
        // Stored before the login-data check, so a later "IL-CX_033" tag result can resend the
        // name even if no request was made here.
        pendingBusinessName = businessName
        if (SessionManager.niSourceLoginData != null) {
            dismissKeyboard()
            val password = SessionManager.getPassword()
            SessionManager.niSourceLoginData?.let { profileData ->
                myProfileViewModel.updateStage = 4
                myProfileViewModel.repository.updateStage3(
                    methodName = "IL-CX_033",
                    accountNumber = Helper.getAccountCode(true),
                    firstName = profileData.firstName,
                    lastName = profileData.lastName,
                    businessName = businessName,
                    email = profileData.email,
                    oldPassword = password,
                    loginPassword = password,
                    primaryEmail = password
                )
            }
        }
    }

    fun updateUsername(username: String) {
        // The keyboard is dismissed even when there is no login data and nothing is sent. The name
        // is trimmed, and the outcome arrives through usernameChanged.
        dismissKeyboard()
        SessionManager.getLoginData()?.let { loginData ->
            myProfileViewModel.updateUsername(loginData.id, username.trim())
        }
    }

    fun getCachedView(id: Int): View? = findCachedView(id)

    /**
     * Requires a created view whose list adapter is a ProfileListAdapter, otherwise requireView or
     * the cast throws. Example: updateProfileItem("New Name", 11) sets the subtitle of the
     * business-name row and clears its secondary title.
     */
    fun updateProfileItem(
        item: String,
        type: Int,
        status: String = "",
    ) {
        val adapter =
            requireView().findViewById<RecyclerView>(R.id.rcvMyAccount).adapter as ProfileListAdapter
        var i = 0
        while (i < adapter.listItems.size) {
            if ((adapter.listItems[i]).maxLength == type) {
                val field = adapter.listItems[i]
                field.subTitle = item
                field.secondaryTitle = status
                // Only the first row whose key matches is changed.
                break
            }
            i++
        }
        // The whole list is redrawn, even when no row matched and nothing changed.
        adapter.notifyDataSetChanged()
    }

    override fun createHeader(): ToolbarData {
        // The English resource string doubles as the lookup key into LanguageCache.labels.
        var title = GlobalAccess.getAppContext().getString(R.string.ML_MyProfile)
        val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
        // Load the translated labels once if the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            // submit followed by get blocks the calling thread until the labels have loaded.
            // shutdown right after submit lets the worker thread end once the task finishes. If
            // the load fails, the error is logged and the untranslated title is used.
            val task = LanguageLoadTask(languageCode, 3)
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(task)
            service.shutdown()
            try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
        }
        val translated = LanguageCache.labels[title]
        // A missing or blank translation keeps the resource title.
        if (!translated.isBlank()) {
            title = translated!!
        }
        return buildHeaderWithBack(title)
    }

    override fun setObservers() {
        // Every observer uses this fragment as its lifecycle owner. The fresh user detail is kept
        // for the phone editor, and a pending primary phone is written into its row only at this
        // point.
        myProfileViewModel.userDetail.observe(this) { userData ->
            userData?.userDetail?.let { userDetail ->
                profileUserDetail = userDetail
                if (pendingPhoneEmail.isNotEmpty()) {
                    updateProfileItem(pendingPhoneEmail, phoneEmailIndex)
                }
            }
        }
        myProfileViewModel.usernameAvailable.observe(this) {
            // Once the username is reported available, the change request is sent with the pending
            // username.
            updateUsername(pendingUsername)
        }
        myProfileViewModel.usernameChanged.observe(this) {
            // The session copy is updated so later reads of the login data see the new username.
            // The row keyed 0 then gets it.
            SessionManager.getLoginData()?.username = pendingUsername
            dismissKeyboard()
            updateProfileItem(pendingUsername, 0)
        }
        // The server message becomes the alert title, and the confirm button decides which email
        // request follows.
        myProfileViewModel.phoneEmailUpdated.observe(this) { message ->
            checkAndShowDialog(message, pendingPhoneEmail, phoneEmailIndex)
        }
        myProfileViewModel.primaryEmailUpdated.observe(this) {
            dismissKeyboard()
            updateProfileItem(pendingPhoneEmail, phoneEmailIndex)
        }
        myProfileViewModel.personalInfo.observe(this) { personalInfo ->
            exportData = personalInfo
        }
        myProfileViewModel.forgetMeResult.observe(this) {
            // The export reads exportData, so it produces files only if personalInfo has already
            // delivered a value.
            exportProfileCsv()
        }
        myProfileViewModel.stageThreeLiveData.observe(this, BusinessNameObserver(this, 1))
        myProfileViewModel.resultData.observe(this) { data ->
            val businessName = SessionManager.niSourceLoginData?.businessName.orEmpty()
            if (businessName.isNotEmpty()) {
                updateProfileItem(businessName, 11)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.my_profile_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Fixed size is allowed because row changes go through notifyDataSetChanged and never
        // change the list's own bounds.
        requireView().findViewById<RecyclerView>(R.id.rcvMyAccount).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rcvMyAccount).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rcvMyAccount).itemAnimator =
            DefaultItemAnimator()
        // The dimension comes back in pixels and is truncated before it is used as padding, so
        // 32.5 px becomes 32.
        val spaceInPixelsHalf = GlobalAccess.getAppContext().resources.getDimension(R.dimen.margin_16dp).toInt()
        requireView().findViewById<RecyclerView>(R.id.rcvMyAccount).addItemDecoration(
            SpacingItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.rcvMyAccount)!!.context,
                showLastDivider = true,
                startPadding = spaceInPixelsHalf.toFloat(),
                endPadding = spaceInPixelsHalf.toFloat(),
            ),
        )

        val text = getLabel(R.string.ML_MyAccount_Profile_Disclaimer)
        val txtPrivacyPolicy = requireView().findViewById<SCMTextView>(R.id.txtPrivacyPolicy)
        val linkText = getLabel(R.string.ML_Msg_PrivacyPolicy)
        val callback = PrivacyLinkListener(this)
        ThemeHelper.loadButtonColor()
        val linkTextColor = Color.parseColor("#0077DA")
        // Marks linkText inside the disclaimer as a clickable span. Taps are handled by
        // PrivacyLinkListener.
        SpanHelper.applyClickableSpans(
            txtPrivacyPolicy,
            text,
            linkText,
            callback,
            linkTextColor,
            true
        )

        // Load the enabled feature names once if none are cached yet
        if (LanguageCache.enabledFeatures.size <= 0) {
            // If the flag load fails, this list stays empty, nothing is cached, and the load runs
            // again the next time the view is created.
            var featureFlags: ArrayList<FeatureFlag> = ArrayList()
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(ReadHideShowTask.INSTANCE)
            service.shutdown()
            try {
                // The task result is cast without a check. Any other list type would fail here as
                // a ClassCastException, which is not caught.
                featureFlags = future.get() as ArrayList<FeatureFlag>
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            for (beanFeatureFlags in featureFlags) {
                // Only flags whose status is true are cached. A disabled feature therefore looks
                // the same as an unknown one.
                if (beanFeatureFlags.status) {
                    LanguageCache.enabledFeatures.add(beanFeatureFlags.featureName)
                }
            }
        }
        // The disclaimer shows only when this exact feature name is enabled, so it stays hidden
        // after a failed flag load.
        if (LanguageCache.enabledFeatures.contains("MyAccount.Profile.Disclaimer")) {
            requireView().findViewById<SCMTextView>(R.id.txtPrivacyPolicy)?.show()
        } else {
            requireView().findViewById<SCMTextView>(R.id.txtPrivacyPolicy)?.hide()
        }
        showProfileItems()
    }

    fun showProfileItems() {
        // Nothing is built, and the list keeps no adapter, when there is no stored login data.
        val loginData = SessionManager.niSourceLoginData
        if (loginData != null) {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcvMyAccount)
            // Throws if the fragment is not attached to an activity.
            val activity = this.activity!!

            val items: ArrayList<FieldConfig> = ArrayList<FieldConfig>()
            // Four rows are built, keyed 1 (name), 11 (business name), 5 (email) and 7 (password).
            // The click handler and updateProfileItem find rows by these keys.
            items.add(
                FieldConfig(
                    fieldType = 1,
                    maxLength = 1,
                    title = getLabel(R.string.ML_Name),
                    subTitle = loginData.getFullName(),
                    required = true,
                ),
            )

            items.add(
                FieldConfig(
                    fieldType = 1,
                    maxLength = 11,
                    title = getLabel(R.string.ML_BusinessName),
                    subTitle = loginData.businessName,
                    required = true,
                    blankErrorMessage = "Please enter business name.",
                    invalidErrorMessage = "Please enter valid business name.",
                ),
            )

            items.add(
                FieldConfig(
                    fieldType = 1,
                    maxLength = 5,
                    title = getLabel(R.string.ML_EmailWithHelper),
                    subTitle = loginData.email,
                    blankErrorMessage = Helper.getLocalizedResourceString(R.string.ML_ENTER_VALID_USERNAME),
                    invalidErrorMessage = Helper.getLocalizedResourceString(R.string.ML_ENTER_VALID_USERNAME),
                ),
            )

            // The subtitle is a fixed mask. The real password never goes into the list.
            items.add(
                FieldConfig(
                    fieldType = 1,
                    maxLength = 7,
                    title = getLabel(R.string.ML_Login_Password),
                    subTitle = "********",
                ),
            )

            val adapter =
                ProfileListAdapter(
                    activity,
                    items,
                    object : ProfileListAdapter.ProfileItemClickListener {
                        override fun onItemClick(item: FieldConfig) {
                            // The maxLength value chooses the editor. Keys with no branch of their
                            // own, such as 11 and 0, fall through to the single-field dialog.
                            val fieldLengthType = item.maxLength
                            when (fieldLengthType) {
                                1 -> {
                                    // Opens the name editor with the current first and last names
                                    // only when login data is still present.
                                    SessionManager.niSourceLoginData?.let { nameInfo ->
                                        ChangeNameFragment.newInstance(nameInfo.firstName, nameInfo.lastName, nameListener)
                                            .show(childFragmentManager, "ChangeNameDialogFragment")
                                    }
                                }

                                2, 3 -> {
                                    // Key 2 opens the primary-phone editor and key 3 the secondary
                                    // one. The row's minLength is passed as the phone type, and
                                    // the last fetched user detail goes along.
                                    ChangePhoneDialog
                                        .newInstance(
                                            isPrimary = fieldLengthType == 2,
                                            isSec = fieldLengthType == 3,
                                            phoneType = item.minLength,
                                            initialValue = item.subTitle,
                                            listener =
                                                object : ChangePhoneDialog.ResultListener {
                                                    // A primary phone is not shown straight away. It is
                                                    // kept as pending and written into the row when the
                                                    // next userDetail result arrives.
                                                    override fun onPrimaryPhoneChange(phone: String) {
                                                        pendingPhoneEmail = phone
                                                        phoneEmailIndex = item.maxLength
                                                        dismissKeyboard()
                                                    }

                                                    // A secondary phone is written into its row as soon
                                                    // as the dialog reports it.
                                                    override fun onSecondaryPhoneChange(phone: String) {
                                                        dismissKeyboard()
                                                        updateProfileItem(phone, item.maxLength)
                                                    }
                                                },
                                            userDetail = profileUserDetail,
                                        ).show(childFragmentManager, "ChangePhoneDialog")
                                }

                                5 -> {
                                    ChangeEmailDialog.newInstance(emailListener)
                                        .show(childFragmentManager, "ChangeEmailDialogFragment")
                                }

                                7 -> {
                                    AccountFragment.newInstance().apply {
                                        // The callback gets the row so the password result can be
                                        // matched to that row.
                                        callback = PasswordChangeCallback(
                                            this@MyProfileFragment, item
                                        )
                                    }.show(
                                        childFragmentManager,
                                        "ChangePasswordDialog"
                                    )
                                }

                                8, 9 -> {
                                    // Key 8 passes true and key 9 passes false as the first
                                    // argument. Both start with no preset value and an empty list.
                                    val singleCaseRecord = SecurityQuestionDialog.newInstance(
                                        fieldLengthType == 8,
                                        null,
                                        ArrayList()
                                    )
                                    // Results from this dialog go to the same listener type that
                                    // handles the privacy link.
                                    singleCaseRecord.callback =
                                        PrivacyLinkListener(
                                            this@MyProfileFragment
                                        )
                                    singleCaseRecord.show(
                                        childFragmentManager,
                                        "UpdateSecurityQuestionDialog"
                                    )
                                }

                                else -> {
                                    // The username row (0) gets its own label. Every other row
                                    // uses its title.
                                    val title = if (fieldLengthType == 0) getLabel(R.string.ML_Master_lbl_ChangeUsrID) else item.title
                                    val builder = SingleTextFieldDialogFragment.Builder()
                                    builder.setFieldLabel(title)
                                    // A blank subtitle starts the field empty.
                                    builder.fieldValue = (if (item.subTitle.isBlank()) "" else item.subTitle)
                                    // The dialog does not close itself on submit; the entered
                                    // value goes to ProfileItemEditListener together with the row.
                                    builder.dismissOnDone = (false)
                                    builder.actionLabel = getLabel(R.string.ML_Submit)

                                    // Determine input type based on configuration
                                    var inputType = 1
                                    // Input type by row key: 0 gives 1, or 4 when the config
                                    // allows email as the user ID; 11 gives 3, 5 gives 4, 6 gives
                                    // 5, and any other key gives 2. Example: the business-name row
                                    // opens with type 3.
                                    when (fieldLengthType) {
                                        0 -> {
                                            var useEmailAsId = ""
                                            // Reads the email-as-user-ID setting synchronously on
                                            // the calling thread. A failure is logged, and the
                                            // initial value is kept.
                                            val configTask = ConfigFetchTask("UserID", "Use_Email_ID_as_User_ID", 1)
                                            val service = Executors.newSingleThreadExecutor()
                                            val future = service.submit(configTask)
                                            service.shutdown()
                                            try {
                                                useEmailAsId = future.get() as String
                                            } catch (e: InterruptedException) {
                                                ErrorLogger.log(e)
                                            } catch (e: ExecutionException) {
                                                ErrorLogger.log(e)
                                            }
                                            if (useEmailAsId.booleanOrDefault()) {
                                                inputType = 4
                                            }
                                        }
                                        11 -> inputType = 3
                                        5 -> inputType = 4
                                        6 -> inputType = 5
                                        else -> inputType = 2
                                    }
                                    builder.fieldType = (inputType)

                                    builder.infoText = (" ")

                                    builder.blankMessage = (item.blankErrorMessage)
                                    builder.invalidMessage = (item.invalidErrorMessage)

                                    // ProfileItemEditListener receives the entered value together
                                    // with the row it belongs to.
                                    builder.show(
                                        childFragmentManager,
                                        ProfileItemEditListener(this@MyProfileFragment, item),
                                    )
                                }
                            }
                        }
                    },
                )
            recyclerView.adapter = adapter
        }
    }

    fun exportProfileCsv() {
        // Does nothing when the fragment is detached.
        val context = context ?: return
        // A null userId is rendered by the string template as the text "null" in the file name.
        val userId = SessionManager.getLoginData()?.userId

        try {
            // Define the file paths in the internal storage
            val personalInfoFile = File(context.filesDir, "PersonalInformation$userId.csv")
            // Both files sit in the app's private files directory. Opening a FileOutputStream
            // truncates any earlier export with the same name.
            val accountNotificationFile = File(context.filesDir, "AccountNotification.csv")

            // Get file output streams
            FileOutputStream(personalInfoFile).use { personalInfoOutputStream ->
                FileOutputStream(accountNotificationFile).use { accountNotificationOutputStream ->

                    // Retrieve the CSV data
                    val personalInfoCsv = exportData!!.personalDataCsv()
                    val accountNotificationCsv = exportData!!.notificationsCsv()

                    // Write the data to the files
                    personalInfoOutputStream.write(personalInfoCsv.toByteArray())
                    accountNotificationOutputStream.write(
                        accountNotificationCsv.toByteArray()
                    )

                    // Flush the streams
                    personalInfoOutputStream.flush()
                    // The use blocks close the notification stream first and the personal-info
                    // stream second.
                    accountNotificationOutputStream.flush()
                }
            }

            // Runs only after both streams have been closed, so the files are complete when they
            // are shared.
            sendFilesByEmail(personalInfoFile, accountNotificationFile)
        } catch (e: Exception) {
            // Handle the error scenario
            e.printStackTrace()
            e.message.trimmedOrEmpty()
            GlobalAccess.getInstance()!!
        }
    }

    override fun initViewModel() {
        // The view model is scoped to this fragment, so it outlives configuration changes and
        // stays alive until the fragment is gone for good.
        myProfileViewModel =
            ViewModelProvider(this).get(AccountSettingsViewModel::class.java)
    }

    fun sendFilesByEmail(
        personalInfoFile: File,
        accountNotificationFile: File,
    ) {
        // Check if the context is valid
        val context = context
        // Sends nothing when the fragment is detached or when either file is absent.
        if (context != null && personalInfoFile.exists() && accountNotificationFile.exists()) {
            // Get URIs from files using FileProvider
            val personalInfoUri =
                FileProvider.getUriForFile(
                    context,
                    FileUtils.fileProviderAuthority,
                    personalInfoFile,
                )
            val accountNotificationUri =
                FileProvider.getUriForFile(
                    context,
                    FileUtils.fileProviderAuthority,
                    accountNotificationFile,
                )          // Create the intent to send the email with attachments
            // ACTION_SEND_MULTIPLE carries both URIs in the EXTRA_STREAM list. The recipient is
            // the signed-in user's own email.
            val sendToEmailIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = "vnd.android.cursor.dir/email"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(SessionManager.getLoginData()?.email.trimmedOrEmpty()))
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(personalInfoUri, accountNotificationUri))
                putExtra(Intent.EXTRA_SUBJECT, "User Information")
            }
            // Add FLAG_GRANT_READ_URI_PERMISSION to allow the receiving app to read the files
            sendToEmailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Start the activity
            startActivity(
                Intent.createChooser(sendToEmailIntent, "")
            )
        }
    }

    fun onTagResult(tag: String?) {
        // Reruns the step that belongs to a tag. A null tag or an unknown tag does nothing.
        if (tag == null) return

        when (tag) {
            "SET_USERNAME_TAG" -> updateUsername(pendingUsername)
            "GET_USER_DETAIL_BY_ID_TAG" -> {
                // Asks for the profile of the selected account and sends the request with the same
                // tag. Nothing is sent when no account is selected.
                Helper.getSelectedAccount()?.let { account ->
                    dismissKeyboard()
                    val languageCode = Helper.getLanguageCode()
                    val body = HashMap<String, Any>().apply {
                        put("Ismobile", 1)
                        put("LanguageCode", languageCode)
                        put("UserID", account.userId)
                        put(
                            "UtilityAccountNumber",
                            account.utilityAccountNumber
                        )
                        put("IsUserProfileInfo", true)
                        put("AccountNumber", account.accountNumber)
                    }
                    myProfileViewModel.repository.sendPostForm(
                        "Account/GetMyAccountProfile",
                        "GET_USER_DETAIL_BY_ID_TAG",
                        body
                    )
                }
            }
            "IL-CX_033" -> updateBusinessName(pendingBusinessName)
            "SET_PHONE_EMAIL_TAG" -> {
                dismissKeyboard()
            }
            "USERNAME_AVAILABLE_TAG" -> {
                dismissKeyboard()
                myProfileViewModel
                // This tag is not supported and always fails.
                throw NullPointerException()
            }
            else -> {
            }
        }
    }

    fun checkAndShowDialog(title: String, field: String, type: Int) {
        // For the email row (5), when the config allows email as the user ID, the new email is
        // also written into the username row (0) with an empty status.
        if (type == 5) {
            val configTask = ConfigFetchTask("UserID", "Use_Email_ID_as_User_ID", 1)
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(configTask)
            service.shutdown()
            // Any failure in the config load is logged and gives an empty string.
            val useEmailAsId: String = try {
                future.get() as String
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                ""
            }

            // Check if we need to update the item
            if (useEmailAsId.booleanOrDefault()) {
                updateProfileItem(field, 0, "")
            }
        }

        // Show an alert dialog regardless of the first condition
        activity?.let { hostActivity ->
            ScmAlertDialog.showAlert(
                title,
                hostActivity,
                positiveListener = object : View.OnClickListener {
                    // Type 5 sends a primary-email update and type 0 sends an email update, both
                    // with the stored password. For any other type, such as 2, the button only
                    // closes the alert.
                    override fun onClick(v: View) {
                        val loginEmail = field
                        if (type == 5) {
                            dismissKeyboard()
                            myProfileViewModel.updatePrimaryEmail(
                                hostActivity,
                                loginEmail,
                                SessionManager.getPassword()
                            )
                        } else if (type == 0) {
                            dismissKeyboard()
                            myProfileViewModel.updateEmail(
                                hostActivity, loginEmail, SessionManager.getPassword()
                            )
                        }
                    }
                }
            )
        }
    }
}
