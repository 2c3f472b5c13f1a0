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
    public void onValueSubmitted(String str, String str2, androidx.fragment.app.DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(str, "itemType");
        PaymentDetailsFragment paymentDetailsFragment = fragment;
        String str3 = "";
        if (!(str2.length() == 0)) {
            String replacePhoneNumberWithMask = StringUtils.replaceAll("###-###-####", "#", "", false, 4);
            StringBuilder sb = new StringBuilder();
            int length = str2.length();
            int i = 0;
            for (int i2 = 0; i2 < str2.length(); i2 = i2 + 1) {
                char charAt = str2.charAt(i2);
                int i3 = i + 1;
                if (i < length && !StringUtils2.containsIgnoreCase(replacePhoneNumberWithMask, String.valueOf(charAt), true)) {
                    sb.append(str2.charAt(i));
                }
                i = i3;
            }
            str3 = sb.toString();
        }
        Intrinsics.checkNotNull(str3);
        paymentDetailsFragment.phoneNumber = str3;
        fragment.updateDisplayedValues();
    }
}
