/*
 * Holds a root view and, when it is a ViewGroup, the same view as container.
 */
package ui.base;

import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

    public final View root;
    /**
     * Null for non-group roots.
     */
    public ViewGroup container;

    public ViewHolder(View view) {
        this.root = view;
        if (view instanceof ViewGroup) {
            this.container = (ViewGroup) view;
        }
    }
}
