/*
 * Sends the budget once the budget form passes validation. It dismisses the keyboard and gives the
 * view model's setBudgetBill the slider value as text plus the fragment's notification flag. A
 * validation failure leaves everything unchanged.
 */
package app.billing4;

import com.google.android.material.slider.Slider;

import java.util.List;
import java.util.Objects;

import app.directdebit.viewmodel.BudgetViewModel;
import form.validation.FormValidator;

public final class BudgetSliderCallback implements FormValidator.ValidationListener {

    public final BudgetMyBillFragment fragment;

    public BudgetSliderCallback(BudgetMyBillFragment budgetMyBillFragment) {
        this.fragment = budgetMyBillFragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        // Nothing to do when validation fails.
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        this.fragment.dismissKeyboard();
        BudgetMyBillFragment budgetMyBillFragment = this.fragment;
        BudgetViewModel budgetViewModel = budgetMyBillFragment.viewModel;
        if (budgetViewModel != null) {
            Slider slider = budgetMyBillFragment.budgetSlider;
            // A slider at 75.5f is sent as "75.5"; with no slider the text is "null".
            String value = String.valueOf(slider != null ? Float.valueOf(slider.getValue()) : null);
            Integer flag = this.fragment.notificationFlag;
            // Throws if the fragment's onViewCreated has not yet set the flag.
            Objects.requireNonNull(flag);
            budgetViewModel.setBudgetBill(value, flag);
        }
    }
}
