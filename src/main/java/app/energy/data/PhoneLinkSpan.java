/*
 * Click handler for a text span that opens the phone dialer on a stored number through a tel: VIEW
 * intent; the span text passed to onSpanClick is ignored.
 */
package app.energy.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import spans.SpanHelper.SpanClickCallback;

public final class PhoneLinkSpan implements SpanClickCallback {
    public String phoneNumber="";
    public PhoneLinkSpan(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneLinkSpan() {
        // The no-argument constructor falls back to a fixed default number.
        phoneNumber = "14";
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Context context = widget.getContext();
        // The field is read at click time, so changing phoneNumber after construction changes the
        // number that is dialled.
        String phoneNumber = this.phoneNumber;
        if (context != null) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + phoneNumber));
            // Only start the dialer when some app can handle the tel: link
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

}
