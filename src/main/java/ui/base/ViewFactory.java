/*
 * Factory pairing a view built from an inflater with its controller.
 */
package ui.base;

import android.view.LayoutInflater;

public interface ViewFactory<VC extends ViewHolder, CC extends BaseController> {

    VC createView(LayoutInflater inflater);

    CC createController();
}
