/*
 * Holds a list of payment plan entries and a selected index.
 */
package app.payment;

import app.text.StringUtils;
import java.util.ArrayList;

public final class ItemCollection {
    public ArrayList<PaymentPlanData> items;
    public int selectedIndex;

    /**
     * Returns the first item whose status StringUtils.matchesText accepts against "A" with true as
     * its flag, or null when items is null or nothing matches.
     */
    public final PaymentPlanData findAItem() {
        Iterable<PaymentPlanData> list = items;
        if (list != null) {
            for (PaymentPlanData item : list) {
                if (StringUtils.matchesText(item.status, "A", true)) {
                    return item;
                }
            }
        }
        return null;
    }
}
