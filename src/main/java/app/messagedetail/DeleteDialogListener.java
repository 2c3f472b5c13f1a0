package app.messagedetail;

import android.view.View;

/**
 * OK of the alert shown after messages were deleted (mode 1): the list is loaded again so the
 * deleted messages leave it.
 */
public final class DeleteDialogListener implements View.OnClickListener {
    public final MessagesFragment fragment;
    public final int mode;

    public DeleteDialogListener(MessagesFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (this.mode == 1) {
            this.fragment.allMessages.clear();
            this.fragment.loadMessages();
        }
    }
}
