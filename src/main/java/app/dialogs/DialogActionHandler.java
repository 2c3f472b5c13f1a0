package app.dialogs;

import android.view.View;

import app.ui.BaseFragment;

/**
 * OK button of an alert saying the screen's service is not available: the screen is left. The
 * mode is the one its caller chose.
 */
public final class DialogActionHandler implements View.OnClickListener {
    public final BaseFragment owner;
    public final int mode;

    public DialogActionHandler(BaseFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        owner.goBack();
    }
}
