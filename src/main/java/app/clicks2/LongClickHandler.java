/*
 * Handles a long press on a message row by flipping the message's isReply flag and reporting the
 * message and its position to the action listener as a long click.
 */
package app.clicks2;

import android.view.View;

import app.notification.NotificationMessage;
import kotlin.jvm.internal.Intrinsics;

public final class LongClickHandler implements View.OnLongClickListener {
    public final MessageAdapter.MessageViews.MessageItem data;
    public final MessageAdapter.MessageActionListener listener;
    public final int position;

    public LongClickHandler(MessageAdapter.MessageViews.MessageItem messageItem, MessageAdapter.MessageActionListener messageActionListener, int position) {
        this.data = messageItem;
        this.listener = messageActionListener;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessageAdapter.MessageViews.MessageItem messageItem = this.data;
        MessageAdapter.MessageActionListener messageActionListener = this.listener;
        int position = this.position;
        Intrinsics.checkNotNullParameter(messageItem, "$data");
        NotificationMessage notificationMessage = messageItem.message;
        // The flag changes on the message object itself before the listener runs, even with a null
        // listener, so two long presses restore the original value.
        notificationMessage.isReply = !notificationMessage.isReply;
        if (messageActionListener != null) {
            messageActionListener.onMessageLongClick(notificationMessage, position);
        }
        // Returning true consumes the event, so Android does not also deliver a normal click for
        // this press.
        return true;
    }
}
