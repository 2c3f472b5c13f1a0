/*
 * Contract for starting the media picker from a Context and PickerConfig, with picks reported to a
 * MediaSelectionCallback, or for only building its Intent.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;

import app.mediapicker.PickerConfig;

public interface MediaPickerLauncher {
    void launch(Context context, boolean debugEnabled, MediaSelectionCallback callback, PickerConfig config);

    Intent createIntent(Context context, PickerConfig config);
}
