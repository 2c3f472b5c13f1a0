package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.pelnelio.scm.module.deeplink.DeeplinkActivity;

/**
 * A chat link resolved to a deep link: the deep link is opened (kind 4: links from the chat);
 * without one the original link is. It goes to DeeplinkActivity with the chat link as the dynamic
 * link, which that screen routes.
 */
public final class ChatUrlSuccessListener implements OnSuccessListener<Uri> {
    public final Activity activity;
    public final String url;
    public final int kind;

    public ChatUrlSuccessListener(Activity activity, String url, int kind) {
        this.activity = activity;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Uri deepLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, deepLink != null ? deepLink : Uri.parse(this.url));
        intent.setClass(this.activity, DeeplinkActivity.class).putExtra("com.pelnelio.scm.DYNAMIC_LINK", this.url);
        this.activity.startActivity(intent);
    }
}
