/*
 * Callback that receives a batch of filter option items as one list.
 */
package app.fenberen;

import java.util.ArrayList;

public interface OnItemsLoadedListener {
    public void onItemsLoaded(ArrayList<FilterOptionItem> items);
}
