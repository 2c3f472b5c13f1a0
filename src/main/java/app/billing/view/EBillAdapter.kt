/*
 * Renders an e-bill enrollment row in a delegate-based RecyclerView list. Positions holding
 * EBillModule.ModuleData are claimed, inflated from ebill_item_detail, and bound into account,
 * utility, service-address and email rows plus an underlined edit link. Every holder shares one
 * lazily created EBillModule, so bindItem first points its view fields at the current holder and
 * only then calls bindRow. Tapping the edit link hands the row's AccountDetails and
 * FragmentManager to EBillCallback. The private extensions at the end map AccountDetails fields to
 * the names the binding reads, and they supply an empty address when none is stored.
 */
package app.billing.view

import android.graphics.Color
import android.support.v4.media.BaseModule
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.address.ChooserUtils
import app.mediapicker.CommonHelpers
import app.payment.AccountDetails
import com.pelnelio.nisource.R
import adapter.AdapterDelegate
import adapter.BaseViewHolder
import adapter.ListItem

class EBillAdapter(private val callBack: EBillCallback): AdapterDelegate<Any>() {

    /**
     * Receives the edit request with the bound item's eBillData and fragmentManager exactly as
     * stored in ModuleData.
     */
    interface EBillCallback {
        fun onEditRequested(accountDetails: AccountDetails, fragmentManager: FragmentManager)
    }

    override fun isForViewType(items: Any, position: Int): Boolean {
        // Unchecked cast to a list: a non-List items object throws ClassCastException, and an
        // out-of-range position throws from the index.
        val listItems = items as List<ListItem>
        return listItems[position] is EBillModule.ModuleData
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // One EBillModule serves all holders; it is created on first use.
        val module = moduleHolder.value
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ebill_item_detail, parent, false)
        return EBillViewHolder(view, module)
    }

    override fun bindItem(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: List<*>) {
        val listItems = items as List<ListItem>
        val bindHolder = holder as EBillViewHolder
        // These casts rely on isForViewType having matched this position and on createViewHolder
        // having built an EBillViewHolder.
        val item = listItems[position] as EBillModule.ModuleData
        val callBack = callBack
        val module = bindHolder.module

        // Bind the data to the module and set up the UI for ebill page
        with(module) {
            // Overwritten on every bind because the module is shared, and the bindRow calls below
            // must run after these assignments to reach this holder's views.
            rootView = bindHolder.itemView
            rootView?.findViewById<View>(R.id.layEBill)
            accountLayout = rootView?.findViewById(R.id.layAccount)
            utilityLayout = rootView?.findViewById(R.id.layUtility)
            serviceAddressLayout = rootView?.findViewById(R.id.layServiceAddress)
            emailLayout = rootView?.findViewById(R.id.layEmail)
            editLink = rootView?.findViewById(R.id.txtEdit)
        }

        // !! on each row layout throws NullPointerException when the inflated layout lacks that
        // id.
        module.accountLayout!!.run {
            module.bindRow(
                this,
                "Account",
                item.eBillData.accountNumber
            )
        }

        module.utilityLayout!!.run {
            // Case-insensitive code mapping: "e" or "E" gives Electricity, "g" or "G" gives Gas,
            // and any other value leaves the subtitle empty.
            val utilityType =
                if ("E".equals(item.eBillData.utilityType, true)) {
                    "Electricity"
                } else if ("G".equals(item.eBillData.utilityType, true)) {
                    "Gas"
                } else {
                    ""
                }
            module.bindRow(
                this,
                "Utility",
                utilityType
            )
        }

        module.serviceAddressLayout!!.run {
            // CommonHelpers.appendBoth receives street, city and postal code with ", " separators,
            // and ", " plus the state is appended outside that call. getServiceAddress runs once
            // per part, and with no stored address each call yields a fresh default
            // ServiceAddress.
            module.bindRow(
                this,
                "Service Address",
                "${CommonHelpers.appendBoth(
                    item.eBillData.getServiceAddress().streetName, ", ", item.eBillData.getServiceAddress().cityName,
                    ", ", item.eBillData.getServiceAddress().postalCode
                )}, ${item.eBillData.getServiceAddress().stateName}"
            )
        }

        module.emailLayout!!.run {

            module.bindRow(
                this,
                "Email",
                item.eBillData.meterIdentifier
            )
        }

        module.editLink!!.run {
            // Rebuilt from the view's current text on each bind and passed to ChooserUtils with a
            // new UnderlineSpan and the two zero arguments; it is then assigned back so that the
            // TextView shows the spanned copy.
            val underlinedText = SpannableString(this.text.toString())
            ChooserUtils.applyUnderlineSpan(this, underlinedText, UnderlineSpan(), 0, 0)
            this.text = underlinedText
        }

        // Replaced on every bind so the lambda captures the item currently shown.
        module.editLink?.setOnClickListener { callBack.onEditRequested(item.eBillData, item.fragmentManager) }

    }

    class EBillViewHolder(itemView: View, val module: EBillModule): BaseViewHolder(itemView)

    class EBillModule: BaseModule() {

        var rootView: View? = null

        var accountLayout: View? = null
        var utilityLayout: View? = null
        var serviceAddressLayout: View? = null
        var emailLayout: View? = null
        var editLink: TextView? = null

        /**
         * Row model matched by isForViewType; eBillData is a var, so the instance can be pointed
         * at other AccountDetails, and data-class equality uses both properties.
         */
        data class ModuleData(var eBillData: AccountDetails, val fragmentManager: FragmentManager) : ListItem

        /**
         * Writes title and subtitle into the container's tvTitle and tvSubtitle, and the casts
         * throw if either id is missing. The calls in bindItem pass only the first three
         * arguments, so the defaults apply.
         */
        fun bindRow(containerView: View, title: String, subTitle: String, isBoldTitle: Boolean = false, isBoldSubTitle: Boolean = false, clickListener: View.OnClickListener? = null, moduleData: ModuleData? = null, isWhite: Boolean = false) {
            val tvTitle = (containerView.findViewById<View>(R.id.tvTitle) as TextView).apply {
                text = title }
            val tvSubTitle = (containerView.findViewById<View>(R.id.tvSubtitle) as TextView).apply {
                text = subTitle }
            if (isWhite) {
                val context = containerView.context
                val typedValue = TypedValue()
                // With isWhite true, the background is the theme's uiBackgroundGrey when it
                // resolves to a colour int, and white otherwise, including when the attribute is
                // absent.
                context.theme.resolveAttribute(R.attr.uiBackgroundGrey, typedValue, true)
                val color = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    typedValue.data
                } else {
                    Color.WHITE
                }
                containerView.setBackgroundColor(color)
            }
        }
    }

    private val moduleHolder = lazy {
        EBillModule()
    }


}

/**
 * Falls back to a default-constructed ServiceAddress when serviceAddressData is null, so the
 * address row reads fields of a non-null object.
 */
private fun AccountDetails.getServiceAddress(): AccountDetails.ServiceAddress =
    serviceAddressData ?: AccountDetails.ServiceAddress()

/**
 * These aliases map addressLine1, suburb, postCode and state to the street, city, postal-code and
 * state names used in bindItem.
 */
private val AccountDetails.ServiceAddress.streetName: String
    get() = addressLine1

private val AccountDetails.ServiceAddress.cityName: String
    get() = suburb

private val AccountDetails.ServiceAddress.postalCode: String
    get() = postCode

private val AccountDetails.ServiceAddress.stateName: String
    get() = state

/** The e-bill address on file (the account's meter identifier field holds the e-mail). */
private val AccountDetails.meterIdentifier: String
    get() = primaryEmail
