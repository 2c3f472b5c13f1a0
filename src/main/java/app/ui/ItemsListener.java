/*
 * Callback that receives an updated list of media items.
 */
package app.ui;

import java.util.ArrayList;

import model.MediaItem;

public interface ItemsListener {
    void onItemsChanged(ArrayList<MediaItem> items);
}
