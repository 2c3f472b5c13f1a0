/*
 * A tagged holder of a Bitmap that can be read and replaced.
 */
package app.data2;

import android.graphics.Bitmap;

public interface ImageTarget {
    String getTag();

    Bitmap getBitmap();

    void setBitmap(Bitmap setBitmap);
}
