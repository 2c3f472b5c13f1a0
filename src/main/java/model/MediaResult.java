package model;

import java.util.List;

/**
 * What the media picker shows: the scan state and the media found so far.
 */
public final class MediaResult {
    public final MediaState state;
    public final List<MediaItem> media;

    public MediaResult(MediaState state, List<MediaItem> media) {
        this.state = state;
        this.media = media;
    }
}
