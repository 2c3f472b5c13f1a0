/*
 * Turns the bill-header response into a BillSummary. Each row of the "Table1" array becomes a
 * BillDetail, and rows whose head ID is listed in billHeaderIds get their value rewritten as a
 * currency string by formatAmount. Rows with IsShow "1" are then grouped by Section into
 * ItemListHolders. The lists of head IDs live in static fields shared by every caller.
 * billHeaderIds is filled on the first parseBillHeaders call through initHeaderIds, and the other
 * lists are filled in the static initializer. The single billParser instance keeps no state of its
 * own.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.payment.BillDetail;
import app.payment.ItemListHolder;
import app.text.StringUtils2;
import account.session.CompactNumberFormatter;
import account.session.Helper;
import account.session.StringHelpersKt;

public final class BillingUtils {
    /**
     * Stays null until initHeaderIds runs. After that it lists the head IDs whose values
     * parseBillHeaders replaces with formatted currency.
     */
    public static ArrayList<String> billHeaderIds;
    public static final BillParser billParser = new BillParser(null);
    /**
     * Head IDs whose value is also copied into the section holder's message by addHeaderToSection.
     */
    public static ArrayList<String> signedAmountIds = new ArrayList<>();
    public static ArrayList<String> paymentPlanMonths = new ArrayList<>();

    public static final class BillParser {

        public BillParser(DefaultConstructorMarker marker) {
        }

        /**
         * A row with a blank value is dropped entirely, so it neither adds an item nor sets the
         * message. For a head in signedAmountIds the holder's message becomes this value, and a
         * later such row in the same section overwrites an earlier one. The items list is created
         * on the first add.
         */
        public final void addHeaderToSection(BillDetail billItem, ItemListHolder itemListHolder) {
            if (StringHelpersKt.isBlank(billItem.value)) {
                return;
            }
            ArrayList amountIds = BillingUtils.signedAmountIds;
            if (amountIds.contains(billItem.headId)) {
                itemListHolder.message = billItem.value;
            }
            ArrayList items = itemListHolder.items;
            if (items == null) {
                items = new ArrayList();
            }
            items.add(billItem);
            itemListHolder.items = items;
        }

        /**
         * Builds the display amount by extracting the numeric part, parsing it with a 0.0 default
         * and formatting it to 2 places. It then appends " CR" for a credit and prefixes the
         * currency symbol. A value containing "CR" is marked a credit by text alone, without the
         * sign check.
         */
        public final String formatAmount(BillDetail billItem) {
            try {
                Helper.Companion helper = Helper.Companion;
                String formattedAmount = CompactNumberFormatter.formatCompact(StringHelpersKt.parseDoubleOrDefault(helper.extractNumeric(billItem.value), 0.0d, 1), 2);
                String amount = billItem.value;
                // Credit when marked "CR" or when the amount is negative
                boolean isCredit = StringUtils2.contains(amount, "CR", false, 2);
                if (!isCredit) {
                    String numericAmount = helper.extractNumeric(amount);
                    // Unlike the defaulted parse above, this parse throws on a non-numeric
                    // extract; the catch then turns the whole amount into "".
                    Double parsedAmount = numericAmount != null ? Double.valueOf(Double.parseDouble(numericAmount)) : null;
                    if (parsedAmount != null && parsedAmount.doubleValue() < 0.0d) {
                        isCredit = true;
                    }
                }
                if (isCredit) {
                    formattedAmount = formattedAmount + " CR";
                }
                return helper.getCurrencyFormat() + formattedAmount;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Runs only once: later calls return at once while the list is non-null, so the same IDs
         * are never added twice.
         */
        public final void initHeaderIds() {
            if (BillingUtils.billHeaderIds != null) {
                return;
            }
            BillingUtils.billHeaderIds = new ArrayList<>();
            BillingUtils.billHeaderIds.add("6");
            BillingUtils.billHeaderIds.add("9");
            BillingUtils.billHeaderIds.add("12");
            BillingUtils.billHeaderIds.add("55");
            BillingUtils.billHeaderIds.add("60");
            BillingUtils.billHeaderIds.add("65");
            BillingUtils.billHeaderIds.add("70");
            BillingUtils.billHeaderIds.add("75");
            BillingUtils.billHeaderIds.add("80");
            BillingUtils.billHeaderIds.add("85");
            BillingUtils.billHeaderIds.add("47");
            BillingUtils.billHeaderIds.add("48");
            BillingUtils.billHeaderIds.add("49");
            BillingUtils.billHeaderIds.add("14");
            BillingUtils.billHeaderIds.add("15");
            BillingUtils.billHeaderIds.add("16");
            BillingUtils.billHeaderIds.add("19");
            BillingUtils.billHeaderIds.add("20");
            BillingUtils.billHeaderIds.add("21");
            BillingUtils.billHeaderIds.add("22");
            BillingUtils.billHeaderIds.add("23");
            BillingUtils.billHeaderIds.add("24");
        }

        public final BillSummary parseBillHeaders(String inputJson) {
            BillSummary billSummary = new BillSummary();
            try {
                BillingUtils.billParser.initHeaderIds();
                LinkedHashMap<String, ItemListHolder> allSections = new LinkedHashMap<>();
                LinkedHashMap<String, ItemListHolder> visibleSections = new LinkedHashMap<>();
                JSONObject jsonObject = new JSONObject(inputJson);
                // "Table1" holds the rows as JSON text, which is parsed again below. A literal
                // "null" skips the rows and leaves an empty sections map. A missing key throws,
                // leaving sections null.
                if (!jsonObject.getString("Table1").equals("null")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("Table1"));
                    if (jsonArray.length() == 1) {
                        // A single row only carries a status, so no sections are set
                        JSONObject jsonStatusObject = jsonArray.getJSONObject(0);
                        jsonStatusObject.optString("Status", "");
                        jsonStatusObject.optString("Message", "");
                        return billSummary;
                    } else {
                        int count = jsonArray.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jsonDataObject = jsonArray.getJSONObject(i);
                            BillDetail billItem = new BillDetail();
                            billItem.headId = jsonDataObject.optString("HeadId", "");
                            billItem.section = jsonDataObject.optString("Section", "");
                            billItem.headerName = jsonDataObject.optString("HeaderName", "");
                            jsonDataObject.optString("SortOrder", "");
                            jsonDataObject.optString("HeaderType", "");
                            jsonDataObject.optString("ColorCode", "");
                            billItem.value = jsonDataObject.optString("Value", "");
                            jsonDataObject.optString("ImagePath", "");
                            jsonDataObject.optString("ImageToolTipTextKey", "");
                            jsonDataObject.optString("ImageLinkPath", "");
                            billItem.isShow = jsonDataObject.optString("IsShow", "");
                            billItem.billingId = jsonDataObject.optString("BillingId", "");
                            jsonDataObject.optString("LastRechargeAmount", "");
                            jsonDataObject.optString("DBValue", "");
                            String headId = billItem.headId;
                            // These header values are captured before the reformatting below.
                            // Heads 25 and 18 are not in billHeaderIds, so they keep their raw
                            // text. Head 22 is, so formattedBalance and the row's own value are
                            // both formatted from the same raw value rather than formatting an
                            // already formatted string.
                            if (headId.equals("25")) {
                                billSummary.amountDueText = billItem.value;
                            }
                            if (billItem.headId.equals("18")) {
                                billSummary.pastDueText = billItem.value;
                            }
                            if (billItem.headId.equals("22")) {
                                billSummary.formattedBalance = formatAmount(billItem);
                            }
                            ArrayList headerIds = BillingUtils.billHeaderIds;
                            if (headerIds.contains(billItem.headId)) {
                                billItem.value = formatAmount(billItem);
                            }
                            ItemListHolder itemListHolder = allSections.get(billItem.section);
                            if (itemListHolder == null) {
                                itemListHolder = new ItemListHolder();
                            }
                            addHeaderToSection(billItem, itemListHolder);
                            allSections.put(billItem.section, itemListHolder);
                            // Only rows with IsShow "1" reach the returned map. A section whose
                            // visible rows all have blank values still gets an entry, but its
                            // holder has null items.
                            if (billItem.isShow.equals("1")) {
                                ItemListHolder visibleHolder = visibleSections.get(billItem.section);
                                if (visibleHolder == null) {
                                    visibleHolder = new ItemListHolder();
                                }
                                addHeaderToSection(billItem, visibleHolder);
                                visibleSections.put(billItem.section, visibleHolder);
                            }
                        }
                    }
                }
                billSummary.sections = visibleSections;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return billSummary;
        }
    }

    static {
        // Fills the signed-amount and payment-plan lists once when the class loads.
        signedAmountIds.add("12");
        signedAmountIds.add("6");
        signedAmountIds.add("9");
        signedAmountIds.add("24");
        paymentPlanMonths.add("12");
        paymentPlanMonths.add("6");
        paymentPlanMonths.add("9");
    }
}
