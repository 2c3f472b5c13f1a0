package app.billing4;

import androidx.lifecycle.Observer;

/**
 * Follows the result of setting the budget amount: once the server has stored it, the budget data
 * is loaded again so the screen shows the amount now in effect.
 */
public final class BudgetObserver implements Observer<String> {
    public final BudgetMyBillFragment fragment;

    public BudgetObserver(BudgetMyBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String result) {
        this.fragment.handleRetry("GET_BUDGET_MY_BILL_DATA");
    }
}
