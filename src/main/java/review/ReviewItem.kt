package review

import org.json.JSONObject

/**
 * One row of a review or success summary: an icon glyph, a title and the value shown under it.
 * isSubPaymentPlan marks a row of a payment plan's schedule and isPayment a row of the payment
 * (as opposed to the AutoPay enrollment). Rows are handed between screens as JSON objects with
 * the keys icon, title, sub_title, KEY_SUB_PAYMENT_PLAN and KEY_IS_PAYMENT.
 */
data class ReviewItem(
    @JvmField val icon: String,
    @JvmField val title: String,
    @JvmField val subTitle: String,
    @JvmField val isSubPaymentPlan: Boolean = false,
    @JvmField val isPayment: Boolean = false,
    @JvmField val viewType: Int = 0,
    @JvmField val tag: Any? = null,
) {

    // The screens read some values under other names; these are the same values.
    /** [title]. */
    @JvmField val label: String = title
    /** [subTitle]. */
    @JvmField val value: String = subTitle
    /** [icon]. */
    @JvmField val iconName: String = icon
    /** [isSubPaymentPlan]: the row that goes in the "next scheduled payment" line. */
    @JvmField val selected: Boolean = isSubPaymentPlan
    /** [isSubPaymentPlan]. */
    @JvmField val subPaymentPlan: Boolean = isSubPaymentPlan
    /** [isSubPaymentPlan]. */
    @JvmField val hasSubPaymentPlan: Boolean = isSubPaymentPlan
    /** [isPayment]. */
    @JvmField val isAutoPay: Boolean = isPayment
    /** [isPayment]. */
    @JvmField val isAutoPayItem: Boolean = isPayment
    /** [viewType]. */
    @JvmField val type: Int = viewType

    constructor(json: JSONObject) : this(
        json.optString("icon"),
        json.optString("title"),
        json.optString("sub_title"),
        json.optBoolean("KEY_SUB_PAYMENT_PLAN"),
        json.optBoolean("KEY_IS_PAYMENT"),
    )

    /** Java form with Kotlin defaults: bit n of mask (n = 3..6) leaves the n-th argument out. */
    constructor(
        icon: String,
        title: String,
        subTitle: String,
        isSubPaymentPlan: Boolean,
        isPayment: Boolean,
        viewType: Int,
        tag: Any?,
        mask: Int,
    ) : this(
        icon,
        title,
        subTitle,
        if (mask and 8 != 0) false else isSubPaymentPlan,
        if (mask and 16 != 0) false else isPayment,
        if (mask and 32 != 0) 0 else viewType,
        if (mask and 64 != 0) null else tag,
    )
}
