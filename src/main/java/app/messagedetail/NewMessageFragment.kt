/*
 * Builds the screen for composing a new message: a service-account chooser, a masked phone field,
 * a topic chooser, subject and body fields, and an attachment row, each with its own validation.
 * onViewCreated first loads the service accounts and topic list, then builds the field
 * controllers, then prefills the address and wires the buttons. It blocks on background tasks for
 * the account list and, when the cache is empty, for the language cache. The address chosen on
 * another screen comes back through onActivityResult, and the attachment list comes back through
 * onItemsChanged; both update shared fields that the view reads.
 */
package app.messagedetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProvider

import com.pelnelio.nisource.R

import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView

import account.session.AppHelpers
import account.session.ModuleMenu
import account.session.SessionManager
import account.session.applyHighlightBackground
import account.session.isBlank
import account.session.isNotBlank

import app.account2.AccountInfo
import app.address.AppStrings
import app.address.OptionSelectionListener
import attachments.AttachmentAdapter
import app.support.DispatchingClickListener as ActionClickListener
import app.dashboard.ClickDispatcher
import app.fields.FieldSetupHelper
import app.form.InputFieldController
import guest.GuestUserViewModel
import language.LanguageCache
import logging.ErrorLogger
import model.MediaItem
import app.notification.MessageAttachment
import app.outage.ValueHolder
import prefs.PreferenceStore
import app.validation.RequiredValidator
import app.servicedata.ServiceAccountsQuery
import app.success.ResourceUtils
import app.support.DispatchingClickListener
import tasks.LanguageLoadTask
import app.ui.BaseFragment
import app.ui.ItemsListener
import app.ui.ToolbarData

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Composer for a new outgoing message.
 */
class NewMessageFragment : BaseFragment(), ItemsListener {

    /**
     * The default is replaced only when the arguments hold a non-blank module ID; createHeader
     * uses it to look up the toolbar title.
     */
    private var moduleId = "MESSAGE_NEW"  // default; overridden by arguments bundle

    /**
     * These controllers are created in onViewCreated only while an activity is attached; otherwise
     * they stay null, so later uses go through safe calls.
     */
    @JvmField var serviceAccountChooser: InputFieldController? = null
    @JvmField var phoneField: InputFieldController? = null
    @JvmField var topicChooser: InputFieldController? = null
    @JvmField var subjectField: InputFieldController? = null
    @JvmField var messageField: InputFieldController? = null

    /**
     * Set only by topicSelectionListener when the user picks a topic.
     */
    @JvmField var selectedTopic: OptionItem? = null
    /**
     * Rebuilt on every onViewCreated; each entry wraps one account with id 1, and only the first
     * entry has its flag set.
     */
    @JvmField var serviceAddresses: ArrayList<ValueHolder>? = null
    @JvmField var topicOptions: ArrayList<OptionItem> = ArrayList()
    /**
     * This is a fragment field, not a view field, so a choice made earlier is kept and preferred
     * over the default when the view is created again.
     */
    @JvmField var selectedAddress: ValueHolder? = null

    /**
     * Replaced as a whole by onItemsChanged; its emptiness decides which label the attachment row
     * shows.
     */
    @JvmField var attachments: ArrayList<MessageAttachment> = ArrayList()
    /**
     * onItemsChanged checks isInitialized first, so a change before assignment only updates the
     * list and the label.
     */
    lateinit var attachmentAdapter: AttachmentAdapter

    // Shared click handlers; the index selects the action
    private val accountClickListener: View.OnClickListener = ComposeClickListener(this, 0)

    /**
     * Stores the picked topic and shows its title in the chooser; the textView extension below
     * returns the controller's editText.
     */
    val topicSelectionListener = object : OptionSelectionListener {
        override fun onOptionSelected(item: OptionItem) {
            selectedTopic = item
            topicChooser?.textView?.setText(item.getTitle())
        }
    }

    private val topicClickListener: View.OnClickListener = ActionClickListener(this, 3)

    /**
     * Created on first access and bound to this fragment, so later reads reuse one listener.
     */
    @JvmField val attachmentListener: Lazy<AttachmentEventListener> = lazy {
        AttachmentEventListener(this)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load service accounts
        serviceAddresses = ArrayList()
        // Without the token the account query is skipped and serviceAddresses stays empty, so no
        // address is prefilled.
        if (SessionManager.hasXsrfToken()) {
            var rawAccounts: Any? = ArrayList<Any>()
            // The query runs on its own thread, but future.get() blocks this thread until it
            // finishes; shutdown() only stops new submissions, so the submitted query still runs.
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(ServiceAccountsQuery.INSTANCE)
            executor.shutdown()
            // If the call is interrupted or the query throws, the error is logged and rawAccounts
            // keeps its empty list, so the loop adds nothing.
            try {
                rawAccounts = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
            }
            // Any result other than an ArrayList throws ClassCastException here.
            val accounts = rawAccounts as ArrayList<*>
            for (i in 0 until accounts.size) {
                // With three accounts the flags are true, false, false, so the prefill below picks
                // the first account.
                serviceAddresses?.add(ValueHolder(1, accounts[i], i == 0))
            }
        }

        // Clearing first keeps repeated view creation from duplicating the eight topics.
        topicOptions.clear()
        topicOptions.addAll(buildTopicOptions())

        // Module ID from arguments
        if ((arguments?.getString("com.pelnelio.scm.MODULE_ID", "")).isNotBlank()) {
            moduleId = arguments?.getString("com.pelnelio.scm.MODULE_ID", "MESSAGE_NEW") ?: "MESSAGE_NEW"
        }

        // Setup fields (guard if no activity yet)
        if (activity != null) {
            // Service account
            val accountLayout = view.findViewById<ExSCMTextView>(R.id.eltServiceAccount)!!
            // The end icon opens the account choice through accountClickListener, and the
            // required-value validator shows the localized "select service account" message.
            serviceAccountChooser = InputFieldController(requireActivity(), accountLayout).apply {
                customConfigureInputType(1, 1)
                val arrowIcon = FieldSetupHelper.setPrimaryButton(this, accountClickListener, R.string.scm_arrow_right,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)")
                val themeContext = this@NewMessageFragment.context
                val typedValue = FieldSetupHelper.newTypedValue(themeContext)
                // The theme colour is used only when the attribute resolves to a colour type; any
                // other type falls back to -1, the same default that withEndIcon has.
                themeContext!!.theme.resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true)
                val arrowColor = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                    typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
                withEndIcon(arrowIcon, iconColor = arrowColor)
                withValidations(RequiredValueValidator(this@NewMessageFragment,
                    AppHelpers.getLocalizedResourceString(R.string.ML_SELECT_SERVICE_ACCOUNT)))
            }

            // Phone number
            val phoneLayout = view.findViewById<ExSCMEditText>(R.id.eltPhone)!!
            phoneField = InputFieldController(requireActivity(), phoneLayout).apply {
                // The mask "###-###-####" is 10 digits plus 2 dashes, which is 12 characters and
                // matches withMaxLength(12).
                customConfigureInputType(6, 1)
                setMask("###-###-####")
                withMaxLength(12)
                withValidationList(AppHelpers.Helper.createMobileFields(true))
            }

            // Topic
            val topicLayout = view.findViewById<ExSCMTextView>(R.id.eltMessageTopic)!!
            topicChooser = InputFieldController(requireActivity(), topicLayout).apply {
                customConfigureInputType(1, 1)
                val arrowIcon = FieldSetupHelper.setPrimaryButton(this, topicClickListener, R.string.scm_arrow_right,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)")
                val themeContext = this@NewMessageFragment.context
                val typedValue = FieldSetupHelper.newTypedValue(themeContext)
                themeContext!!.theme.resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true)
                val arrowColor = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                    typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
                withEndIcon(arrowIcon, iconColor = arrowColor)
                // Topic validation uses a validator built with this fragment and the localized
                // "select topic" message.
                withValidations(RequiredSelectionValidator(this@NewMessageFragment,
                    AppHelpers.getLocalizedResourceString(R.string.ML_SELECT_TOPIC)))
            }

            // Subject
            val subjectLayout = view.findViewById<ExSCMEditText>(R.id.eltSubject)!!
            subjectField = InputFieldController(requireActivity(), subjectLayout).apply {
                customConfigureInputType(1, 1)
                withValidations(RequiredValidator(AppHelpers.getLocalizedResourceString(R.string.ML_ENTER_MESSAGE_SUB), true))
            }

            // Message - multi-line
            val messageLayout = view.findViewById<ExSCMEditText>(R.id.eltMessage)!!
            messageField = InputFieldController(requireActivity(), messageLayout).apply {
                // The body shows at least 4 and at most 6 lines at a time.
                customConfigureInputType(9, 1)
                setItemHint(AppHelpers.getLocalizedResourceString(R.string.ML_YOUR_MESSAGE))
                withValidations(RequiredValidator(AppHelpers.getLocalizedResourceString(R.string.ML_ENTER_MESSAGE), true))
                editText?.setMinLines(4)
                editText?.setMaxLines(6)
            }
        }

        // Prefill the selected address, else the first flagged one
        setSelectedAddress(selectedAddress ?: serviceAddresses?.firstOrNull { it.flag })

        // Next button label
        val nextButton = requireView().findViewById<SCMButton>(R.id.btnNext)
        // Button labels go through the language cache, so a translated entry replaces the label
        // read from the resources.
        nextButton?.text = getLanguageResourceValue(AppStrings.getString(R.string.ML_OTP_Btn_Submit,
            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"))

        // Cancel button label
        val cancelButton = requireView().findViewById<SCMButton>(R.id.btnCancel)
        cancelButton?.text = getLanguageResourceValue(AppStrings.getString(R.string.ML_OTP_Btn_Cancel,
            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"))

        // Both buttons share dispatcher classes; the index (8 for Next, 28 for Cancel) selects the
        // action.
        requireView().findViewById<SCMButton>(R.id.btnNext)?.setOnClickListener(ClickDispatcher(this, 8))

        requireView().findViewById<SCMButton>(R.id.btnCancel)?.setOnClickListener(DispatchingClickListener(this, 28))

        // Attachment row
        requireView().findViewById<RelativeLayout>(R.id.llAddAttachment)?.applyHighlightBackground()
        // Index 1 of ComposeClickListener handles taps on the attachment row.
        requireView().findViewById<RelativeLayout>(R.id.llAddAttachment)?.setOnClickListener(ComposeClickListener(this, 1))

        // Initial attachment label
        updateAttachmentLabel()
    }

    /**
     * Each option pairs a key with a display title; the first four titles are localized, and the
     * last four are fixed English text.
     */
    private fun buildTopicOptions(): ArrayList<OptionItem> {
        val options = ArrayList<OptionItem>()
        options.add(OptionItemImpl("Outage", AppHelpers.getLocalizedResourceString(R.string.ML_DASHBOARD_Anchor_Outages)))
        options.add(OptionItemImpl("Rebates", AppHelpers.getLocalizedResourceString(R.string.ML_Rebates)))
        options.add(OptionItemImpl("Billing", AppHelpers.getLocalizedResourceString(R.string.ML_BILLING_Navigation_BillDashboard)))
        options.add(OptionItemImpl("Programs", AppHelpers.getLocalizedResourceString(R.string.ML_Programs)))
        options.add(OptionItemImpl("WaterWaste", "Water Waste"))
        options.add(OptionItemImpl("MeterReading", "Meter Reading"))
        options.add(OptionItemImpl("WaterTheft", "Water Theft"))
        options.add(OptionItemImpl("DRPrograms", "DR Programs"))
        return options
    }

    // Looks the label up in the language cache, loading the cache first when it is empty
    private fun getLanguageResourceValue(label: String): String {
        var value = label
        // The language code falls back to "EN" when no preference is stored.
        val languageCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
        // The load runs only while the cache is empty and blocks until it finishes; the returned
        // value is only cast to List, and the lookup below reads LanguageCache.languageMap.
        if (LanguageCache.languageMap.isEmpty()) {
            var loaded: Any? = ArrayList<Any>(1)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(LanguageLoadTask(languageCode, 3))
            executor.shutdown()
            try {
                loaded = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
            }
            loaded as List<*>
        }
        val translated = LanguageCache.languageMap[label]
        // A missing or blank translation leaves the label unchanged; for example, a label with no
        // map entry is returned exactly as it was passed in.
        if (!(translated).isBlank()) {
            value = translated!!
        }
        return value
    }

    /**
     * Null is ignored, so a pick with no result keeps the previous address; only entries with id 1
     * are written into the chooser, through AccountInfo.toString().
     */
    private fun setSelectedAddress(addressInfo: ValueHolder?) {
        if (addressInfo == null) return
        selectedAddress = addressInfo
        if (addressInfo.id == 1) {
            serviceAccountChooser?.text = (addressInfo.value as AccountInfo).toString()
        }
    }

    /**
     * Only results with RESULT_OK and the address request code produce an item; in every other
     * case setSelectedAddress gets null and does nothing, and super always receives the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            var selectedItem: ValueHolder? = null
            if (requestCode == NewMessageFragment.Companion.REQUEST_ADDRESS) {
                selectedItem = data?.let { it.getSerializableExtra("SELECTED_ITEM_KEY") as ValueHolder }
            }
            setSelectedAddress(selectedItem)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each MediaItem is converted into a new MessageAttachment, so two items give two attachments
     * and the label switches to the "add another attachment" text.
     */
    override fun onItemsChanged(internalFiles: ArrayList<MediaItem>) {
        attachments.clear()
        internalFiles.forEach {
            attachments.add(MessageAttachment.CREATOR.fromMediaItem(it))
        }
        if (::attachmentAdapter.isInitialized) {
            attachmentAdapter.notifyDataSetChanged()
        }
        updateAttachmentLabel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * requireView() throws when the fragment has no view, so this method, and onItemsChanged, must
     * run only while the view exists.
     */
    fun updateAttachmentLabel() {
        val label = if (attachments.isEmpty()) {
            getLanguageResourceValue(AppStrings.getString(R.string.ML_AddRelatedAttach,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"))
        } else {
            ResourceUtils.getResourceString(R.string.add_another_attachment,
                "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)")
        }
        val spannable = SpannableString(label)
        // The underline covers the whole label, from 0 to label.length.
        spannable.setSpan(UnderlineSpan(), 0, label.length, 0)
        requireView().findViewById<SCMTextView>(R.id.tvAddAttachment)!!.text = spannable
    }

    /**
     * Leaves the new-message screen without sending.
     */
    fun closeScreen() {
        // Does nothing when the fragment is no longer attached to an activity.
        activity?.onBackPressed()
    }

    fun onRefresh() {}

    override fun clearViewCache() {}

    override fun initViewModel() {
        val homeViewModel: GuestUserViewModel = ViewModelProvider(this).get(GuestUserViewModel::class.java)
    }

    companion object {
        const val DEFAULT_STATE = 0
        /**
         * Request code that onActivityResult matches to accept a returned address.
         */
        private const val REQUEST_ADDRESS = 1002
    }

    /**
     * A header is built only for a top-level fragment, titled from ModuleMenu for moduleId; a
     * nested fragment returns null.
     */
    override fun createHeader(): ToolbarData? = if (parentFragment == null) buildHeaderWithBack(
        ModuleMenu.instance.getModuleTitle(moduleId)) else null

}

// The field set-up calls above, in the controller's own terms.
private fun InputFieldController.customConfigureInputType(type: Int, imeAction: Int): InputFieldController =
    configureInputType(type, imeAction)

/** The end icon in the small size; a given colour replaces the theme's. */
private fun InputFieldController.withEndIcon(iconText: String, onClick: View.OnClickListener? = null, iconColor: Int = -1): InputFieldController =
    InputFieldController.withEndIcon(this, iconText, onClick, iconColor, 0, 8)

/** The text view of a chooser field. */
private val InputFieldController.textView: android.widget.TextView?
    get() = editText

