/*
 * Handles a tap on a message row, with the mode chosen at construction deciding what the tap
 * means. Mode 1 forwards the row's message and position to the action listener as a plain message
 * click. Any other mode takes the same path as LongClickHandler.
 */
package app.clicks2;

import android.view.View;

import app.notification.NotificationMessage;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final MessageAdapter.MessageActionListener listener;
    public final MessageAdapter.MessageViews.MessageItem data;
    public final int position;

    public ClickHandler(int mode, MessageAdapter.MessageActionListener messageActionListener, MessageAdapter.MessageViews.MessageItem messageItem, int position) {
        this.mode = mode;
        this.listener = messageActionListener;
        this.data = messageItem;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        MessageAdapter.MessageActionListener messageActionListener = this.listener;
        MessageAdapter.MessageViews.MessageItem messageItem = this.data;
        int position = this.position;
        Intrinsics.checkNotNullParameter(messageItem, "$data");
        if (mode == 1) {
            if (messageActionListener != null) {
                messageActionListener.onMessageClick(messageItem.message, position);
            }
        } else {
            NotificationMessage notificationMessage = messageItem.message;
            // Toggles isReply on the row's own message object before notifying, so the listener
            // sees the new value. The toggle happens even when no listener is set.
            notificationMessage.isReply = !notificationMessage.isReply;
            if (messageActionListener != null) {
                messageActionListener.onMessageLongClick(notificationMessage, position);
            }
        }
    }
}
