package listener;

import java.util.ArrayList;

import model.MediaItem;

/**
 * Result of a media scan on the device: the items found, or the failure that ended the scan.
 */
public interface MediaLoadListener {

    void onSuccess(ArrayList<MediaItem> list);

    void onFailure(Throwable throwable);
}
