package legal;

import android.view.View;

import app.legal.MenuFragment;

/**
 * Retry action of the error snackbar on the menu: fetches the unread message count again.
 */
public final class MenuRetryListener implements View.OnClickListener {
    public final MenuFragment fragment;
    public final int kind;

    public MenuRetryListener(MenuFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.fragment.fetchMailCount();
    }
}
