/*
 * Shows each AccountSettings in the list as one RecyclerView row with account number, customer,
 * utility type, address, status, concession status and bill delivery method. onCreateViewHolder
 * inflates the same account-information row layout for every viewType, and the holder looks up all
 * its child views once, when it is built. onBindViewHolder then fills those views from
 * items[position]. Taps on the header, delete, bill-delivery and view-plan controls go to
 * OnItemActionListener with an action string and the bound position. Each holder keeps the
 * listener it was created with, so a listener assigned later reaches only holders created after
 * that.
 */
package app.accountinfo

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import account.session.AppHelpers
import account.session.isNotBlank
import app.account4.AccountSettings
import app.address.ChooserUtils
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R

/**
 * getItemCount and onBindViewHolder read items directly, so a caller that replaces or changes the
 * list must call one of the adapter's notify methods before rows show the change.
 */
class AccountInfoAdapter(
    val context: Context,
    var items: List<AccountSettings>,
    var listener: OnItemActionListener?
) : RecyclerView.Adapter<AccountInfoAdapter.BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View
        // The when has only an else branch, so every viewType yields an AccountInfoViewHolder;
        // onBindViewHolder depends on that through its cast.
        return when (viewType) {

// Default viewHolder
            else -> {
                view = inflater.inflate(R.layout.myaccount_account_information_row, parent, false)
                AccountInfoViewHolder(view, listener, context)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast throws ClassCastException for any other BaseViewHolder subtype, so adding a
        // view type means changing both this method and onCreateViewHolder.
        holder as AccountInfoViewHolder
        val item = items[position]

        // Both action links are localized strings wrapped in a SpannableString and shown in bold.
        val text = AppHelpers.Helper.getLocalizedResourceString(R.string.ML_ViewPlans)
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            0,
            0, text.length,
            0
        )
        holder.viewPlanView.setText(spannableString)
        holder.viewPlanView.setTypeface(Typeface.DEFAULT_BOLD)

        val text1 = AppHelpers.Helper.getLocalizedResourceString(R.string.ML_VIEW_CONTRACT)
        val spannableString1 = SpannableString(text1)
        spannableString1.setSpan(
            0,
            0, text1.length,
            0
        )
        holder.viewContractView.setText(spannableString1)
        holder.viewContractView.setTypeface(Typeface.DEFAULT_BOLD)
        holder.updateAccountRadio.setTypeface(Typeface.DEFAULT_BOLD)
        holder.customerNameView.setTypeface(Typeface.DEFAULT_BOLD)
        // The label text and ":" go to ChooserUtils.setConcatenatedText together with the target
        // label view.
        ChooserUtils.setConcatenatedText(
            AppHelpers.Helper.getLocalizedResourceString(R.string.MyAccount_Bill_Delivery_Destination),
            ":", holder.deliveryLabelView
        )
        ChooserUtils.setConcatenatedText(
            AppHelpers.Helper.getLocalizedResourceString(R.string.MyAccount_Concession_Status),
            ":", holder.concessionLabelView
        )
        // The account number is prefixed with "#", so "12345" shows as "#12345".
        holder.updateAccountRadio.setText("#" + item.accountNumber)
        holder.customerNameView.text=(item.customerName)
        ChooserUtils.setConcatenatedText(" ", item.cuid, holder.cuidView)

        val utilityType = item.utilityType
        // The match trims and ignores case, so " Gas " gives the orange header and gas arrow text;
        // null or any other value, such as "Electric", takes the blue power branch.
        if (utilityType != null && utilityType.trim().equals(
                "gas",
                ignoreCase = true
            )
        ) {
            holder.cellHeader.setBackgroundColor(
                holder.context.resources
                    .getColor(R.color.orange)
            )
            holder.arrowView.setText(
                holder.context.resources
                    .getString(R.string.scm_compare_gas)
            )
            holder.arrowView.setTextColor(
                holder.context.resources.getColor(R.color.orange)
            )
        } else {
            holder.cellHeader.setBackgroundColor(
                holder.context.resources.getColor(R.color.blue)
            )
            holder.arrowView.setText(
                holder.context.resources.getString(R.string.scm_compare_power)
            )
            holder.arrowView.setTextColor(
                holder.context.resources.getColor(R.color.blue)
            )
        }

        ChooserUtils.setConcatenatedText(" ", item.utilityType, holder.utilityTypeView)
        holder.address1View.setText(item.address)
        // The second address line is cleared on every bind, so a recycled row never keeps old
        // text.
        holder.address2View.setText("")
        // A blank status shows "N/A", while a blank bill delivery method further down shows an
        // empty string.
        if (item.status.isNotBlank()) {
            holder.statusView.setText(item.status)
        } else {
            holder.statusView.setText("N/A")
        }
        holder.statusDateView.setText(item.statusDate)

        // Both branches set the radio state and the delete color, because a recycled holder still
        // has the values from its previous item.
        if (item.isDefault) {
            holder.updateAccountRadio.setChecked(true)
            holder.deleteView.setTextColor(
                holder.context.resources.getColor(R.color.white)
            )
        } else {
            holder.deleteView.setTextColor(
                holder.context.resources.getColor(R.color.black)
            )
            holder.updateAccountRadio.setChecked(false)
        }
        if (item.concessionStatus.isNotBlank()) {
            holder.concessionStatusView.setText(item.concessionStatus)
        } else {
            holder.concessionStatusView.setText("N/A")
        }


        if (item.billDeliveryMethod.isNotBlank()) {
            holder.billDeliveryMethodView.setText(item.billDeliveryMethod)
        } else {
            holder.billDeliveryMethodView.setText("")
        }

        // Each lambda captures the item and position at bind time, and the holder's listener is
        // read only when the view is clicked.
        holder.cellHeaderLayout
            .setOnClickListener { holder.listener?.onItemAction(item, "select", position) }
        holder.deleteView
            .setOnClickListener { holder.listener?.onItemAction(item, "delete", position) }

        holder.billDeliveryView.setOnClickListener { holder.listener?.onItemAction(item, "billDelivery", position) }
        holder.viewPlanView.setOnClickListener { holder.listener?.onItemAction(item, "viewPlan", position) }

    }

    // Interface for communication with Fragment/Activity
    interface OnItemActionListener {
        fun onItemAction(item: AccountSettings, actionType: String, position: Int)
    }

    // Base ViewHolder
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Holder for myaccount_account_information_row.xml layout
    class AccountInfoViewHolder(
        itemView: View,
        @JvmField var listener: OnItemActionListener?,
        var context: Context
    ) :
        BaseViewHolder(itemView) {
        /**
         * All lookups run once per holder; assigning findViewById to a non-null declared type
         * throws NullPointerException if an id is missing from the row layout.
         */
        val updateAccountRadio: RadioButton = itemView.findViewById(R.id.rb_updateAccount)
        val deleteView: TextView = itemView.findViewById(R.id.iv_delete)
        val billDeliveryView: TextView = itemView.findViewById(R.id.iv_Bill_Delivery)
        val arrowView: TextView = itemView.findViewById(R.id.arrow_myaccount)
        val customerNameView: TextView = itemView.findViewById(R.id.tv_Customer_name)
        val cuidView: TextView = itemView.findViewById(R.id.tv_CUID)
        val address1View: TextView = itemView.findViewById(R.id.tv_Address1)
        val address2View: TextView = itemView.findViewById(R.id.tv_Address2)
        val statusView: TextView = itemView.findViewById(R.id.tv_status)
        val statusDateView: TextView = itemView.findViewById(R.id.tv_status_date)
        val concessionLabelView: TextView = itemView.findViewById(R.id.lbl_concession_status)

        init {
            val layout: RelativeLayout = itemView.findViewById(R.id.rl_Concession_Status)
        }

        val deliveryLabelView: TextView = itemView.findViewById(R.id.lbl_delivery_destination)

        init {
            val lblStatus: TextView = itemView.findViewById(R.id.lbl_status)
            val lblStatusDate: TextView = itemView.findViewById(R.id.lbl_status_date)
            val lblCuid: TextView = itemView.findViewById(R.id.lbl_CUID)
            val lblUtilityType: TextView = itemView.findViewById(R.id.lbl_Utility_Type)
        }

        val utilityTypeView: TextView = itemView.findViewById(R.id.tv_Utility_Type)
        val concessionStatusView: TextView = itemView.findViewById(R.id.tv_concession_status)
        val viewPlanView: TextView = itemView.findViewById(R.id.tv_view_plan)
        val viewContractView: TextView = itemView.findViewById(R.id.tv_view_contract_details)
        val billDeliveryMethodView: TextView = itemView.findViewById(R.id.tv_BillDeliveryMethod)
        /**
         * cellHeaderLayout receives the "select" click, while cellHeader is the LinearLayout whose
         * background is colored by utility type.
         */
        val cellHeaderLayout = itemView.findViewById<View>(R.id.layCellHeader)
        val cellHeader:LinearLayout = itemView.findViewById(R.id.cellheader)

        companion object {

        }

    }


}
