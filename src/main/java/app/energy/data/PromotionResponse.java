package app.energy.data;

import android.text.TextUtils;
import java.util.ArrayList;

public final class PromotionResponse {
    public ArrayList<BudgetMyBillItem> promotions = new ArrayList<>();
    public androidx.appcompat.widget.l_2 savingSummary = new androidx.appcompat.widget.l_2(null, null, 3);

    /**
     * Rows of "Table" become promotions and the first row of "Table1" fills the saving summary.
     * Either key may be absent.
     */
    public static final PromotionResponse fromJson(an.c_2 jsonObject) {
        PromotionResponse promotionResponse = new PromotionResponse();
        an.a_2 table;
        // Presence is checked first, so a missing key leaves table null, and the result then has
        // an empty promotions list.
        if (jsonObject.a.containsKey("Table")) {
            table = jsonObject.t("Table");
        } else {
            table = null;
        }
        an.a_2 summaryTable = jsonObject.a.containsKey("Table1") ? jsonObject.t("Table1") : null;
        if (table != null && table.g() > 0) {
            int count = table.g();
            for (int index = 0; index < count; index++) {
                ArrayList<BudgetMyBillItem> promotions = promotionResponse.promotions;
                if (promotions != null) {
                    an.c_2 item = table.c(index);
                    BudgetMyBillItem budgetMyBillItem = new BudgetMyBillItem(null, null, null, null, null, null, null, null, null, null, null, null, 0, false, 16383);
                    // A failure while filling a row is caught and printed, and the row is still
                    // added below. It keeps whatever fields were set before the failure and
                    // constructor values for the rest.
                    try {
                        // keeps the checked JSON exception catch below reachable
                        if (false) {
                            throw (an.b_2) null;
                        }
                        if (item.x("CategoryName", "").toString() != null) {
                            budgetMyBillItem.categoryName = item.x("CategoryName", "");
                        }
                        if (item.x("Description", "").toString() != null) {
                            budgetMyBillItem.description = item.x("Description", "");
                        }
                        if (item.x("ImageUrl", "").toString() != null) {
                            budgetMyBillItem.imageUrl = item.x("ImageUrl", "");
                        }
                        if (item.x("PromotionId", "").toString() != null) {
                            budgetMyBillItem.promotionId = item.x("PromotionId", "");
                        }
                        if (item.x("Title", "").toString() != null) {
                            budgetMyBillItem.title = item.x("Title", "");
                        }
                        if (item.x("AddedCount", "").toString() != null) {
                            budgetMyBillItem.addedCount = item.x("AddedCount", "");
                        }
                        if (item.x("SavingValue", "").toString() != null) {
                            budgetMyBillItem.savingValue = item.x("SavingValue", "");
                        }
                        if (item.x("AccountNumber", "").toString() != null) {
                            budgetMyBillItem.accountNumber = item.x("AccountNumber", "");
                        }
                        if (item.x("LikeCount", "").toString() != null) {
                            budgetMyBillItem.likeCount = item.x("LikeCount", "");
                        }
                        if (item.x("ShareCount", "").toString() != null) {
                            budgetMyBillItem.shareCount = item.x("ShareCount", "");
                        }
                        if (item.x("PromotionLike", "").toString() != null) {
                            budgetMyBillItem.promotionLike = item.x("PromotionLike", "");
                        }
                        if (item.x("Views", "").toString() != null) {
                            budgetMyBillItem.views = item.x("Views", "");
                        }
                        // tempPromotionId is the 1-based row position, unrelated to PromotionId:
                        // the third row gets 3.
                        budgetMyBillItem.tempPromotionId = index + 1;
                    } catch (an.b_2 e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    promotions.add(budgetMyBillItem);
                }
            }
        }
        // A fresh summary always replaces the one made by the field initializer, even when Table1
        // is absent.
        androidx.appcompat.widget.l_2 savingSummary = new androidx.appcompat.widget.l_2(null, null, 3);
        if (summaryTable != null && summaryTable.g() > 0) {
            // Only non-empty Saving and PeriodFrom overwrite the summary. Otherwise the fields
            // keep their constructor values.
            if (!TextUtils.isEmpty(summaryTable.c(0).x("Saving", ""))) {
                savingSummary.r = summaryTable.c(0).x("Saving", "").toString();
            }
            if (!TextUtils.isEmpty(summaryTable.c(0).x("PeriodFrom", ""))) {
                savingSummary.s = summaryTable.c(0).x("PeriodFrom", "").toString();
            }
        }
        promotionResponse.savingSummary = savingSummary;
        return promotionResponse;
    }
}
