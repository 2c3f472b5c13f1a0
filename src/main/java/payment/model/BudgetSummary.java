/*
 * Groups promotion details with budget quarters; both lists start null until they are assigned.
 */
package payment.model;

import app.energy.data.PromotionDetail;

import java.util.ArrayList;

public final class BudgetSummary {
    public ArrayList<PromotionDetail> items;
    public ArrayList<BudgetQuarter> quarters;
}
