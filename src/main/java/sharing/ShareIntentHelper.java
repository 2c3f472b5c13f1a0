package sharing;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Keeps the clip data of a share intent in step with its EXTRA_STREAM, so the receiving app is
 * granted read access to the shared files.
 */
public final class ShareIntentHelper {

    private ShareIntentHelper() {
    }

    /**
     * Puts uris into the intent's clip data and grants read access to them.
     */
    public static void setStreamUris(Intent intent, ArrayList<Uri> uris) {
        if (uris.isEmpty()) {
            clearStreamUris(intent);
            return;
        }
        ClipData clipData = ClipData.newRawUri(null, uris.get(0));
        for (int i = 1; i < uris.size(); i++) {
            clipData.addItem(new ClipData.Item(uris.get(i)));
        }
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Removes the clip data and the read grant.
     */
    public static void clearStreamUris(Intent intent) {
        intent.setClipData(null);
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
