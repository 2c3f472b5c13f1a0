/*
 * Routes one View click to one of many screen-specific actions, chosen by the integer type given
 * at construction. Each branch casts target to the class it expects, so a type must be paired with
 * a matching target or the cast throws. Most branches work directly on the target's fields and
 * methods: they open option pickers, dialogs and bottom sheets, start share or email intents,
 * dismiss screens, or hand values to listeners. Branches 9 and 20 get a display label the same
 * way. They read the language code preference, fill the label cache through a LanguageLoadTask
 * when it is empty, then use the cached translation if there is one. Branch 9 also runs a
 * UtilityDataQuery on an executor and waits for it on a separate thread before it opens the
 * browser on the UI thread.
 */
package app.click

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.chat.view.ChatActivity
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import app.support.ForgotUsernamePasswordFragment
import app.demandresponse.PrimaryValueListener
import app.demandresponse.TertiaryOptionListener as OptionSelectionListener
import app.demandresponse.SortDialogClickListener
import app.demandresponse.PickerClickListener
import app.demandresponse.DrEventListFragment
import app.demandresponse.EnergyAssistanceFragment
import app.demandresponse.EnergyAssistanceFormFragment
import app.demandresponse.EnergyAssistanceFormTwoFragment
import app.demandresponse.EfficiencyDetailFragment
import app.demandresponse.ContactDetailsFragment
import app.demandresponse.WaysToSaveDetailFragment
import app.entry.ValueEntryFragment
import app.velvevan.MapTypeController
import app.velvevan.ReviewDetailsFragment
import app.velvevan.SingleTextFieldDialogFragment
import app.velvevan.SortSheet
import app.address.OptionPicker
import address.UserRoleFragment
import app.footprint.FootPrintMapFragment
import app.text.StringUtils
import app.messagedetail.OptionsFragment
import app.messagedetail.NewMessageFragment
import app.messagedetail.AttachmentSheet
import app.electricvehicle.EvChargingStationsFragment
import app.dashboard.tiles.CongratulationsDialogFragment
import app.fenberen.OptionFilterDialog
import app.efficiency.EfficiencySavingTipsAdapter
import app.query.UtilityDataQuery
import app.loginhelp.LoginHelpFragment
import app.loginhelp.FormValidationListener
import app.ui.BaseMapFragment
import app.account2.AppSettings
import form.validation.FormValidator
import form.validation.FieldValidation
import logging.ErrorLogger
import prefs.PreferenceStore
import language.LanguageCache
import tasks.LanguageLoadTask
import feedback.FeedbackFragment
import contact.ContactSupportFragment
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import app.click.PaymentTypeSelectListener as PaymentTypeSelectionListener

/**
 * target is nullable, but every numbered branch casts it with a non-null as, so a null target
 * throws there. Only the else branch uses a nullable cast and accepts null.
 */
class ClickDispatcher(val target: Any?, val type: Int) : View.OnClickListener {

    /**
     * The clicked view is never read; type alone picks the branch.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val fragment = target as ReportPaymentFragment
                val options = ArrayList<OptionItem>()
                if ("sampleutility" == "sampleutility") {
                    options.add(OptionItemImpl("CHECK", "Check"))
                    options.add(OptionItemImpl("CASH", "Cash"))
                    options.add(OptionItemImpl("CHECK_AND_CASH", "Check & Cash"))
                    options.add(OptionItemImpl("CARD", "Credit Card"))
                    options.add(OptionItemImpl("DIRECT DEPOSIT", "Direct Deposit"))
                } else {
                    options.add(OptionItemImpl("CHECK", "Check"))
                    options.add(OptionItemImpl("CASH", "Cash"))
                    options.add(OptionItemImpl("UNSPECIFIED", "Unknown"))
                }
                // Preselects the option whose id equals the payment field's current input. For
                // example, an input of "CASH" selects the Cash entry. If the field is null or
                // nothing matches, selectedItem is null and the picker opens with no selection.
                val selectedItem = options.firstOrNull {
                    it.getOptionId() == fragment.paymentTypeField?.getInputValue()
                }
                val builder = OptionPicker.Builder()
                builder.setTitle(fragment.getLabel(R.string.ML_Report_A_Payment_Type))
                builder.layoutType = 2
                // The listener wraps the fragment, so the selection is handed back to the same
                // screen that opened the picker.
                builder.setOptions(options, PaymentTypeSelectionListener(fragment), selectedItem)
                builder.show(fragment.childFragmentManager)
            }
            1 -> {
                val fragment = target as ValueEntryFragment
                val listener = fragment.listener
                if (listener != null) {
                    // A null valueField gives an empty string rather than skipping the submit.
                    val value = fragment.valueField?.getInputValue() ?: ""
                    val countText = fragment.countField.getSelectedValue()
                    var count = 0
                    try {
                        // Text that does not parse is printed and leaves count at 0. For example,
                        // "3" gives 3, but "abc" gives 0.
                        count = Integer.parseInt(countText)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    // The whole branch does nothing when the fragment has no listener.
                    listener.onSubmit(value, count, fragment)
                }
            }
            2 -> {
                val activity = target as ChatActivity
                // Runs a script function in the chat web view, then shows the progress bar. Each
                // step is skipped on its own if its view is null.
                activity.chatView?.loadUrl("javascript:endConversation()")
                activity.progressBar?.visibility = View.VISIBLE
            }
            3 -> {
                val activity = target as AttachmentViewerActivity
                activity.finish()
            }
            4 -> {
                val listener = target as MapTypeController
                // Always sets satellite; a repeated click does not toggle back.
                listener.setMapType(BaseMapFragment.MapType.SATELLITE)
            }
            5 -> {
                val fragment = target as ReviewDetailsFragment
                // With no listener attached, the click is ignored.
                fragment.listener?.onNextClicked()
            }
            6 -> {
                val dialog = target as SingleTextFieldDialogFragment
                dialog.dismiss()
            }
            7 -> {
                val sheet = target as SortSheet
                // Refreshes only when the order actually changes, so clicking the already active
                // order 1 does nothing.
                if (sheet.sortOrder != 1) {
                    sheet.sortOrder = 1
                    sheet.refresh()
                }
            }
            8 -> {
                val fragment = target as ContactSupportFragment
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    // A mailto URI with ACTION_SENDTO narrows the handlers to mail apps; the
                    // address is the label text.
                    data = Uri.parse("mailto:" + fragment.getLabel(R.string.contact_us_billing_support))
                }
                fragment.startActivity(intent)
            }
            9 -> {
                val fragment = target as CongratulationsDialogFragment
                // Taken before dismiss, which detaches the fragment.
                val hostActivity = fragment.activity
                fragment.dismiss()
                // The query goes to a single-thread executor. shutdown right after submit still
                // lets the queued query run, but the executor takes no more work.
                val handler = UtilityDataQuery(0)
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(handler)
                executor.shutdown()
                // Waiting on the future inside a new thread lets onClick return at once, while the
                // dismissed dialog is already gone.
                Thread {
                    var result: AppSettings? = null
                    try {
                        // This waits on a background thread until the query finishes. On
                        // InterruptedException or ExecutionException the error is logged and result
                        // stays null.
                        result = future.get() as AppSettings?
                    } catch (exception: InterruptedException) {
                        ErrorLogger.log(exception)
                    } catch (exception: ExecutionException) {
                        ErrorLogger.log(exception)
                    }
                    // A missing settings result or Facebook value gives an empty url, and the
                    // browser is still opened with it.
                    val url = result?.getFacebook() ?: ""
                    // If the fragment was already detached, the click ends here without opening
                    // the browser.
                    val context = hostActivity ?: return@Thread
                    // title starts as the default resource text, which is also the key looked up
                    // in LanguageCache.labels.
                    var title: String = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Default_Anchor_FaceBook)
                    val appLanguage = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
                    // Load the translated labels first if they are not cached yet
                    if (LanguageCache.labels.isEmpty()) {
                        // The load failing is only logged. The cache may then stay empty, the
                        // lookup below misses, and the untranslated title is kept.
                        val task = LanguageLoadTask(appLanguage, 3)
                        val cacheExecutor = Executors.newSingleThreadExecutor()
                        val cacheFuture = cacheExecutor.submit(task)
                        cacheExecutor.shutdown()
                        try {
                            cacheFuture.get()
                        } catch (interruptedException: InterruptedException) {
                            ErrorLogger.log(interruptedException)
                        } catch (executionException: ExecutionException) {
                            ErrorLogger.log(executionException)
                        }
                    }
                    // A null or empty translation leaves the resource text as the title.
                    val translated = LanguageCache.labels[title]
                    if (!StringUtils.isEmpty(translated)) {
                        title = translated!!
                    }
                    val finalTitle = title
                    // The browser must be started on the UI thread, since this code runs on the
                    // background thread. The lambda captures finalTitle, a read-only copy of
                    // title.
                    context.runOnUiThread { SCMBrowserActivity.start(context, url, finalTitle, true) }
                }.start()
            }
            10 -> {
                val fragment = target as FootPrintMapFragment
                fragment.recenterMap()
            }
            11 -> {
                val holder = target as EfficiencySavingTipsAdapter.ViewMoreCallback
                holder.onViewMoreClick()
            }
            12 -> {
                val fragment = target as DrEventListFragment
                // This local type shadows the dispatcher's own type property for the rest of this
                // branch.
                val type = fragment.eventType
                val layoutView = fragment.layoutInflater.inflate(R.layout.sorting_dr_list, null)
                // activity!! throws if the fragment is no longer attached when the click arrives.
                val bottomSheetDialog = BottomSheetDialog(fragment.activity!!, R.style.NewDialog)
                bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                bottomSheetDialog.setContentView(layoutView)
                bottomSheetDialog.show()
                // When the event type's ordinal is 1, the two date-order buttons are hidden and
                // only alphabetical sorting remains visible.
                if (type.ordinal == 1) {
                    bottomSheetDialog.findViewById<SCMRadioButton>(R.id.rdBtnNewToOld)?.visibility = View.GONE
                    bottomSheetDialog.findViewById<SCMRadioButton>(R.id.rdBtnOldToNew)?.visibility = View.GONE
                }

                val btnCancel = bottomSheetDialog.findViewById<IconTextView>(R.id.btnCancel)
                val btnApply = bottomSheetDialog.findViewById<SCMButton>(R.id.btnApply)
                val radioGrp = bottomSheetDialog.findViewById<RadioGroup>(R.id.radioGrp)

                // Cancel only closes the sheet. Apply gets the radio group, fragment, sheet and
                // event type so it can read the chosen order.
                btnCancel?.setOnClickListener(SortDialogClickListener(bottomSheetDialog, 0))

                btnApply?.setOnClickListener(PickerClickListener(radioGrp, fragment, bottomSheetDialog, type, 0))

                // Preselects the fragment's current sort. Any sortType other than 1 to 4 leaves no
                // button checked.
                when (fragment.sortType) {
                    1 -> radioGrp?.check(R.id.rdBtnAtZ)
                    2 -> radioGrp?.check(R.id.rdBtnZtA)
                    3 -> radioGrp?.check(R.id.rdBtnNewToOld)
                    4 -> radioGrp?.check(R.id.rdBtnOldToNew)
                }
            }
            13 -> {
                val fragment = target as EnergyAssistanceFormFragment
                // The insert notice uses results.size - 1, the last index. For example, after the
                // add, a size of 3 notifies position 2, which matches only an item appended at the
                // end.
                fragment.addFamilyMember()
                (fragment.findCachedViewById(R.id.familyRow) as RecyclerView).adapter
                    ?.notifyItemInserted(fragment.formState.results.size - 1)
            }
            14 -> {
                val fragment = target as EnergyAssistanceFormTwoFragment
                (fragment.activity as EnergyAssistanceFormActivity).formData = fragment.formData
                // Before navigating, the form data is copied onto the host activity. The cast
                // throws if the host is not an EnergyAssistanceFormActivity.
                val navigator = fragment.getFragmentCommListener()
                // Navigation is skipped when no communication listener is available.
                navigator?.addFragment("FORM_ONE", null)
            }
            15 -> {
                val fragment = target as EnergyAssistanceFragment
                val builder = OptionPicker.Builder()
                builder.setTitle(fragment.getLabel(R.string.ML_lowincome_householdsizes))
                // The current household size is passed as the selection so the picker opens on it.
                builder.setOptions(fragment.householdSizeOptions, OptionSelectionListener(fragment), fragment.selectedHouseholdSize)
                builder.show(fragment.childFragmentManager)
            }
            16 -> {
                val fragment = target as EfficiencyDetailFragment
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                // The shared text has the form "title: description".
                sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.efficiencyData?.title + ": " + fragment.efficiencyData?.description)
                // The plain text type lets any app that accepts text appear in the share chooser.
                sendIntent.type = "text/plain"
                fragment.startActivity(sendIntent)
            }
            17 -> {
                val fragment = target as ContactDetailsFragment
                val promptBuilder = SingleTextFieldDialogFragment.Builder()
                promptBuilder.setTitle(fragment.getLabel(R.string.ML_Email))
                // Prefills the prompt with the shown email, or with an empty string when the view
                // or its text is null.
                promptBuilder.setValue(fragment.emailView?.text?.toString() ?: "")
                promptBuilder.setInputType(4)
                promptBuilder.setEmptyError(fragment.getLabel(R.string.ML_GuestUser_Error_Email))
                promptBuilder.setInvalidError(fragment.getLabel(R.string.ML_LoginSupport_Invalidtxtbx_Email_ID))
                // The entered value goes to PrimaryValueListener, which wraps this fragment.
                promptBuilder.show(fragment.childFragmentManager, PrimaryValueListener(fragment))
            }
            18 -> {
                val fragment = target as WaysToSaveDetailFragment
                // Only while likeStatus is empty is it set from promotionLike. "1" paints the
                // button in the highlight color and stores "0"; any other value paints it grey and
                // stores "1". updateLikeStatus runs on every click either way.
                if (fragment.likeStatus.equals("", true)) {
                    if (fragment.waysToSaveData.promotionLike.equals("1")) {
                        fragment.activity?.let {
                            val scmCompatColor = ContextCompat.getColor(it, R.color.mailing_address_update_color)
                            (fragment.findCachedViewById(R.id.likeBtn) as IconTextView?)?.setTextColor(scmCompatColor)
                        }
                        fragment.likeStatus = "0"
                    } else {
                        fragment.activity?.let {
                            val grey400Color = ContextCompat.getColor(it, R.color.md_grey_400)
                            (fragment.findCachedViewById(R.id.likeBtn) as IconTextView?)?.setTextColor(grey400Color)
                        }
                        fragment.likeStatus = "1"
                    }
                }
                fragment.updateLikeStatus()
            }
            19 -> {
                val dialog = target as OptionFilterDialog
                // The dialog is dismissed before the filter listener hears onClose. onClose is
                // skipped when no listener is set.
                dialog.dismiss()
                dialog.filterListener?.onClose()
            }
            20 -> {
                val fragment = target as EvChargingStationsFragment
                // Switch between the map and the list presentation
                fragment.viewMode = when (fragment.viewMode) {
                    EvChargingStationsFragment.ViewMode.MAP -> EvChargingStationsFragment.ViewMode.LIST
                    EvChargingStationsFragment.ViewMode.LIST -> EvChargingStationsFragment.ViewMode.MAP
                }
                // The icon shows the mode you can switch to: in MAP mode the label comes from
                // scm_icon_bullet_list, in LIST mode from scm_map_type. Both labels use the same
                // cache lookup as branch 9, but here the wait happens on the thread running
                // onClick.
                when (fragment.viewMode) {
                    EvChargingStationsFragment.ViewMode.MAP -> {
                        val iconView = fragment.findCachedViewById(R.id.iconViewType) as IconTextView?
                        if (iconView != null) {
                            var label: String = GlobalAccess.getGlobalAppContext().getString(R.string.scm_icon_bullet_list)
                            val appLanguage = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
                            // Failures while filling the cache are only logged, and then the
                            // untranslated label is used.
                            if (LanguageCache.labels.isEmpty()) {
                                val task = LanguageLoadTask(appLanguage, 3)
                                val cacheExecutor = Executors.newSingleThreadExecutor()
                                val cacheFuture = cacheExecutor.submit(task)
                                cacheExecutor.shutdown()
                                try {
                                    cacheFuture.get()
                                } catch (interruptedException: InterruptedException) {
                                    ErrorLogger.log(interruptedException)
                                } catch (executionException: ExecutionException) {
                                    ErrorLogger.log(executionException)
                                }
                            }
                            val translated = LanguageCache.labels[label]
                            if (!StringUtils.isEmpty(translated)) {
                                label = translated!!
                            }
                            iconView.text = label
                        }
                    }
                    EvChargingStationsFragment.ViewMode.LIST -> {
                        val iconView = fragment.findCachedViewById(R.id.iconViewType) as IconTextView?
                        if (iconView != null) {
                            var label: String = GlobalAccess.getGlobalAppContext().getString(R.string.scm_map_type)
                            val appLanguage = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
                            // Same cache fill as the MAP case. An empty cache after a failed load
                            // keeps the scm_map_type text.
                            if (LanguageCache.labels.isEmpty()) {
                                val task = LanguageLoadTask(appLanguage, 3)
                                val cacheExecutor = Executors.newSingleThreadExecutor()
                                val cacheFuture = cacheExecutor.submit(task)
                                cacheExecutor.shutdown()
                                try {
                                    cacheFuture.get()
                                } catch (interruptedException: InterruptedException) {
                                    ErrorLogger.log(interruptedException)
                                } catch (executionException: ExecutionException) {
                                    ErrorLogger.log(executionException)
                                }
                            }
                            val translated = LanguageCache.labels[label]
                            if (!StringUtils.isEmpty(translated)) {
                                label = translated!!
                            }
                            iconView.text = label
                        }
                    }
                }
                // Runs after the label update for both modes, so the fragment redraws for the new
                // viewMode.
                fragment.updateViewMode()
            }
            21 -> {
                val fragment = target as FeedbackFragment
                // Delegates entirely to the fragment; nothing is validated here.
                fragment.submitFeedback()
            }
            22 -> {
                val dialog = target as UserRoleFragment
                // Finishes with RESULT_CANCELED and an empty intent, so the caller gets no role
                // data back.
                dialog.finishWithResult(Activity.RESULT_CANCELED, Intent())
            }
            24 -> {
                val fragment = target as ForgotUsernamePasswordFragment
                // Acts like the system back action, and does nothing if the fragment is detached.
                fragment.activity?.onBackPressed()
            }
            25 -> {
                val fragment = target as LoginHelpFragment
                // The !! on activity throws if the fragment is detached. The validation outcome is
                // reported through FormValidationListener, which is set before the list is handed
                // over.
                val formValidator = FormValidator(fragment.activity?.applicationContext!!, null)
                formValidator.listener = FormValidationListener(fragment)
                val validateList: ArrayList<FieldValidation> = arrayListOf()
                validateList.add(fragment.firstInputField!!.layoutValidator)
                validateList.add(fragment.secondInputField!!.layoutValidator)
                // The first two fields are always validated; the third is added only when helpType
                // is 3. Each !! throws if its field is null.
                if (fragment.helpType == 3) {
                    validateList.add(fragment.thirdInputField!!.layoutValidator)
                }
                formValidator.setValidationList(validateList)
            }
            27 -> {
                val fragment = target as OptionsFragment
                // Clears the selection, then refreshes both adapters and the chip group so every
                // view shows nothing selected.
                fragment.selectedOptions.clear()
                fragment.optionsAdapter?.notifyDataSetChanged()
                fragment.selectedOptionsAdapter?.notifyDataSetChanged()
                fragment.chipGroup?.clearCheck()
            }
            28 -> {
                val dialog = target as NewMessageFragment
                // Closing is left to the fragment's own closeScreen.
                dialog.closeScreen()
            }
            else -> {
                // Every type with no branch above lands here. A null target gives a silent no-op,
                // while a non-null target of another class throws on the cast.
                val handler = target as AttachmentSheet.Listener?
                handler?.onCancel()
            }
        }
    }
}
