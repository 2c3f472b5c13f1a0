package app.listener;

import java.util.List;

import model.MediaItem;

/**
 * Implemented by the media picker's host activity: the selection in the media grid changed.
 */
public interface OnImageSelectListener {

    void onSelectionChanged(List<MediaItem> selectedItems);
}
