package app.payment;

/**
 * One row of the bill header table (Table1): HeadId picks what the row is, Section groups rows,
 * Value is the text shown. Every field starts empty.
 */
public final class BillDetail {
    public String headId = "";
    public String section = "";
    public String headerName = "";
    public String value = "";
    public String isShow = "";
    public String billingId = "";
}
