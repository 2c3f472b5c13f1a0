/*
 * Keeps the budget fragment's slider in step with a typed whole-dollar amount. After each edit,
 * text that parses as an integer from 1 to 200 moves the slider to that value; any other text
 * leaves it where it is.
 */
package app.billing4;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.slider.Slider;

import kotlin.jvm.internal.Intrinsics;

public final class SliderInputWatcher implements TextWatcher {
    public final BudgetMyBillFragment owner;

    public SliderInputWatcher(BudgetMyBillFragment autoPayFragment) {
        this.owner = autoPayFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        String oDollarAmount = String.valueOf(editable);
        // Empty text is skipped without trying to parse it.
        if (!Intrinsics.areEqual(oDollarAmount, "")) {
            int amount;
            try {
                // Non-integer text such as "12.5" or "abc" throws here and is ignored by
                // returning.
                amount = Integer.parseInt(String.valueOf(oDollarAmount));
            } catch (NumberFormatException e) {
                return;
            }
            // Accepts 1 to 200 inclusive, so "150" moves the slider while "0" or "250" do not.
            if (1 <= amount && amount < 201) {
                Slider slider = this.owner.budgetSlider;
                // Nothing happens while the fragment's budgetSlider is null.
                if (slider != null) {
                    slider.setValue(Float.parseFloat(String.valueOf(oDollarAmount)));
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence oDollarAmount, int p1, int p2, int p3) {
    }

    @Override
    public void onTextChanged(CharSequence oDollarAmount, int p1, int p2, int p3) {
    }
}
