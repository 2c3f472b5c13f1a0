package billing;

import java.util.List;

import app.billing4.BudgetMyBillFragment;
import form.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Validation result of the budget screen's manual amount: when the field is valid the budget is
 * submitted, the same way a retry of SET_BUDGET_MY_BILL_DATA does; errors are already shown on
 * the field.
 */
public final class HideShowDao implements FormValidator.ValidationListener {

    public final BudgetMyBillFragment fragment;

    public HideShowDao(BudgetMyBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        this.fragment.handleRetry("SET_BUDGET_MY_BILL_DATA");
    }
}
