/*
 * Parses a promotions reply into a list of BudgetMyBillItem entries from the "Table" array and one
 * SavingSummary from the first row of "Table1". Each row becomes a new item whose string fields
 * are copied from same-named keys. The item then gets a 1-based tempPromotionId and has
 * syncAliases called before it is added. A missing or empty table leaves the list empty. A missing
 * or empty summary table leaves a SavingSummary with only its defaults.
 */
package app.energy.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;
import java.util.ArrayList;

public final class PromotionResponse {
    public ArrayList<BudgetMyBillItem> promotions = new ArrayList<>();
    public SavingSummary savingSummary = new SavingSummary();

    public static final PromotionResponse fromJson(JSONObject jsonObject) {
        PromotionResponse promotionResponse = new PromotionResponse();
        JSONArray table;
        // has() guards the lookup, but a key whose value is not an array still yields null, and
        // the length check below treats that like a missing table.
        if (jsonObject.has("Table")) {
            table = jsonObject.optJSONArray("Table");
        } else {
            table = null;
        }
        JSONArray summaryTable = jsonObject.has("Table1") ? jsonObject.optJSONArray("Table1") : null;
        if (table != null && table.length() > 0) {
            int count = table.length();
            for (int index = 0; index < count; index++) {
                ArrayList<BudgetMyBillItem> promotions = promotionResponse.promotions;
                if (promotions != null) {
                    // A row that is not a JSON object gives null here. The first optString then
                    // throws and the generic catch prints the trace, but the item is still added
                    // with none of its fields copied.
                    JSONObject item = table.optJSONObject(index);
                    // The item starts from the constructor's values, and only the keys copied
                    // below overwrite them.
                    BudgetMyBillItem budgetMyBillItem = new BudgetMyBillItem(null, null, null, null, null, null, null, null, null, null, null, null, 0, false, 16383);
                    try {
                        // keeps the checked JSON exception catch below reachable
                        if (false) {
                            throw (JSONException) null;
                        }
                        if (item.optString("CategoryName", "").toString() != null) {
                            // An absent key yields "", so the field becomes an empty string rather
                            // than keeping its constructor value.
                            budgetMyBillItem.categoryName = item.optString("CategoryName", "");
                        }
                        if (item.optString("Description", "").toString() != null) {
                            budgetMyBillItem.description = item.optString("Description", "");
                        }
                        if (item.optString("ImageUrl", "").toString() != null) {
                            budgetMyBillItem.imageUrl = item.optString("ImageUrl", "");
                        }
                        if (item.optString("PromotionId", "").toString() != null) {
                            // The id stays text here, unlike the int id in PromotionDetail.
                            budgetMyBillItem.promotionId = item.optString("PromotionId", "");
                        }
                        if (item.optString("Title", "").toString() != null) {
                            budgetMyBillItem.title = item.optString("Title", "");
                        }
                        if (item.optString("AddedCount", "").toString() != null) {
                            budgetMyBillItem.addedCount = item.optString("AddedCount", "");
                        }
                        if (item.optString("SavingValue", "").toString() != null) {
                            budgetMyBillItem.savingValue = item.optString("SavingValue", "");
                        }
                        if (item.optString("AccountNumber", "").toString() != null) {
                            budgetMyBillItem.accountNumber = item.optString("AccountNumber", "");
                        }
                        if (item.optString("LikeCount", "").toString() != null) {
                            budgetMyBillItem.likeCount = item.optString("LikeCount", "");
                        }
                        if (item.optString("ShareCount", "").toString() != null) {
                            budgetMyBillItem.shareCount = item.optString("ShareCount", "");
                        }
                        if (item.optString("PromotionLike", "").toString() != null) {
                            budgetMyBillItem.promotionLike = item.optString("PromotionLike", "");
                        }
                        if (item.optString("Views", "").toString() != null) {
                            budgetMyBillItem.views = item.optString("Views", "");
                        }
                        // Numbers rows from 1 in table order, so the third row gets 3. It is set
                        // only when every copy above completed.
                        budgetMyBillItem.tempPromotionId = index + 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try for every row, including rows whose copying stopped
                    // early.
                    budgetMyBillItem.syncAliases();
                    promotions.add(budgetMyBillItem);
                }
            }
        }
        // A new SavingSummary replaces the one made by the constructor, so the summary holds
        // defaults whenever Table1 is missing or empty.
        SavingSummary savingSummary = new SavingSummary();
        if (summaryTable != null && summaryTable.length() > 0) {
            // TextUtils.isEmpty skips both missing and empty values. For example,
            // {"Saving":"12.50","PeriodFrom":""} sets saving to "12.50" and leaves periodFrom at
            // its default. The first entry of Table1 must be an object, or this call throws out of
            // fromJson.
            if (!TextUtils.isEmpty(summaryTable.optJSONObject(0).optString("Saving", ""))) {
                savingSummary.saving = summaryTable.optJSONObject(0).optString("Saving", "").toString();
            }
            if (!TextUtils.isEmpty(summaryTable.optJSONObject(0).optString("PeriodFrom", ""))) {
                savingSummary.periodFrom = summaryTable.optJSONObject(0).optString("PeriodFrom", "").toString();
            }
        }
        promotionResponse.savingSummary = savingSummary;
        return promotionResponse;
    }
}
