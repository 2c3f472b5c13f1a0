package app.listener;

import app.media.MediaFolder;

/**
 * Implemented by the media picker's host activity: a folder of the folder list was tapped.
 */
public interface OnFolderClickListener {

    void onFolderClick(MediaFolder folder);
}
