/*
 * Renders an auto-pay enrollment row inside a delegate-based RecyclerView list. isForViewType
 * claims positions holding AutoPayModule.ModuleData, createViewHolder inflates the enrolled
 * layout, and bindItem fills a payment-method row and a payment-date row from the item's
 * SavedCard. Every view holder gets the one AutoPayModule that moduleHolder creates lazily, so
 * bindItem points that module's view fields at the holder being bound before it calls bindRow on
 * them. The three-dots button reports to ViewClickHandler when the secondary constructor supplied
 * an AutoPayActionListener, and to the primary AutoPayCallback otherwise.
 */
package app.billing.view

import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.media.BaseModule
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.accountinfo.DefaultAccountObserver
import app.address.ChooserUtils
import app.payment.SavedCard
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.IconTextView
import adapter.AdapterDelegate
import adapter.BaseViewHolder
import adapter.ListItem
import ui.ViewClickHandler

class AutoPayAdapter(private val callBack: AutoPayCallback): AdapterDelegate<Any>() {

    /**
     * Receives the three-dots click only when actionListener is null.
     */
    interface AutoPayCallback {
        fun onAccountSelected(accountNumber: String)
        fun onMoreClicked()
    }

    /**
     * The auto-pay screen: Edit opens the enrollment again, Delete removes the recurring payment.
     */
    interface AutoPayActionListener {
        fun onDeleteRecurring(recurringId: String)
        fun onEnrollAutoPay()
    }

    /**
     * Null when built with the primary constructor and set by the secondary one; whether it is
     * present decides where three-dots clicks go.
     */
    private var actionListener: AutoPayActionListener? = null

    /**
     * The three dots of a row open its Edit/Delete menu, reporting to actionListener.
     */
    constructor(actionListener: AutoPayActionListener) : this(object : AutoPayCallback {
        // No-op callback for the primary constructor, so callBack is non-null even when clicks go
        // to actionListener.
        override fun onAccountSelected(accountNumber: String) {}
        override fun onMoreClicked() {}
    }) {
        this.actionListener = actionListener
    }

    /**
     * With an action listener, a ViewClickHandler is built from it, the bound ModuleData and 8,
     * and its onClick runs against the tapped view. Without one, only the callback's onMoreClicked
     * is called, and the row data is not passed on.
     */
    private fun onMoreClicked(anchor: View, item: AutoPayModule.ModuleData) {
        // Copied into a local because actionListener is a mutable property, which Kotlin will not
        // smart-cast after the null check.
        val listener = actionListener
        if (listener != null) {
            ViewClickHandler(listener, item, 8).onClick(anchor)
        } else {
            callBack.onMoreClicked()
        }
    }

    override fun isForViewType(items: Any, position: Int): Boolean {
        // Unchecked cast: a non-List items object throws ClassCastException, and an out-of-range
        // position throws from the index.
        val listItems = items as List<ListItem>
        return listItems[position] is AutoPayModule.ModuleData
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The same lazily created module instance goes to every holder, not one per row.
        val module = moduleHolder.value
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_autopay_enrolled, parent, false)
        return AutoPayViewHolder(view, module)
    }

    override fun bindItem(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: List<*>) {
        val listItems = items as List<ListItem>
        val bindHolder = holder as AutoPayViewHolder
        // These casts rely on isForViewType having matched this position to ModuleData and on
        // createViewHolder having produced the holder.
        val item = listItems[position] as AutoPayModule.ModuleData
        val callBack = callBack
        val module = bindHolder.module

        // Bind the data to the module and set up the UI for auto pay page
        with(module) {
            // The module is shared, so these fields are overwritten on every bind and bindRow
            // targets this holder's views rather than those of the last row bound.
            rootView = bindHolder.itemView
            rootView?.findViewById<View>(R.id.layAutoPay)
            bankAccountLayout = rootView?.findViewById(R.id.layBankAccount)
            paymentDateLayout = rootView?.findViewById(R.id.layPaymentDate)
            rootView?.findViewById<View>(R.id.layDirectDebitActive)
            threeDotsButton = rootView?.findViewById(R.id.three_dots)

        }
        // !! throws NullPointerException if the inflated layout lacks layBankAccount; the
        // three-dots lookup below uses ?. and skips binding when the button is absent.
        module.bankAccountLayout!!.run {

            // Payment type "CD" selects the card label; any other id, null included, selects the
            // bank-account label.
            val card = item.getAutoPayData.paymentTypeId == "CD"

            val bankText =if(card) ChooserUtils.getLocalizedString(R.string.ML_ACCOUNT_lbl_Card)
            else ChooserUtils.getLocalizedString(R.string.ML_ACCOUNT_lbl_BankAcount)

            // Not white, plain title, bold subtitle; the subtitle is built by
            // DefaultAccountObserver.concatenate from cardType, " - " and cardNumber.
            module.bindRow(
                this, bankText,
                DefaultAccountObserver.concatenate(item.getAutoPayData.cardType ," - ", item.getAutoPayData.cardNumber), false,false
                ,true
            )
        }
        module.paymentDateLayout!!.run {
            val paymentDate = ChooserUtils.getLocalizedString(R.string.ML_Billing_lbl_PayDate)
            // Unlike the account row, this call passes isWhite = true, so the row's background
            // comes from the theme's uiBackgroundGrey; its subtitle is bold.
            module.bindRow(
                this, paymentDate,
                item.getAutoPayData.recPaymentDescription, true,false,true
            )
        }
        module.threeDotsButton?.run {
            setText(R.string.scm_three_dots)
            // The listener is replaced on each bind and captures this item, so a recycled button
            // reports the row it currently shows.
            setOnClickListener { onMoreClicked(this, item) }
        }
    }

    class AutoPayViewHolder(itemView: View, val module: AutoPayModule): BaseViewHolder(itemView)

    class AutoPayModule: BaseModule() {

        var rootView: View? = null

        var bankAccountLayout: View? = null
        var paymentDateLayout: View? = null
        var threeDotsButton: IconTextView? = null

        /**
         * Row model that isForViewType recognises; as a data class, its equality compares both
         * getAutoPayData and fragmentManager.
         */
        data class ModuleData(var getAutoPayData: SavedCard, val fragmentManager: FragmentManager) : ListItem

        /**
         * Writes into the container's tvTitle and tvSubtitle, and the casts throw if either id is
         * missing. The flags only add styling: a false flag leaves the background or typeface as
         * the view already had it.
         */
        fun bindRow(containerView: View, title: String, subTitle: String, isWhite: Boolean, isBoldTitle: Boolean, isBoldSubTitle: Boolean) {
            val tvTitle = (containerView.findViewById<View>(R.id.tvTitle) as TextView).apply {
                text = title }
            val tvSubTitle = (containerView.findViewById<View>(R.id.tvSubtitle) as TextView).apply {
                text = subTitle }
            if (isWhite) {
                val context = containerView.context
                val typedValue = TypedValue()
                // With resolveRefs true, references are followed to the final value. If the
                // attribute is not found, the type stays TYPE_NULL, which lies outside the
                // colour-int range, so the colour falls back to white.
                context.theme.resolveAttribute(R.attr.uiBackgroundGrey, typedValue, true)
                val color = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    typedValue.data
                } else {
                    Color.WHITE
                }
                containerView.setBackgroundColor(color)
            }
            if (isBoldTitle) {
                // A null typeface with BOLD makes TextView use the default family in its bold
                // style.
                tvTitle.setTypeface(null, Typeface.BOLD)
            }
            if (isBoldSubTitle) {
                tvSubTitle.setTypeface(null, Typeface.BOLD)
            }
        }
    }

    /**
     * Created on first access from createViewHolder and then shared by every holder this adapter
     * creates.
     */
    private val moduleHolder = lazy {
        AutoPayModule()
    }


}
