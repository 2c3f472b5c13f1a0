package app.messagedetail;

import android.view.View;

/**
 * OK of the alert shown after the open message was deleted (mode 1): the detail screen closes,
 * back to the message list.
 */
public final class DeleteMessageClickListener implements View.OnClickListener {
    public final MessageDetailFragment fragment;
    public final int mode;

    public DeleteMessageClickListener(MessageDetailFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (this.mode == 1) {
            this.fragment.goBack();
        }
    }
}
