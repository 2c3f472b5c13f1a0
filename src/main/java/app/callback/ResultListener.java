/*
 * Callback that receives a MessageAttachment either as a final result or as a change.
 */
package app.callback;

import app.notification.MessageAttachment;

public interface ResultListener {
    void onResult(MessageAttachment obj);

    void onChange(MessageAttachment obj);

}
