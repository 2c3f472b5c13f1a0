/*
 * Handles upload callbacks for attachments held by a GarvaVioFragment. On a successful
 * "UPLOAD_ATTACHMENT" result it stores the returned string on the ServiceResponse under this
 * listener's key. It then compares the IntRef counter with the fragment's current attachment count
 * and submits the form once the counter reaches it. The counter is only read here.
 */
package app.upload;

import app.result.Result;

import callback.ApiCallback;

import java.util.HashMap;

import kotlin.jvm.internal.Ref.IntRef;

import kotlin.jvm.internal.Intrinsics;

import ui2.ServiceResponse;

public final class AttachmentUploadListener implements ApiCallback {

    public final GarvaVioFragment host;

    public final String attachmentKey;

    public final IntRef counter;

    public AttachmentUploadListener(GarvaVioFragment host, String attachmentKey, IntRef counter) {
        this.host = host;
        this.attachmentKey = attachmentKey;
        this.counter = counter;
    }

    @Override
    public void onEvent(String tag, Result<? extends Object> result) {
        // Failures and any other tag are ignored, so neither the response is stored nor the submit
        // check runs.
        if (result instanceof Result.Success && Intrinsics.areEqual(tag, "UPLOAD_ATTACHMENT")) {
            HashMap<String, ServiceResponse> attachments = host.attachments;
            ServiceResponse serviceResponse = attachments != null ? attachments.get(attachmentKey) : null;
            if (serviceResponse != null) {
                String response = (String) ((Result.Success) result).data;
                Intrinsics.checkNotNullParameter(response, "<set-?>");
                serviceResponse.response = response;
            }
            int uploadedCount = counter.element;
            HashMap<String, ServiceResponse> currentAttachments = host.attachments;
            // A missing map counts as size zero, so any non-negative count submits; for example,
            // count 3 with 3 attachments submits, while count 2 with 3 waits.
            if (uploadedCount >= (currentAttachments != null ? currentAttachments.size() : 0)) {
                host.submitForm();
            }
        }
    }
}
