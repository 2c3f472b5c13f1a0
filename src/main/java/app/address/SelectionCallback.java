/*
 * Callback handed an ArrayList of OptionItem objects in one call.
 */
package app.address;

import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;

public interface SelectionCallback {
    void onItemsSelected(ArrayList<OptionItem> arrayList);
}
