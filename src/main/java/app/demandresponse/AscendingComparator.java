/*
 * Orders promotion details by title in ascending order by passing both titles to
 * AppUtils.compareStrings.
 */
package app.demandresponse;

import java.util.Comparator;

import app.energy.data.PromotionDetail;
import account.session.AppUtils;

public final class AscendingComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return AppUtils.compareStrings(((PromotionDetail) obj).getTitle(), ((PromotionDetail) obj2).getTitle());
    }
}
