package app.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an edit text's content in the shape of a mask such as "###-###-####": each '#' takes one
 * entered character and every other mask character is put in by the watcher. Characters past the
 * mask's end are dropped.
 */
public final class MaskTextWatcher implements TextWatcher {
    public final EditText editText;
    public String mask;
    private boolean formatting;

    public MaskTextWatcher(EditText editText, String mask) {
        this.editText = editText;
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting || mask == null || mask.isEmpty()) {
            return;
        }
        // The entered characters are the text without the mask's literals.
        StringBuilder entered = new StringBuilder();
        for (int i = 0; i < editable.length(); i++) {
            char c = editable.charAt(i);
            if (mask.indexOf(c) < 0 || c == '#') {
                entered.append(c);
            }
        }
        StringBuilder shaped = new StringBuilder();
        int next = 0;
        for (int k = 0; k < mask.length() && next < entered.length(); k++) {
            char m = mask.charAt(k);
            if (m == '#') {
                shaped.append(entered.charAt(next++));
            } else {
                shaped.append(m);
            }
        }
        if (!shaped.toString().contentEquals(editable)) {
            formatting = true;
            editable.replace(0, editable.length(), shaped);
            formatting = false;
        }
    }
}
