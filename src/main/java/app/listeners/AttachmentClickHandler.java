package app.listeners;

import android.view.View;

import app.clicks2.MessageAdapter;

/**
 * Click on the attachment icon of a message row. The listener, item and position are captured
 * when the row is bound; mode 5 reports the attachment click.
 */
public final class AttachmentClickHandler implements View.OnClickListener {
    public final MessageAdapter.MessageActionListener listener;
    public final MessageAdapter.MessageViews.MessageItem data;
    public final int position;
    public final int mode;

    public AttachmentClickHandler(MessageAdapter.MessageActionListener listener, MessageAdapter.MessageViews.MessageItem data, int position, int mode) {
        this.listener = listener;
        this.data = data;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 5:
                if (this.listener != null) {
                    this.listener.onAttachmentClick(this.data.message, this.position);
                }
                break;
            default:
                break;
        }
    }
}
