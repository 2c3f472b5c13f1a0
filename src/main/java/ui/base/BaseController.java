/*
 * Controller base holding a mutable view, set after construction via setView.
 */
package ui.base;

public abstract class BaseController<VC extends ViewHolder> {

    public VC view;

    public BaseController() {

    }

    public void setView(VC view) {
        this.view = view;
    }
}
