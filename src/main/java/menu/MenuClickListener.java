/*
 * Forwards a chosen item to the PopupMenu's own listener, if one is set, and then dismisses the
 * menu, so the listener runs while the menu is still open.
 */
package menu;

public final class MenuClickListener implements PopupMenu.ActionPopupListener {
    public final PopupMenu menu;

    public MenuClickListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemSelected(MenuItem item) {
        PopupMenu.ActionPopupListener listener = menu.listener;
        if (listener != null) {
            listener.onItemSelected(item);
        }
        menu.dismiss();
    }
}
