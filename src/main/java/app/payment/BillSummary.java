/*
 * Holds one bill's summary as display strings and moves it two ways. CREATOR.fromJson builds it
 * from a JSON object whose capitalised keys map onto the fields, and writeToParcel with
 * createFromParcel carries it across an Android Parcel. The parcel form is the 21 field strings
 * followed by the raw JSON's text, read back in the same order, so those two methods must change
 * together. The source JSON is also kept in rawJson beside the parsed fields.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import account.session.StringHelpersKt;
import org.json.JSONObject;

public final class BillSummary implements Parcelable {

    /**
     * Android finds a Parcelable's creator through this public static field named CREATOR; it also
     * carries fromJson, so JSON parsing is reached as BillSummary.CREATOR.fromJson.
     */
    public static final BillSummaryCreator CREATOR = new BillSummaryCreator();
    /**
     * The JSON object the summary came from: fromJson stores the object it is given, and a parcel
     * round trip rebuilds it from its text.
     */
    public JSONObject rawJson;
    /**
     * String fields start as ""; createFromParcel also turns each null read into "", so
     * unparcelled copies keep that default rather than null.
     */
    public String usageType = "";
    public String usageThisPeriod = "";
    public String energyCharge = "";
    public String supplyServiceCharge = "";
    public String discountsAndConcessions = "";
    public String billingPeriod = "";
    public String totalBillThisPeriod = "";
    public String amountOverdue = "";
    public String totalAmountDue = "";
    public String dueDate = "";
    public String paymentType = "";
    public String invoiceId = "";
    public String invoiceUrl = "";
    public String overDueAmount = "";
    public String hansenBillDetail = "";
    public String dueAmount = "";
    public String referenceNumber = "";
    public String customerNumber = "";
    public String customerName = "";
    public String emailId = "";
    public String thisPeriodOverdue = "";

    /**
     * Holds both ways of building a BillSummary: from a Parcel through the Parcelable.Creator
     * interface, and from a JSON object through fromJson.
     */
    public static final class BillSummaryCreator implements Parcelable.Creator {
        public BillSummaryCreator() {
        }

        /**
         * Reads 22 strings in exactly the order writeToParcel wrote them; a Parcel has no field
         * names, so a field added or moved on one side shifts every later value. Each null string,
         * which is how writeString(null) reads back, is replaced by "".
         */
        @Override
        public BillSummary createFromParcel(Parcel parcel) {
            BillSummary billSummary = new BillSummary();
            String readString = parcel.readString();
            if (readString == null) {
                readString = "";
            }
            billSummary.usageType = readString;
            String readString2 = parcel.readString();
            if (readString2 == null) {
                readString2 = "";
            }
            billSummary.usageThisPeriod = readString2;
            String readString3 = parcel.readString();
            if (readString3 == null) {
                readString3 = "";
            }
            billSummary.energyCharge = readString3;
            String readString4 = parcel.readString();
            if (readString4 == null) {
                readString4 = "";
            }
            billSummary.supplyServiceCharge = readString4;
            String readString5 = parcel.readString();
            if (readString5 == null) {
                readString5 = "";
            }
            billSummary.discountsAndConcessions = readString5;
            String readString6 = parcel.readString();
            if (readString6 == null) {
                readString6 = "";
            }
            billSummary.billingPeriod = readString6;
            String readString7 = parcel.readString();
            if (readString7 == null) {
                readString7 = "";
            }
            billSummary.totalBillThisPeriod = readString7;
            String readString8 = parcel.readString();
            if (readString8 == null) {
                readString8 = "";
            }
            billSummary.amountOverdue = readString8;
            String readString9 = parcel.readString();
            if (readString9 == null) {
                readString9 = "";
            }
            billSummary.totalAmountDue = readString9;
            String readString10 = parcel.readString();
            if (readString10 == null) {
                readString10 = "";
            }
            billSummary.dueDate = readString10;
            String readString11 = parcel.readString();
            if (readString11 == null) {
                readString11 = "";
            }
            billSummary.paymentType = readString11;
            String readString12 = parcel.readString();
            if (readString12 == null) {
                readString12 = "";
            }
            billSummary.invoiceId = readString12;
            String readString13 = parcel.readString();
            if (readString13 == null) {
                readString13 = "";
            }
            billSummary.invoiceUrl = readString13;
            String readString14 = parcel.readString();
            if (readString14 == null) {
                readString14 = "";
            }
            billSummary.overDueAmount = readString14;
            String readString15 = parcel.readString();
            if (readString15 == null) {
                readString15 = "";
            }
            billSummary.hansenBillDetail = readString15;
            String readString16 = parcel.readString();
            if (readString16 == null) {
                readString16 = "";
            }
            billSummary.dueAmount = readString16;
            String readString17 = parcel.readString();
            if (readString17 == null) {
                readString17 = "";
            }
            billSummary.referenceNumber = readString17;
            String readString18 = parcel.readString();
            if (readString18 == null) {
                readString18 = "";
            }
            billSummary.customerNumber = readString18;
            String readString19 = parcel.readString();
            if (readString19 == null) {
                readString19 = "";
            }
            billSummary.customerName = readString19;
            String readString20 = parcel.readString();
            if (readString20 == null) {
                readString20 = "";
            }
            billSummary.emailId = readString20;
            String readString21 = parcel.readString();
            if (readString21 == null) {
                readString21 = "";
            }
            billSummary.thisPeriodOverdue = readString21;
            // The final string is rawJson's text; it is parsed into a new JSONObject, so the
            // unparcelled rawJson is a separate instance from the one that was written.
            String readString22 = parcel.readString();
            if (readString22 == null) {
                readString22 = "()";
            }
            billSummary.rawJson = new JSONObject(readString22);
            return billSummary;
        }

        /**
         * Required by Parcelable.Creator so Android can allocate typed BillSummary arrays; the
         * slots start null.
         */
        @Override
        public BillSummary[] newArray(int size) {
            return new BillSummary[size];
        }

        /**
         * Builds a summary from one bill JSON object. A null argument is swapped for an empty
         * object, so rawJson is then that empty object and every key is read with its "" default.
         */
        public final BillSummary fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            BillSummary billSummary = new BillSummary();
            // rawJson holds the caller's object itself, not a copy, so later changes to that
            // object show through rawJson.
            billSummary.rawJson = jsonObject;
            // Keys are matched with the exact spelling and capitalisation shown; a missing key
            // gives "" before trimmedOrEmpty is applied.
            String optString = jsonObject.optString("UsageType", "");
            billSummary.usageType = StringHelpersKt.trimmedOrEmpty(optString);
            String optString2 = jsonObject.optString("UsageThisPeriod", "");
            billSummary.usageThisPeriod = StringHelpersKt.trimmedOrEmpty(optString2);
            String optString3 = jsonObject.optString("EnergyCharge", "");
            billSummary.energyCharge = StringHelpersKt.trimmedOrEmpty(optString3);
            String optString4 = jsonObject.optString("SupplyServiceCharge", "");
            billSummary.supplyServiceCharge = StringHelpersKt.trimmedOrEmpty(optString4);
            String optString5 = jsonObject.optString("DiscountsNConcessios", "");
            billSummary.discountsAndConcessions = StringHelpersKt.trimmedOrEmpty(optString5);
            String optString6 = jsonObject.optString("BillingPeriod", "");
            billSummary.billingPeriod = StringHelpersKt.trimmedOrEmpty(optString6);
            String optString7 = jsonObject.optString("TotalBillThisPeriod", "");
            // The five amount keys TotalBillThisPeriod, AmountOverdue, TotalAmountDue,
            // OverDueAmount and DueAmount are passed through trimmedOrEmpty and then formatDecimal
            // with 2; every other key goes through trimmedOrEmpty alone.
            billSummary.totalBillThisPeriod = StringHelpersKt.formatDecimal(StringHelpersKt.trimmedOrEmpty(optString7), 2);
            String optString8 = jsonObject.optString("AmountOverdue", "");
            billSummary.amountOverdue = StringHelpersKt.formatDecimal(StringHelpersKt.trimmedOrEmpty(optString8), 2);
            String optString9 = jsonObject.optString("TotalAmountDue", "");
            billSummary.totalAmountDue = StringHelpersKt.formatDecimal(StringHelpersKt.trimmedOrEmpty(optString9), 2);
            String optString10 = jsonObject.optString("DueDate", "");
            billSummary.dueDate = StringHelpersKt.trimmedOrEmpty(optString10);
            String optString11 = jsonObject.optString("PaymentType", "");
            billSummary.paymentType = StringHelpersKt.trimmedOrEmpty(optString11);
            String optString12 = jsonObject.optString("InvoiceId", "");
            billSummary.invoiceId = StringHelpersKt.trimmedOrEmpty(optString12);
            String optString13 = jsonObject.optString("InvoiceUrl", "");
            billSummary.invoiceUrl = StringHelpersKt.trimmedOrEmpty(optString13);
            String optString14 = jsonObject.optString("OverDueAmount", "");
            billSummary.overDueAmount = StringHelpersKt.formatDecimal(StringHelpersKt.trimmedOrEmpty(optString14), 2);
            // optString turns a non-string value into text, so if objHansenBillDetail holds a
            // nested JSON object, this field receives that object's JSON text.
            String optString15 = jsonObject.optString("objHansenBillDetail", "");
            billSummary.hansenBillDetail = StringHelpersKt.trimmedOrEmpty(optString15);
            String optString16 = jsonObject.optString("DueAmount", "");
            billSummary.dueAmount = StringHelpersKt.formatDecimal(StringHelpersKt.trimmedOrEmpty(optString16), 2);
            String optString17 = jsonObject.optString("ReferenceNumber", "");
            billSummary.referenceNumber = StringHelpersKt.trimmedOrEmpty(optString17);
            String optString18 = jsonObject.optString("CustomerNumber", "");
            billSummary.customerNumber = StringHelpersKt.trimmedOrEmpty(optString18);
            String optString19 = jsonObject.optString("CustomerName", "");
            billSummary.customerName = StringHelpersKt.trimmedOrEmpty(optString19);
            String optString20 = jsonObject.optString("EmailId", "");
            billSummary.emailId = StringHelpersKt.trimmedOrEmpty(optString20);
            String optString21 = jsonObject.optString("ThisPeriodOverdue", "");
            billSummary.thisPeriodOverdue = StringHelpersKt.trimmedOrEmpty(optString21);
            return billSummary;
        }
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 21 string fields and then rawJson's text as a 22nd string, in the order
     * createFromParcel reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.usageType);
        parcel.writeString(this.usageThisPeriod);
        parcel.writeString(this.energyCharge);
        parcel.writeString(this.supplyServiceCharge);
        parcel.writeString(this.discountsAndConcessions);
        parcel.writeString(this.billingPeriod);
        parcel.writeString(this.totalBillThisPeriod);
        parcel.writeString(this.amountOverdue);
        parcel.writeString(this.totalAmountDue);
        parcel.writeString(this.dueDate);
        parcel.writeString(this.paymentType);
        parcel.writeString(this.invoiceId);
        parcel.writeString(this.invoiceUrl);
        parcel.writeString(this.overDueAmount);
        parcel.writeString(this.hansenBillDetail);
        parcel.writeString(this.dueAmount);
        parcel.writeString(this.referenceNumber);
        parcel.writeString(this.customerNumber);
        parcel.writeString(this.customerName);
        parcel.writeString(this.emailId);
        parcel.writeString(this.thisPeriodOverdue);
        JSONObject jsonObject = this.rawJson;
        String json;
        // If rawJson is null, or its toString yields null, "{}" is written instead, so the reader
        // gets the text of an empty object.
        if (jsonObject == null || (json = jsonObject.toString()) == null) {
            json = "{}";
        }
        parcel.writeString(json);
    }
}
