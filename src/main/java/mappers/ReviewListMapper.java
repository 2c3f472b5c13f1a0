package mappers;

import java.util.List;

import app.payment.review.PayBillReviewAdapter;
import review.ReviewItem;

/**
 * Turns review items into rows of the review lists.
 */
public final class ReviewListMapper {

    private ReviewListMapper() {
    }

    /**
     * Adds item to rows as a row of PayBillReviewAdapter (view type 1 of the review lists).
     */
    public static void addReviewItem(ReviewItem item, List rows) {
        rows.add(new PayBillReviewAdapter.PayBillReviewModule.PayBillReviewItemData(item));
    }
}
