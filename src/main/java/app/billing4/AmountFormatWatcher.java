/*
 * Keeps the other-amount field of the payment amount dialog in currency form as the user types.
 * onTextChanged turns the text into digits and a dot, picks a branch by where the dot falls,
 * writes the result back and moves the cursor to the end. The watcher removes itself from the
 * field before writing and adds itself back on every path, including the catch, so its own setText
 * does not call it again. lastText records each formatted string it writes.
 */
package app.billing4;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMEditText;

import java.text.DecimalFormat;

import kotlin.text.StringsKt;

public final class AmountFormatWatcher
        implements TextWatcher {
    public final PaymentAmountDialogFragment owner;
    /**
     * Holds the previous formatted text.
     */
    public String lastText;

    public AmountFormatWatcher(PaymentAmountDialogFragment paymentAmountDialogFragment) {
        this.owner = paymentAmountDialogFragment;
        this.lastText = "";
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Reformats the typed amount as "$" with grouped digits and at most two decimals.
        String text = String.valueOf(sequence);
        // This grouping pattern has no fraction digits and is applied only to the whole part, so
        // the decimals are appended by hand below.
        DecimalFormat format = new DecimalFormat("###,###");
        // Stripping first lets text written earlier, such as "$1,234", be read as "1234" on the
        // next keystroke.
        String amount = StringsKt.replace(StringsKt.replace(text, ",", "", false), "$", "", false);
        // Both sides are stripped of "," and "$" so they hold digits and dot only.
        this.lastText = StringsKt.replace(StringsKt.replace(this.lastText, ",", "", false), "$", "", false);
        try {
            ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).removeTextChangedListener(this);
            // Decimal text is reformatted whether it grows or shrinks.
            if (StringsKt.contains(amount, ".", false)) {
                int dotIndex = StringsKt.indexOf(amount, ".", 0, false);
                String fraction = amount.substring(dotIndex);
                // fraction includes the dot, so a length of 2 or more means at least one digit
                // follows it. A trailing dot alone goes to the else branch.
                if (fraction.length() >= 2) {
                    int decimalsStart = dotIndex + 1;
                    String decimals = amount.substring(decimalsStart);
                    int decimalsLength = decimals.length();
                    String whole = amount.substring(0, dotIndex);
                    // An empty whole part, as in ".5", makes parseDouble throw. That lands in the
                    // catch and leaves the text as typed.
                    String prefix = "$" + format.format(Double.parseDouble(whole)) + ".";
                    String formatted;
                    if (decimalsLength < 3) {
                        String tail = amount.substring(decimalsStart);
                        formatted = prefix + tail;
                    } else {
                        // Trace: "1234.567" gives dotIndex 4 and three decimals, so characters 5
                        // and 6 are kept and "$1,234.56" is written. The third decimal is cut, not
                        // rounded.
                        String tail = amount.substring(decimalsStart, dotIndex + 3);
                        formatted = prefix + tail;
                    }
                    this.lastText = formatted;
                    ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).setText(formatted);
                    ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).setSelection(formatted.length());
                    ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
                } else {
                    // This branch is reached only when the dot is the last character, so decimals
                    // is empty: "1234." becomes "$1,234." and the user can keep typing.
                    String whole = amount.substring(0, dotIndex);
                    String wholeFormatted = format.format(Double.parseDouble(whole));
                    dotIndex++;
                    String decimals = amount.substring(dotIndex);
                    String formatted = "$" + wholeFormatted + "." + decimals;
                    this.lastText = formatted;
                    ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).setText(formatted);
                    ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).setSelection(formatted.length());
                    ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
                }
            } else if (TextUtils.isEmpty(amount)) {
                ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).setText(amount);
                ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
            } else {
                // Whole numbers take this path, so "12345" becomes "$12,345". Letters or other
                // non-numeric text throw here and go to the catch.
                String formatted = "$" + format.format(Double.parseDouble(amount));
                this.lastText = formatted;
                ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).setText(formatted);
                ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).setSelection(formatted.length());
                ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
            }
        } catch (Exception exception) {
            ((SCMEditText) this.owner.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
            exception.printStackTrace();
            Log.e("Exceptionn", "kotlin.Unit");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }
}
