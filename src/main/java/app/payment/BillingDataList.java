/*
 * Wraps a list of BillingDataRecord entries, null until assigned.
 */
package app.payment;

import java.util.ArrayList;

public final class BillingDataList {
    public ArrayList<BillingDataRecord> billingData;
}
