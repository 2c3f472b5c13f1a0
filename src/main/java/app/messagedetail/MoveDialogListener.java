package app.messagedetail;

import android.view.View;

/**
 * OK of the alert shown after messages were moved back from the trash (mode 1): the list is
 * loaded again so it shows where they are now.
 */
public final class MoveDialogListener implements View.OnClickListener {
    public final MessagesFragment fragment;
    public final int mode;

    public MoveDialogListener(MessagesFragment fragment, int mode) {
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
