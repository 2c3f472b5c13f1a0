/*
 * Slider touch listener for the budget screen that writes the slider value into the manual entry
 * field when a drag ends, truncated to a whole number, so 42.7 becomes "42". Starting a drag does
 * nothing.
 */
package app.billing4;

import com.google.android.material.slider.Slider;

import app.form.InputFieldController;
import com.google.android.material.slider.BaseOnSliderTouchListener;

public final class SliderValueListener implements Slider.OnSliderTouchListener {
    public final BudgetMyBillFragment fragment;

    public SliderValueListener(BudgetMyBillFragment budgetMyBillFragment) {
        this.fragment = budgetMyBillFragment;
    }


    @Override
    public void onStopTrackingTouch(Slider obj) {
        Slider slider = (Slider) obj;
        InputFieldController manualSetField = this.fragment.manualSetController;
        if (manualSetField != null) {
            manualSetField.editText.setText(String.valueOf((int) slider.getValue()));
        }
    }

    @Override
    public void onStartTrackingTouch(Slider obj) {
    }
}
