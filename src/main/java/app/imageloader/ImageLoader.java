/*
 * Declares the image loading contract and a helper that fills in default arguments for loadUri.
 * Callers pass a bit mask naming which arguments to replace before the call is forwarded.
 */
package app.imageloader;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

public interface ImageLoader {

    public static final class Defaults {

        // Replaces every argument whose bit is set in the mask with its default, then loads the URI
        public static void loadUri$default(ImageLoader loader, Uri uri, ImageView imageView, int placeholder, int error, BalanceInfo callback, View progressView, int mode, int mask, Object marker) {
            // Bit 4 is placeholder, 8 error, 16 callback, 32 progressView and 64 mode. For
            // example, mask 100 (4+32+64) gives placeholder -1, no progress view and mode 1, and
            // keeps error and callback.
            if ((mask & 4) != 0) {
                placeholder = -1;
            }

            if ((mask & 8) != 0) {
                error = -1;
            }

            if ((mask & 16) != 0) {
                callback = null;
            }

            if ((mask & 32) != 0) {
                progressView = null;
            }

            if ((mask & 64) != 0) {
                mode = 1;
            }

            ((GlideImageLoader) loader).loadUri(uri, imageView, placeholder, error, callback, progressView, mode);
        }

        /**
         * Same behaviour under a second name; the loader must be a GlideImageLoader or the cast in
         * loadUri$default throws ClassCastException.
         */
        public static void applyDefaults(ImageLoader loader, Uri uri, ImageView imageView, int placeholder, int error, BalanceInfo callback, View progressView, int mode, int mask, Object marker) {
            loadUri$default(loader, uri, imageView, placeholder, error, callback, progressView, mode, mask, marker);
        }

    }
}
