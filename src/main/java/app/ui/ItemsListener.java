package app.ui;

import java.util.ArrayList;

import media.MediaItem;

/**
 * Receives the list of media items whenever it changes.
 */
public interface ItemsListener {
    void onItemsChanged(ArrayList<MediaItem> items);
}
