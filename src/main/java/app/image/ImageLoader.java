package app.image;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads media thumbnails into image views, cropped to fill the view. The thumbnail is first shown
 * at 1/sizeDivisor of its size while the full image loads.
 */
public final class ImageLoader {
    public final int sizeDivisor;

    public ImageLoader(int sizeDivisor) {
        this.sizeDivisor = sizeDivisor;
    }

    public void load(Uri uri, ImageView imageView) {
        Glide.with(imageView)
                .load(uri)
                .apply(RequestOptions.centerCropTransform())
                .thumbnail(1f / Math.max(1, sizeDivisor))
                .into(imageView);
    }
}
