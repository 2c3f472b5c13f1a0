package app.billing3;

import java.util.LinkedHashMap;

import app.payment.ItemListHolder;

/**
 * The current bill as BillingUtils reads it from the bill header table (GET_CURRENT_BILL): its
 * visible sections by section name, plus three header values kept apart for the pay screens.
 * Plain fields, so it also travels as JSON between screens.
 */
public final class BillSummary {

    /**
     * The value of header 25, the amount due.
     */
    public String amountDueText;

    /**
     * The value of header 18, the past-due amount.
     */
    public String pastDueText;

    /**
     * Header 22, the balance, formatted as currency.
     */
    public String formattedBalance;

    /**
     * The headers shown on screen (IsShow "1"), grouped by section in table order. Null when the
     * table could not be read.
     */
    public LinkedHashMap<String, ItemListHolder> sections;
}
