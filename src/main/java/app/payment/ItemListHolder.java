/*
 * Pairs a list of BillDetail entries, null until set, with a message.
 */
package app.payment;

import java.util.ArrayList;

public final class ItemListHolder {
    public ArrayList<BillDetail> items;
    public String message = "";

}
