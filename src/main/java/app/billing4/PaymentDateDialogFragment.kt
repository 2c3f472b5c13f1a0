/*
 * Shows a full-screen dialog where the user picks a payment date: today, the due date, or another
 * date from a picker. onAttach finds the listener, either the parent fragment or the host.
 * onViewCreated then reads the due date from the arguments, builds the toolbar, fills the three
 * date rows and wires their clicks. selectedOption is the single source for which row is marked:
 * updateOptionSelection copies it onto the rows and radio buttons, and for option 3 opens the date
 * picker. Views are looked up through viewCache172, which is emptied whenever the view is
 * destroyed.
 */
package app.billing4

import account.session.DateUtils2
import account.session.ThemeHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher
import app.ui.ClickHandler
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import app.success.ResourceUtils
import app.address.ChooserUtils
import app.mediapicker.CommonHelpers
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMTextView
import java.util.Date
import formatting.CurrencyFormatter

class PaymentDateDialogFragment : ErrorDialogFragment() {
    @JvmField
    var otherDate: Date? = null
    /**
     * Stays null when neither the parent fragment nor the attaching context implements
     * PaymentDateListener.
     */
    var listener: PaymentDateListener? = null
    /**
     * Maps a view id to the view found for it; only non-null lookups are stored, so a missing id
     * is searched again on each call.
     */
    val viewCache172 = mutableMapOf<Int, View?>()
    /**
     * Captured when the fragment instance is created, not when the dialog is shown.
     */
    var todayDate = Date()
    var dueDate = Date()

    // 1 = today, 2 = due date, 3 = other date
    @JvmField
    var selectedOption = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so a nested dialog reports to its parent even when
        // the activity also implements the interface.
        if (parentFragment is PaymentDateListener) {
            listener = parentFragment as PaymentDateListener
        } else if (context is PaymentDateListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full app theme, together with the MATCH_PARENT window size set in onStart, makes the
        // dialog cover the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_payment_date_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache172.clear()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window is only laid out once super.onStart has shown it, which is why the
        // size is set here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // The long under this key becomes dueDate as epoch milliseconds; without the key,
            // dueDate keeps its creation-time value.
            if (requireArguments().containsKey("com.pelnelio.scm.DUE_AMOUNT")) {
                dueDate = Date(requireArguments().getLong("com.pelnelio.scm.DUE_AMOUNT"))
            }
        }
        val toolbarData = ToolbarData()
        toolbarData.setRightIcon(
            ChooserUtils.getLocalizedString(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp…(R.string.scm_arrow_left)"), ViewClickListener(this, 0), 1,
            ResourceUtils.getString(R.string.go_back, "GlobalAccess.getGlobalAp…esources.getString(resId)")
        )
        toolbarData.setCenterText(getLocalizedString(R.string.ML_Choose_Pay_Date))
        toolbarData.setToolBarDescription(getLocalizedString(R.string.ML_Choose_Pay_Date))
        CurrencyFormatter.setupToolbar(context as Activity, toolbarData, view)

        findCachedView<SCMTextView>(R.id.tvToday)?.text = DateUtils2.formatLongDate(todayDate)
        findCachedView<SCMTextView>(R.id.tvDueDate)?.text = DateUtils2.formatLongDate(dueDate)
        // The other-date row reads "Before " followed by the formatted due date.
        findCachedView<SCMTextView>(R.id.tvOtherDate)?.let { tv ->
            CommonHelpers.setTextConcat("Before ", DateUtils2.formatLongDate(dueDate), tv)
        }

        // Each row gets its own drawable built from its own context; the second lookup on each
        // line returns the view the first one just cached.
        findCachedView<ConstraintLayout>(R.id.clToday)?.background = ThemeHelper.createBackgroundDrawable(findCachedView<ConstraintLayout>(R.id.clToday)!!.context)
        findCachedView<ConstraintLayout>(R.id.clDueDate)?.background = ThemeHelper.createBackgroundDrawable(findCachedView<ConstraintLayout>(R.id.clDueDate)!!.context)
        findCachedView<ConstraintLayout>(R.id.clOtherDate)?.background = ThemeHelper.createBackgroundDrawable(findCachedView<ConstraintLayout>(R.id.clOtherDate)!!.context)
        // Runs after the rows are bound; if selectedOption is already 3, the date picker opens
        // straight away.
        updateOptionSelection()

        view.findViewById<Button?>(R.id.btnDone)?.setOnClickListener(ClickHandler(this, 16))
        view.findViewById<View?>(R.id.clToday)?.setOnClickListener(ClickDispatcher(this, 16))
        view.findViewById<View?>(R.id.clDueDate)?.setOnClickListener(app.clicks.ClickHandler(this, 17))
        view.findViewById<View?>(R.id.clOtherDate)?.setOnClickListener(ViewClickListener(this, 1))
    }


    override fun clearViewCache() {
        viewCache172.clear()
    }

    /**
     * The view with this id in the dialog's layout (cached), for callers that cast it themselves.
     */
    fun findCachedView(id: Int): View? = findCachedView<View>(id)

    /**
     * Tries the cache first, then the root view's findViewById. Before the view exists or after it
     * is gone, this returns null and caches nothing. The cast is unchecked, so asking for the
     * wrong T fails only where the caller uses the result.
     */
    fun <T : View?> PaymentDateDialogFragment.findCachedView(id: Int): T? {
        var v = viewCache172[id]
        if (v == null) {
            view?.let {
                v = it.findViewById<View>(id)
                if (v != null) {
                    viewCache172[id] = v
                }
            }
        }
        return v as T
    }

    /**
     * For values 1 to 3, exactly one row and one radio button end up marked; any other value
     * unmarks all of them and opens no picker.
     */
    fun updateOptionSelection() {
        findCachedView<ConstraintLayout>(R.id.clToday)?.isSelected = selectedOption == 1
        findCachedView<ConstraintLayout>(R.id.clDueDate)?.isSelected = selectedOption == 2
        findCachedView<ConstraintLayout>(R.id.clOtherDate)?.isSelected = selectedOption == 3
        findCachedView<AppCompatRadioButton>(R.id.rbToday)?.isChecked = selectedOption == 1
        findCachedView<AppCompatRadioButton>(R.id.rbDueDate)?.isChecked = selectedOption == 2
        findCachedView<AppCompatRadioButton>(R.id.rbOtherDate)?.isChecked = selectedOption == 3
        if (selectedOption == 3) {
            showDatePicker()
        }
    }

    fun showDatePicker() {
        // Skipped when the fragment is detached and has no context.
        context?.let {
            DateUtils2.showDatePicker(
                childFragmentManager,
                DatePickerListener(this, 2),
                getLocalizedString(R.string.ML_Choose_Pay_Date), todayDate, dueDate, otherDate
            )
        }
    }
    interface PaymentDateListener {
        fun onDateSelected(date: Date?)
    }

    companion object {
        /**
         * Lies outside the 1 to 3 range that selectedOption uses for its rows.
         */
        const val NONE = 0
    }
}
