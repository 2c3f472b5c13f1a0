package app.billdata;

/**
 * The bill values of a GET_BILL_DATA reply: the "Value" of rows 8 to 15 of its Table1, in row
 * order. A missing value is "".
 */
public final class BillData {

    public String row8Value = "";

    public String row9Value = "";

    public String row10Value = "";

    public String row11Value = "";

    public String row12Value = "";

    public String row13Value = "";

    public String row14Value = "";

    public String row15Value = "";
}
