package app.address

import adapter.ListItem
import app.payment.review.PayBillReviewAdapter
import review.ReviewItem

/**
 * Adds this item to list as a row of PayBillReviewAdapter, the review lists' view type 1.
 */
fun ReviewItem.addItemsTo(list: MutableList<ListItem>) {
    list.add(PayBillReviewAdapter.PayBillReviewModule.PayBillReviewItemData(this))
}
