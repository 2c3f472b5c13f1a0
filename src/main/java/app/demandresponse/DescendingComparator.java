/*
 * Orders promotion details by title in descending order by passing the two titles to
 * AppUtils.compareStrings in swapped order.
 */
package app.demandresponse;

import java.util.Comparator;

import app.energy.data.PromotionDetail;
import account.session.AppUtils;

public final class DescendingComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return AppUtils.compareStrings(((PromotionDetail) obj2).getTitle(), ((PromotionDetail) obj).getTitle());
    }
}
