package app.clicks;

import java.util.ArrayList;

import model.MediaItem;

/**
 * Result of the media picker: the picked items, or nothing picked.
 */
public interface MediaSelectionCallback {
    void onImagesSelected(ArrayList<MediaItem> selectedImages);

    void onSelectionEmpty();
}
