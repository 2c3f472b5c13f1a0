/*
 * Builds and shows an alert dialog from a custom layout. Options are set on an AlertController,
 * either through Builder.controller or through the companion's show functions. Builder.build
 * inflates the layout, binds its views into the lateinit fields, and hides the title, message and
 * buttons whose text is empty. It then makes each button run its controller listener and cancel
 * the dialog, and returns the wrapper for the caller to show. The companion fills in a translated
 * title and OK label and sends every overload into show2, and the Java-facing overloads take a bit
 * mask that picks which arguments use their defaults.
 */
package account.session


import prefs.PreferenceStore
import app.address.getString
import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.TextUtils
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import tasks.LanguageLoadTask
import language.LanguageCache
import io.paperdb.R
import logging.ErrorLogger
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * The constructor is private, so an instance only comes out of Builder.build, which assigns every
 * lateinit field before returning it.
 */
class ScmAlertDialog private constructor() {

    private lateinit var alertDialog: AlertDialog
    private lateinit var title_template: View
    private lateinit var alertTitle: TextView
    private lateinit var contentPanel: View
    private lateinit var message: TextView
    private lateinit var buttonPanel: View
    private lateinit var btn_neutral: TextView
    private lateinit var btn_negative: TextView
    private lateinit var btn_positive: TextView
    private lateinit var scmAlertController: AlertController

    /**
     * The getters return the views bound in build, so they are safe to call on any instance a
     * caller can hold.
     */
    fun getAlertDialog() = alertDialog

    fun getBtnNegative() = btn_negative

    fun getBtnNeutral() = btn_neutral

    fun getBtnPositive() = btn_positive

    fun getMessage() = message

    /**
     * This is the same controller the Builder used, and the click handlers read listeners from it
     * at click time, so a listener changed here after build still takes effect.
     */
    fun getScmAlertController() = scmAlertController

    class Builder constructor(activity: Activity) {
        /**
         * The controller is public and mutable. Callers set its fields before build, and build
         * reads them once, apart from the listeners.
         */
        var controller = AlertController(activity)

        /**
         * The order matters: build inflates and binds views, applies text and visibility, creates
         * the AlertDialog, and only then attaches click handlers that call getAlertDialog().
         */
        fun build(): ScmAlertDialog {
            val scmAlertDialog = ScmAlertDialog()
            scmAlertDialog.scmAlertController = controller
            // The controller's activity is both the dialog's context and the source of the
            // inflater, so it must still be alive when build runs.
            val builder = AlertDialog.Builder(controller.activity)
            val inflater = controller.activity.layoutInflater
            // The layout is inflated with no parent and handed to the dialog through setView
            // further down.
            val view = inflater.inflate(controller.layoutRes, null)
            // Every layout given in controller.layoutRes must contain views with each id looked up
            // here, because the fields are non-null lateinit views.
            scmAlertDialog.title_template = view.findViewById(R.id.title_template)
            scmAlertDialog.alertTitle = view.findViewById(R.id.alertTitle)
            scmAlertDialog.contentPanel = view.findViewById(R.id.contentPanel)
            scmAlertDialog.message = view.findViewById(R.id.message)
            scmAlertDialog.buttonPanel = view.findViewById(R.id.buttonPanel)
            scmAlertDialog.btn_neutral = view.findViewById(com.pelnelio.nisource.R.id.btn_neutral)
            scmAlertDialog.btn_negative = view.findViewById(com.pelnelio.nisource.R.id.btn_negative)
            scmAlertDialog.btn_positive = view.findViewById(com.pelnelio.nisource.R.id.btn_positive)

            // Selectable text lets the user copy the message, including text that has links.
            scmAlertDialog.message.setTextIsSelectable(true)
            if (controller.linkify) {
                // The link mask is set before the message text is assigned below, because TextView
                // applies autoLink when its text is set.
                scmAlertDialog.message.autoLinkMask = Linkify.ALL
                scmAlertDialog.message.linksClickable = true
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // the theme's button color must be a valid color string such as #RRGGBB.
                scmAlertDialog.message.setLinkTextColor(Color.parseColor(ThemeHelper.instance.loadButtonColor()))
            }
            // TextUtils.isEmpty treats null and "" alike. With show2's defaults (OK text, null
            // negative, null neutral), only the positive button stays visible.
            val negativeEmpty = TextUtils.isEmpty(controller.negativeText)
            val positiveEmpty = TextUtils.isEmpty(controller.positiveText)
            val neutralEmpty = TextUtils.isEmpty(controller.neutralText)
            val titleEmpty = TextUtils.isEmpty(controller.title)
            val messageEmpty = TextUtils.isEmpty(controller.messageText)

            // set the visibility of alert buttons.
            scmAlertDialog.btn_neutral.visibility = if (neutralEmpty) View.GONE else View.VISIBLE
            scmAlertDialog.btn_negative.visibility = if (negativeEmpty) View.GONE else View.VISIBLE
            scmAlertDialog.btn_positive.visibility = if (positiveEmpty) View.GONE else View.VISIBLE
            scmAlertDialog.title_template.visibility = if (titleEmpty) View.GONE else View.VISIBLE
            // The content panel is hidden when the trimmed message is empty. The message is parsed
            // as HTML below, so line breaks must be written as <br> rather than newlines.
            scmAlertDialog.contentPanel.visibility = if (messageEmpty) View.GONE else View.VISIBLE
            // if all button text are empty then hide the button panel.
            scmAlertDialog.buttonPanel.visibility = if (neutralEmpty && negativeEmpty && positiveEmpty) View.GONE else View.VISIBLE
            // set the alert message.
            scmAlertDialog.message.text = Html.fromHtml(controller.messageText, Html.FROM_HTML_MODE_LEGACY)

            // set the alert heading.
            scmAlertDialog.alertTitle.text = controller.title

            // Phone numbers are linked on every message, even when linkify is false. Contact-us
            // linking runs only for centred messages.
            scmAlertDialog.message.linkifyPhoneNumbers()
            if (controller.centerMessage) {
                scmAlertDialog.message.linkifyContactUs()
            }
            // isBlank also catches titles made only of whitespace, which the isEmpty check above
            // lets through. For example, a title of "  " keeps title_template visible and sends
            // the title view through hide().
            if (controller.title.isBlank()) {
                scmAlertDialog.alertTitle.hide()
            }
            // set the text of buttons.
            if (!neutralEmpty) {
                // Button text is assigned only for non-empty values, so hidden buttons keep
                // whatever text the layout gave them.
                scmAlertDialog.btn_neutral.text = controller.neutralText
            }
            if (!negativeEmpty) {
                scmAlertDialog.btn_negative.text = controller.negativeText
            }
            if (!positiveEmpty) {
                scmAlertDialog.btn_positive.text = controller.positiveText
            }
            builder.setView(view)
            // With cancelable false, the back key and touches outside do not close the dialog, so
            // only a button can dismiss it.
            builder.setCancelable(controller.cancelable)
            scmAlertDialog.alertDialog = builder.create()
            // The transparent window background leaves only the inflated layout's own drawing
            // visible. The safe call skips this step when the dialog has no window.
            scmAlertDialog.alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            scmAlertDialog.btn_positive.setOnClickListener {

                // The listener is looked up on each click, not captured at build time.
                if (scmAlertDialog.scmAlertController.positiveListener != null) {
                    // If the listener throws, the exception is logged and cancel() is skipped,
                    // so the dialog stays open. With no listener the button just cancels.
                    try {
                        scmAlertDialog.scmAlertController.positiveListener?.onClick(scmAlertDialog.btn_positive)
                        scmAlertDialog.getAlertDialog().cancel()
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                } else {
                    scmAlertDialog.getAlertDialog().cancel()
                }
            }
            // The negative button follows the same rule as the positive one: a throwing listener
            // is logged and leaves the dialog open.
            scmAlertDialog.btn_negative.setOnClickListener {
                if (scmAlertDialog.scmAlertController.negativeListener != null) {
                    try {
                        scmAlertDialog.scmAlertController.negativeListener!!.onClick(scmAlertDialog.btn_negative)
                        scmAlertDialog.getAlertDialog().cancel()
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                } else {
                    scmAlertDialog.getAlertDialog().cancel()
                }
            }
            // The neutral button uses the same click-then-cancel rule. Through show2 it stays
            // hidden, since its text is forced to null.
            scmAlertDialog.btn_neutral.setOnClickListener {
                if (scmAlertDialog.scmAlertController.neutralListener != null) {
                    try {
                        scmAlertDialog.scmAlertController.neutralListener!!.onClick(scmAlertDialog.btn_neutral)
                        scmAlertDialog.getAlertDialog().cancel()
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                } else {
                    scmAlertDialog.getAlertDialog().cancel()
                }
            }
            // The dialog is created but not shown, so the caller must call
            // getAlertDialog().show().
            return scmAlertDialog
        }

        /**
         * Trimming means a message of only whitespace counts as empty and hides the content panel.
         * For example, "  Hi\n" is stored as "Hi".
         */
        fun setMessage(message: String): Builder {
            controller.messageText = message.trim()
            return this
        }
    }

    /**
     * This holds every option build reads. With its defaults (empty title, message and button
     * texts), build hides the title, content and button panel, and the dialog cannot be cancelled.
     */
    class AlertController constructor(val activity: Activity) {
        var layoutRes = com.pelnelio.nisource.R.layout.scm_alert_dialog_with_text
        var title = ""
        var centerMessage = false
        var linkify = true
        var messageText = ""
        var positiveText: CharSequence? = ""
        var negativeText: CharSequence? = ""
        var neutralText: CharSequence? = ""
        var cancelable = false
        var positiveListener: View.OnClickListener? = null
        var negativeListener: View.OnClickListener? = null
        var neutralListener: View.OnClickListener? = null
        var showButtons = true
    }

    companion object DialogFactory {

        // The global translated message title, used when no title is passed.
        fun translatedTitle(): String {
            // The resource string is both the fallback text and the lookup key into
            // LanguageCache.translations.
            val label = getString(com.pelnelio.nisource.R.string.ML_Common_spn_Message)
            // If no language code has been stored, "EN" is used.
            val languageCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // load the translations of the selected language when none are cached yet
            if (LanguageCache.translations.isEmpty()) {
                // When the cache is empty, the load runs on a one-off executor and future.get()
                // blocks the caller until it ends. shutdown() right after submit still lets the
                // queued task finish.
                val service = Executors.newSingleThreadExecutor()
                val future = service.submit(LanguageLoadTask(languageCode, 3))
                service.shutdown()
                try {
                    // An interrupted or failed load is only logged, and the lookup below then
                    // falls back to the label.
                    future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
            // A missing or blank translation returns the label itself, so the title is never empty
            // unless the label is.
            val translated = LanguageCache.translations[label]
            return if (translated.isNullOrBlank()) label else translated!!
        }

        // The global translated OK text, used when no positive text is passed.
        fun translatedOkText(): CharSequence {
            // This works like translatedTitle but uses the OK label, and it is the default
            // positiveText of the show functions.
            val label = getString(com.pelnelio.nisource.R.string.ML_Others_Span_OK)
            val languageCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // load the translations of the selected language when none are cached yet
            if (LanguageCache.translations.isEmpty()) {
                // This is the same blocking load as in translatedTitle, skipped whenever the cache
                // already holds any entry.
                val service = Executors.newSingleThreadExecutor()
                val future = service.submit(LanguageLoadTask(languageCode, 3))
                service.shutdown()
                try {
                    future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
            val translated = LanguageCache.translations[label]
            return if (translated.isNullOrBlank()) label else translated!!
        }

        // Builds and shows an alert; the neutral button is never shown.
        fun show2(
            message: String? = "",
            activity: Activity,
            //if not title is passed use global translated message title.
            title: String = translatedTitle(),
            cancelable: Boolean = false,
            //if not positive text is passed global translated text OK.
            positiveText: CharSequence? = translatedOkText(),
            positiveListener: View.OnClickListener? = null,
            negativeText: CharSequence? = null,
            negativeListener: View.OnClickListener? = null,
            neutralText: CharSequence? = null,
            neutralListener: View.OnClickListener? = null,
            linkify: Boolean = true,
            minLines: Float = 0f,
            centerMessage: Boolean = false,
            layoutRes: Int = com.pelnelio.nisource.R.layout.scm_alert_dialog_with_text,
            showButtons: Boolean = true,
            // The positive button under the other names callers pass; a given one wins.
            clickListener: View.OnClickListener? = null,
            positiveBtnText: CharSequence? = null
        ) {
            // Kotlin evaluates a default such as translatedTitle() on each call that omits it, so
            // a call may block on a translation load before any dialog exists.
            Builder(activity).apply {
                controller.title = title
                // A null message becomes "", which hides the content panel.
                setMessage(message ?: "")
                controller.linkify = linkify
                controller.centerMessage = centerMessage
                controller.cancelable = cancelable // alert can be dismissed by touching outside of alert.
                // positiveBtnText wins when non-null. Passing positiveText = null with no
                // positiveBtnText and no negative text removes every button and hides the button
                // panel, leaving only the cancelable flag to close the dialog.
                controller.positiveText = positiveBtnText ?: positiveText
                // clickListener takes precedence over positiveListener, so the positive button
                // runs at most one listener.
                controller.positiveListener = clickListener ?: positiveListener
                controller.negativeText = negativeText
                controller.negativeListener = negativeListener
                controller.neutralText = null
                controller.neutralListener = null
                controller.showButtons = showButtons
                // Any layout passed here must satisfy build's requirement of having all the view
                // ids it binds.
                controller.layoutRes = layoutRes
            }.build().getAlertDialog().show()
        }

        // The companion under the names the callers use.
        @JvmField val factory: DialogFactory = this
        /**
         * All five fields hold the same companion object, so any of them can be the factory
         * argument of the Java-facing overloads below.
         */
        @JvmField val FACTORY: DialogFactory = this
        @JvmField val Factory: DialogFactory = this
        @JvmField val Companion: DialogFactory = this
        @JvmField val companion: DialogFactory = this

        /**
         * The arguments are reduced to show2's positional ones. isCancelable overrides cancelable
         * when non-null. For the positive text, positiveBtnText wins, then positiveButtonText,
         * then positiveText. For the listener, the order is clickListener, positiveButtonListener,
         * positiveClickListener, actionClick, positiveListener. For example, actionClick = a with
         * clickListener = b runs b. The default translatedOkText() is still evaluated when an
         * override is given.
         */
        fun show(
            message: String? = "",
            activity: Activity,
            title: String = translatedTitle(),
            cancelable: Boolean = false,
            positiveText: CharSequence? = translatedOkText(),
            positiveListener: View.OnClickListener? = null,
            negativeText: CharSequence? = null,
            negativeListener: View.OnClickListener? = null,
            // The same arguments under the other names callers pass; a given one wins.
            actionClick: View.OnClickListener? = null,
            okDismiss: Boolean = true,
            positiveButtonText: CharSequence? = null,
            positiveButtonListener: View.OnClickListener? = null,
            positiveClickListener: View.OnClickListener? = null,
            negativeButtonText: CharSequence? = null,
            negativeButtonListener: View.OnClickListener? = null,
            isCancelable: Boolean? = null,
            showCloseIcon: Boolean = false,
            clickListener: View.OnClickListener? = null,
            positiveBtnText: CharSequence? = null
        ) = show2(
            message, activity, title, isCancelable ?: cancelable, positiveBtnText ?: positiveButtonText ?: positiveText,
            clickListener ?: positiveButtonListener ?: positiveClickListener ?: actionClick ?: positiveListener,
            negativeButtonText ?: negativeText, negativeButtonListener ?: negativeListener
        )

        /**
         * Forwards exactly as show does, with the same precedence and defaults.
         */
        fun showAlert(
            message: String? = "",
            activity: Activity,
            title: String = translatedTitle(),
            cancelable: Boolean = false,
            positiveText: CharSequence? = translatedOkText(),
            positiveListener: View.OnClickListener? = null,
            negativeText: CharSequence? = null,
            negativeListener: View.OnClickListener? = null,
            // The same arguments under the other names callers pass; a given one wins.
            actionClick: View.OnClickListener? = null,
            okDismiss: Boolean = true,
            positiveButtonText: CharSequence? = null,
            positiveButtonListener: View.OnClickListener? = null,
            positiveClickListener: View.OnClickListener? = null,
            negativeButtonText: CharSequence? = null,
            negativeButtonListener: View.OnClickListener? = null,
            isCancelable: Boolean? = null,
            showCloseIcon: Boolean = false,
            clickListener: View.OnClickListener? = null,
            positiveBtnText: CharSequence? = null
        ) = show2(
            message, activity, title, isCancelable ?: cancelable, positiveBtnText ?: positiveButtonText ?: positiveText,
            clickListener ?: positiveButtonListener ?: positiveClickListener ?: actionClick ?: positiveListener,
            negativeButtonText ?: negativeText, negativeButtonListener ?: negativeListener
        )

        /**
         * Gives a translated title, a translated OK button with no listener, and a dialog that
         * cannot be cancelled.
         */
        fun showAlertDialog(message: String?, activity: Activity) = show2(message, activity)

        /**
         * Uses the given title, with a translated OK button that simply cancels the dialog.
         */
        fun showOk(message: String?, activity: Activity, title: String) = show2(message, activity, title)

        /**
         * show2 as called from Java: each set bit i of mask takes the default of the i-th
         * argument after the companion (bit 2 the title, bit 3 cancelable, and so on).
         */
        @JvmStatic
        fun show(
            factory: DialogFactory, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: View.OnClickListener?, negativeText: CharSequence?,
            negativeListener: View.OnClickListener?, neutralText: CharSequence?, neutralListener: View.OnClickListener?,
            linkify: Boolean, minLines: Float, centerMessage: Boolean, layoutRes: Int, showButtons: Boolean, mask: Int
        ) {
            // Bit 1 (value 2) would be activity, which has no default, so it is never tested. For
            // example, mask 20 (4 + 16) uses the translated title and OK text and passes the rest
            // as given. Without bit 4, a null title becomes "" and hides the title area. This
            // calls the Kotlin show2 with its own last two parameters at their null defaults.
            factory.show2(
                if (mask and 1 != 0) "" else message ?: "",
                activity,
                if (mask and 4 != 0) translatedTitle() else title ?: "",
                if (mask and 8 != 0) false else cancelable,
                if (mask and 16 != 0) translatedOkText() else positiveText,
                if (mask and 32 != 0) null else positiveListener,
                if (mask and 64 != 0) null else negativeText,
                if (mask and 128 != 0) null else negativeListener,
                if (mask and 256 != 0) null else neutralText,
                if (mask and 512 != 0) null else neutralListener,
                if (mask and 1024 != 0) true else linkify,
                if (mask and 2048 != 0) 0f else minLines,
                if (mask and 4096 != 0) false else centerMessage,
                if (mask and 8192 != 0) com.pelnelio.nisource.R.layout.scm_alert_dialog_with_text else layoutRes,
                if (mask and 16384 != 0) true else showButtons
            )
        }

        /**
         * Forwards unchanged to the masked show, so this overload decodes the mask the same way.
         */
        @JvmStatic
        fun show2(
            factory: DialogFactory, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: View.OnClickListener?, negativeText: CharSequence?,
            negativeListener: View.OnClickListener?, neutralText: CharSequence?, neutralListener: View.OnClickListener?,
            linkify: Boolean, minLines: Float, centerMessage: Boolean, layoutRes: Int, showButtons: Boolean, mask: Int
        ) = show(factory, message, activity, title, cancelable, positiveText, positiveListener, negativeText, negativeListener,
            neutralText, neutralListener, linkify, minLines, centerMessage, layoutRes, showButtons, mask)

        /**
         * Another Java entry point that forwards its arguments and mask unchanged to the masked
         * show.
         */
        @JvmStatic
        fun showAlert(
            factory: DialogFactory, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: View.OnClickListener?, negativeText: CharSequence?,
            negativeListener: View.OnClickListener?, neutralText: CharSequence?, neutralListener: View.OnClickListener?,
            linkify: Boolean, minLines: Float, centerMessage: Boolean, layoutRes: Int, showButtons: Boolean, mask: Int
        ) = show(factory, message, activity, title, cancelable, positiveText, positiveListener, negativeText, negativeListener,
            neutralText, neutralListener, linkify, minLines, centerMessage, layoutRes, showButtons, mask)

        /**
         * Forwards unchanged to the masked show. A mask of 0 uses every argument exactly as given.
         */
        @JvmStatic
        fun showAlertDefault(
            factory: DialogFactory, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: View.OnClickListener?, negativeText: CharSequence?,
            negativeListener: View.OnClickListener?, neutralText: CharSequence?, neutralListener: View.OnClickListener?,
            linkify: Boolean, minLines: Float, centerMessage: Boolean, layoutRes: Int, showButtons: Boolean, mask: Int
        ) = show(factory, message, activity, title, cancelable, positiveText, positiveListener, negativeText, negativeListener,
            neutralText, neutralListener, linkify, minLines, centerMessage, layoutRes, showButtons, mask)

        /**
         * Forwards unchanged to the masked show, with the same bit-to-argument mapping.
         */
        @JvmStatic
        fun showDefault(
            factory: DialogFactory, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: View.OnClickListener?, negativeText: CharSequence?,
            negativeListener: View.OnClickListener?, neutralText: CharSequence?, neutralListener: View.OnClickListener?,
            linkify: Boolean, minLines: Float, centerMessage: Boolean, layoutRes: Int, showButtons: Boolean, mask: Int
        ) = show(factory, message, activity, title, cancelable, positiveText, positiveListener, negativeText, negativeListener,
            neutralText, neutralListener, linkify, minLines, centerMessage, layoutRes, showButtons, mask)

        /**
         * Forwards unchanged to the masked show, so neutralText is accepted but the neutral button
         * stays hidden.
         */
        @JvmStatic
        fun showDialog(
            factory: DialogFactory, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: View.OnClickListener?, negativeText: CharSequence?,
            negativeListener: View.OnClickListener?, neutralText: CharSequence?, neutralListener: View.OnClickListener?,
            linkify: Boolean, minLines: Float, centerMessage: Boolean, layoutRes: Int, showButtons: Boolean, mask: Int
        ) = show(factory, message, activity, title, cancelable, positiveText, positiveListener, negativeText, negativeListener,
            neutralText, neutralListener, linkify, minLines, centerMessage, layoutRes, showButtons, mask)

        /**
         * Forwards unchanged to the masked show, which ends in the Kotlin show2 and shows the
         * dialog at once.
         */
        @JvmStatic
        fun showMessage(
            factory: DialogFactory, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: View.OnClickListener?, negativeText: CharSequence?,
            negativeListener: View.OnClickListener?, neutralText: CharSequence?, neutralListener: View.OnClickListener?,
            linkify: Boolean, minLines: Float, centerMessage: Boolean, layoutRes: Int, showButtons: Boolean, mask: Int
        ) = show(factory, message, activity, title, cancelable, positiveText, positiveListener, negativeText, negativeListener,
            neutralText, neutralListener, linkify, minLines, centerMessage, layoutRes, showButtons, mask)
    }

}
