// Stand-in for Firebase Dynamic Links (not served): resolves a long dynamic link locally to the deep link in its "link" parameter.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    /**
     * The deep link the intent's dynamic link points to; the task fails when the link carries
     * none (a short link would need the Dynamic Links service).
     */
    public Task<Uri> resolve(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
        if (link == null || link.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("No deep link in " + data));
        }
        return Tasks.forResult(Uri.parse(link));
    }

    public Task<Uri> getDynamicLink(Intent intent) {
        return resolve(intent);
    }
}
