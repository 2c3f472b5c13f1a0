/*
 * Implements Android's TextWatcher with no visible effect: the before and after callbacks are
 * empty, and onTextChanged only returns early when the text is null.
 */
package app.outage3;

import android.text.Editable;
import android.text.TextWatcher;

public final class EmptyTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        if (charSequence == null) return;
        charSequence.toString();
    }
}
