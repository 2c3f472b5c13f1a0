package app.media;

import java.util.ArrayList;
import java.util.List;

import model.MediaItem;

/**
 * One folder (bucket) of the device's media, with the items found in it.
 */
public final class MediaFolder {
    public final long bucketId;
    public final String name;
    public final List<MediaItem> media = new ArrayList<>();

    public MediaFolder(long bucketId, String name) {
        this.bucketId = bucketId;
        this.name = name;
    }
}
