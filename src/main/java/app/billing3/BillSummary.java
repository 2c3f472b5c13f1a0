package app.billing3;

import java.util.LinkedHashMap;

import app.payment.ItemListHolder;

/**
 * Defaults are empty strings. Sections stays null unless a multi-row Table1 or the string "null"
 * was parsed.
 */
public final class BillSummary {
    public LinkedHashMap<String, ItemListHolder> sections;
    public String amountDueText = "";
    public String formattedBalance = "";
    public String pastDueText = "";
}
