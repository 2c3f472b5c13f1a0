/*
 * Shows one saving tip or program passed in the arguments, and lets the user enroll, unenroll,
 * like or share it. onViewCreated reads the PromotionDetail and the label, reports the view, then
 * binds counts, savings, image and the enroll button. The button's wording depends on categoryId
 * and programStatus. When SessionManager holds no XSRF token, bindSavingsSection switches to a
 * pre-login layout that hides the actions. Requests go through EfficiencyViewModel. The observers
 * registered in setObservers then update isEnrolled and the button as the unenroll and add-tip
 * results arrive.
 */
package app.demandresponse

import account.session.AppHelpers
import account.session.SessionManager
import account.session.hide
import account.session.show
import android.net.Uri
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import session.AccountSession as AccountCache
import app.account2.AccountInfo
import app.efficiency2.EfficiencyViewModel
import app.energy.data.PromotionDetail
import app.imageloader.GlideImageLoader
import language.LanguageCache
import logging.Logger
import app.mediapicker.CommonHelpers
import app.query.QueryTask
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scmimageloadinglib.view.SCMImageView
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class WaysToSaveDetailFragment : BaseFragment() {

    lateinit var waysToSaveData: PromotionDetail
    private lateinit var viewModel: EfficiencyViewModel
    /**
     * Toolbar title taken from the LABEL_TEXT argument. It stays empty until onViewCreated reads
     * that argument.
     */
    private var labelText: String = ""
    /**
     * Picks what the enroll button does (unenroll or enroll). It is seeded from programStatus and
     * then flipped only by the unenroll and add-tip observers.
     */
    private var isEnrolled = false

    override fun createHeader(): ToolbarData {
        return buildHeaderWithBack(labelText)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.waystosave_detail_fragment, container, false)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)

    }

    override fun setObservers() {
        viewModel.viewEfficiencyResult.observe(this, Observer {
        })

        // The result value is ignored: any unenroll result marks the promotion not enrolled and
        // sets the button back to Enroll wording.
        viewModel.unenrollResult.observe(this, Observer {
            isEnrolled = false
            requireView().findViewById<SCMButton>(R.id.btnEnroll).text = getLocalizedString(R.string.ML_Enroll)
        })

        viewModel.likeEfficiencyResult.observe(this, Observer {
            // This screen never enables the like button again once a like result arrives.
            requireView().findViewById<IconTextView>(R.id.likeBtn).isEnabled = false
        })

        viewModel.addSavingTipResult.observe(this, Observer {
            // Category "1" shows the added wording and locks the button. Any other category
            // switches to Unenroll and stays clickable, so it can be toggled back.
            isEnrolled = true
            if (waysToSaveData.categoryId == "1") {
                requireView().findViewById<SCMButton>(R.id.btnEnroll).text = getLocalizedString(R.string.ML_TIP_ADDED)
                requireView().findViewById<SCMButton>(R.id.btnEnroll).isEnabled = false
            } else {
                requireView().findViewById<SCMButton>(R.id.btnEnroll).text = getLocalizedString(R.string.ML_Msg_UnEnroll)
                requireView().findViewById<SCMButton>(R.id.btnEnroll).isEnabled = true
            }
        })

        viewModel.resultData.observe(this, Observer {
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both arguments must be present. They are read outside the try block, so a missing one
        // makes the cast throw.
        waysToSaveData = arguments?.getSerializable("WAYS_TO_SAVE_DATA") as PromotionDetail
        labelText = arguments?.getSerializable("LABEL_TEXT") as String
        // Sent before any binding, so the view is reported even if the binding below fails.
        trackViewSavingTip()
        // Failures in the category and session branch are only printed, and the binding after it
        // still runs.
        try {
            if (waysToSaveData.categoryId == "2") {
                requireView().findViewById<SCMButton>(R.id.btnEnroll).visibility = View.GONE
            }
            // With a token, only category "2" also hides the enroll row. Without one, the
            // pre-login layout is bound.
            if (SessionManager.hasXsrfToken()) {
                if (waysToSaveData.categoryId == "2") {
                    requireView().findViewById<RelativeLayout>(R.id.enroll).visibility = View.GONE
                }
            } else {
                bindSavingsSection()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        requireView().findViewById<View>(R.id.title).let { (it as SCMTextView).text = waysToSaveData.title }
        requireView().findViewById<View>(R.id.description).let { (it as SCMTextView).text = AppHelpers.fromHtml(waysToSaveData.description) }

        requireView().findViewById<View>(R.id.viewCountTv).let { (it as SCMTextView).text = waysToSaveData.views }
        requireView().findViewById<View>(R.id.likeCountTv).let { (it as SCMTextView).text = waysToSaveData.likeCount }
        requireView().findViewById<View>(R.id.enrollCountTv).let { (it as SCMTextView).text = waysToSaveData.addedCount }
        // This runs after bindSavingsSection, so its choice wins. For example, "25" shows the
        // currency format with "25", while "0" hides the row even though bindSavingsSection showed
        // it.
        if (waysToSaveData.savingValue.isNotEmpty() && waysToSaveData.savingValue != "0") {
            requireView().findViewById<View>(R.id.savings_ll).let { (it as RelativeLayout).visibility = View.VISIBLE }
            requireView().findViewById<View>(R.id.savingCountTv).let {
                CommonHelpers.setTextConcat(AppHelpers.getCurrencyFormat(), waysToSaveData.savingValue, it as SCMTextView?)
            }
        } else {
            requireView().findViewById<View>(R.id.savings_ll).let { (it as RelativeLayout).visibility = View.GONE }
        }
        // programStatus "1" is the enrolled state, and it also seeds isEnrolled below. Its wording
        // splits the same way as the add-tip observer.
        if (waysToSaveData.programStatus == "1") {
            if (waysToSaveData.categoryId == "1") {
                requireView().findViewById<View>(R.id.btnEnroll).let { (it as SCMButton).text = getLocalizedString(R.string.ML_TIP_ADDED) }
                requireView().findViewById<View>(R.id.btnEnroll).let { (it as SCMButton).isEnabled = false }
            } else {
                requireView().findViewById<View>(R.id.btnEnroll).let { (it as SCMButton).text = getLocalizedString(R.string.ML_Msg_UnEnroll) }
                requireView().findViewById<View>(R.id.btnEnroll).let { (it as SCMButton).isEnabled = true }
            }
        } else {
            if (waysToSaveData.categoryId == "1") {
                requireView().findViewById<View>(R.id.btnEnroll).let { (it as SCMButton).text = getLocalizedString(R.string.ML_SvngTips_Button_AddTip) }
            } else {
                requireView().findViewById<View>(R.id.btnEnroll).let { (it as SCMButton).text = getLocalizedString(R.string.ML_Enroll) }
            }

        }
        GlideImageLoader.INSTANCE.loadUri(
            Uri.parse(AppHelpers.buildImageUrl(waysToSaveData.imageUrl, "Efficiency")),
            requireView().findViewById<SCMImageView>(R.id.detail_image),
            -1, -1, null, null, 2
        )
        // Read once here. Afterwards only the observers change it, so later clicks follow the
        // server results rather than the original argument.
        isEnrolled = waysToSaveData.programStatus == "1"
        requireView().findViewById<SCMButton>(R.id.btnEnroll).setOnClickListener {
            if (isEnrolled) unenrollProgram() else enrollProgram()
        }
        // Sends programType as the like value, which is empty unless likeStatus was set
        // beforehand.
        requireView().findViewById<IconTextView>(R.id.likeBtn).setOnClickListener { addSavingsTip() }
        // Share passes an empty link, so the shared text is only the title and the message.
        requireView().findViewById<IconTextView>(R.id.shareBtn).setOnClickListener { shareData(waysToSaveData.title, "", getLocalizedString(R.string.ML_Msg_SharewaysToSave)) }
    }

    @JvmField
    var programType = ""

    /**
     * The like state the like button chose ("1" likes the tip, "0" takes the like back): the
     * value addSavingsTip sends. It is empty until the state is first known.
     */
    var likeStatus: String
        get() = programType
        set(value) {
            programType = value
        }

    /**
     * Sends the like state chosen on the like button.
     */
    fun updateLikeStatus() {
        // Sends the same request as a tap on the like button, using the current likeStatus.
        addSavingsTip()
    }

    /**
     * The cached view lookup under the name the Java observers use.
     */
    fun getCachedView(id: Int): View? = findCachedViewById(id)

    /**
     * Shares the tip as plain text through the system chooser: the title, then the message, then
     * the link when there is one.
     */
    private fun shareData(title: String, link: String, message: String) {
        // Empty parts are dropped. For example, title "Tip", message "Share this" and link "" give
        // "Tip\nShare this".
        val text = listOf(title, message, link).filter { it.isNotEmpty() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // The message also serves as the chooser's title.
        startActivity(Intent.createChooser(intent, message))
    }

    /**
     * With no current account in AccountCache, the account list is fetched on a background thread
     * and enroll is sent from the UI thread afterwards. Otherwise enroll is sent at once.
     */
    fun enrollProgram() {
        dismissKeyboard()
        if (AccountCache.currentAccount == null) {
            // Both tasks share this one thread, so the waiting task starts only after the account
            // task has run.
            val executor = Executors.newSingleThreadExecutor()
            // future.get waits on the executor thread until the account task finishes.
            val future = executor.submit(QueryTask.accountTask)
            executor.execute {
                // A failed or interrupted fetch leaves this empty list. No account is then chosen,
                // and enroll still goes out with an empty account number.
                var accountResult: Any? = ArrayList<AccountInfo>()
                try {
                    accountResult = future.get()
                } catch (e: InterruptedException) {
                    Logger.logError(e)
                } catch (e: ExecutionException) {
                    Logger.logError(e)
                }
                val result = accountResult
                // If the fragment has lost its activity, the callback is dropped and no enroll
                // request is sent.
                activity?.runOnUiThread {
                    @Suppress("UNCHECKED_CAST")
                    val serviceList = result as ArrayList<AccountInfo>
                    // Prefer the default account, otherwise fall back to the first one
                    AccountCache.currentAccount = serviceList.firstOrNull { it.isDefaultAccount } ?: serviceList.firstOrNull()
                    sendEnroll()
                }
            }
            // shutdown lets the tasks already submitted run to the end, then releases the thread.
            executor.shutdown()
            // Returns so that enroll is sent only once, from the callback.
            return
        }
        sendEnroll()
    }

    private fun sendEnroll() {
        // A missing account sends an empty account number. The last argument is always the fixed
        // string "false".
        val accountNumber = AccountCache.currentAccount?.defaultAccountNumber ?: ""
        val promotionId = waysToSaveData.promotionId
        viewModel.addSavingTip(accountNumber, promotionId, "false")
    }

    fun addSavingsTip() {
        dismissKeyboard()
        // Account and user come from the selected account rather than AccountCache as in enroll.
        // Each falls back to empty.
        val accountNumber = AppHelpers.getSelectedAccount()?.defaultAccountNumber ?: ""
        val promotionId = waysToSaveData.promotionId
        val userId = AppHelpers.getSelectedAccount()?.userId ?: ""
        viewModel.likeSavingTip(accountNumber, promotionId, programType, userId)
    }

    fun unenrollProgram() {
        dismissKeyboard()
        val accountNumber = AppHelpers.getSelectedAccount()?.defaultAccountNumber ?: ""
        val promotionId = waysToSaveData.promotionId
        val userId = AppHelpers.getSelectedAccount()?.userId ?: ""

        // Unlike enroll and like, unenroll posts its form straight through the view model's
        // apiHelper instead of a view-model method.
        val params = HashMap<String, Any>()
        params["PromotionId"] = promotionId
        params["AccountNumber"] = accountNumber
        params["UserId"] = userId
        viewModel.apiHelper.sendPostForm("DR/UnEnrollProgram", "UNENROLL_EFFICIENCY", params)
    }

    /**
     * Called from onViewCreated to report that the promotion was opened. It needs waysToSaveData
     * to be set first.
     */
    fun trackViewSavingTip() {
        dismissKeyboard()
        val promotionId = waysToSaveData.promotionId
        viewModel.apiHelper.sendPostForm("Efficiency/ViewSavingTip", "VIEW_EFFICIENCY", hashMapOf<String, Any>("PromotionId" to promotionId))
    }

    /**
     * Builds the pre-login layout. It picks a disclaimer by category, hides the share, like and
     * enroll controls, and shows the savings amount with the cached currency format.
     */
    fun bindSavingsSection() {

        // Categories "1", "3" and "4" each show the info panel with their own disclaimer. Any
        // other category hides the panel.
        when (waysToSaveData.categoryId) {
            "1" -> {
                requireView().findViewById<View?>(R.id.llPreLoginInfo)?.let {
                    it.show()
                }

                requireView().findViewById<View?>(R.id.tvPreLoginInfo)?.let {
                    (it as SCMTextView).text = getLocalizedString(R.string.ML_PreLogin_EnergyEfficiency_Savings_Disclaimer)
                }
            }
            "3" -> {
                requireView().findViewById<View?>(R.id.llPreLoginInfo)?.let {
                    it.show()
                }

                requireView().findViewById<View?>(R.id.tvPreLoginInfo)?.let {
                    (it as SCMTextView).text = getLocalizedString(R.string.ML_Msg_PreLoginRebatedisclaimer)
                }
            }
            "4" -> {
                requireView().findViewById<View?>(R.id.llPreLoginInfo)?.let {
                    it.show()
                }

                requireView().findViewById<View?>(R.id.tvPreLoginInfo)?.let {
                    (it as SCMTextView).text = getLocalizedString(R.string.ML_Msg_PreLoginProgramdisclaimer)
                }
            }

            else -> {
                requireView().findViewById<View?>(R.id.llPreLoginInfo)?.let {
                    it.hide()
                }
            }
        }
        requireView().findViewById<IconTextView>(R.id.shareBtn).visibility = View.GONE
        requireView().findViewById<IconTextView>(R.id.likeBtn).visibility = View.GONE
        requireView().findViewById<SCMButton>(R.id.btnEnroll).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.enroll).visibility = View.GONE

        // Only an empty value hides the savings here. "0" is shown, though onViewCreated hides it
        // later.
        if (waysToSaveData.savingValue.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.savings_ll).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.savings_ll).visibility = View.VISIBLE
            val savingCountTV = requireView().findViewById<SCMTextView>(R.id.savingCountTv)

            // Load the translations first when the cache is still empty
            if (LanguageCache.translations.isEmpty()) {
                var languageResult: Any? = ArrayList<Any>()
                // get blocks the calling thread until the task ends, and failures are only logged.
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(QueryTask.metricTask)
                // Shutting down right after submit still lets the queued task run to the end.
                executor.shutdown()
                try {
                    languageResult = future.get()
                } catch (e: InterruptedException) {
                    Logger.logError(e)
                } catch (e: ExecutionException) {
                    Logger.logError(e)
                }
                val languageList = languageResult as ArrayList<*>?
            }

            // Falls back to "$" when the cache has no CurrencyFormat entry. That format is passed
            // with savingValue, for example "40", to setTextConcat.
            val CURRENCY_FORMAT = LanguageCache.translations["CurrencyFormat"] ?: "$"
            CommonHelpers.setTextConcat(CURRENCY_FORMAT, waysToSaveData.savingValue, savingCountTV)
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
