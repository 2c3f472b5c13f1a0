/*
 * Receives the number typed into the single-text-field dialog and drops every hyphen from it. It
 * stores the result in PaymentDetailsFragment.phoneNumber and redraws the fragment's rows; an
 * empty value stores an empty number.
 */
package app.billing4;

import app.velvevan.SingleTextFieldDialogFragment;
import app.text.StringUtils;
import app.text.StringUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneFormatWatcher implements SingleTextFieldDialogFragment.SingleTextFieldListener {

    public final PaymentDetailsFragment fragment;

    public PhoneFormatWatcher(PaymentDetailsFragment paymentDetailsFragment) {
        this.fragment = paymentDetailsFragment;
    }

    @Override
    public void onValueSubmitted(String itemType, String value, androidx.fragment.app.DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        PaymentDetailsFragment paymentDetailsFragment = fragment;
        String phoneNumber = "";
        if (!(value.length() == 0)) {
            // Removing every # from the mask leaves only its two hyphens, which are the characters
            // to strip.
            String replacePhoneNumberWithMask = StringUtils.replaceAll("###-###-####", "#", "", false, 4);
            StringBuilder sb = new StringBuilder();
            int length = value.length();
            int position = 0;
            // position always equals index, so each character is kept unless it is a hyphen, e.g.
            // 555-123-4567 becomes 5551234567.
            for (int index = 0; index < value.length(); index = index + 1) {
                char charAt = value.charAt(index);
                int nextPosition = position + 1;
                if (position < length && !StringUtils2.containsIgnoreCase(replacePhoneNumberWithMask, String.valueOf(charAt), true)) {
                    sb.append(value.charAt(position));
                }
                position = nextPosition;
            }
            phoneNumber = sb.toString();
        }
        Intrinsics.checkNotNull(phoneNumber);
        paymentDetailsFragment.phoneNumber = phoneNumber;
        fragment.updateDisplayedValues();
    }
}
