/*
 * Downloads the image behind each target's tag in the background, shrinks it to a 40 by 40 pixel
 * bitmap, keeps it in a process-wide cache keyed by that tag and attaches it to the target. Once
 * every target has been tried, the callback gets the same target list on the main thread. Targets
 * whose download or decoding failed keep whatever bitmap they had before.
 */
package account.session

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.AsyncTask
import app.data2.ImageTarget
import app.result.Result
import callbacks.ResultListener
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap

class BitmapLoadTask(val mImageTargets: List<ImageTarget>, val mCallback: ResultListener?) : AsyncTask<Void?, Void?, Result<*>?>() {

    /**
     * Cache hits skip the network entirely. A malformed URL, connection error or undecodable
     * stream is caught below and leaves that target untouched, so one bad image does not stop the
     * rest. The result is always null.
     */
    override fun doInBackground(vararg params: Void?): Result<*>? {
        var bitmap: Bitmap?
        for (imageTarget in mImageTargets) {
            if (imageTarget.tag.isNotEmptyValue()) {
                bitmap = bitmapCache[imageTarget.tag]
                if (bitmap == null) {
                    try {
                        val url = URL(imageTarget.tag)
                        val connection = url.openConnection() as HttpURLConnection
                        var input: InputStream? = null
                        try {
                        connection.doInput = true
                        connection.connect()
                        input = connection.inputStream
                        val myBitmap: Bitmap = BitmapFactory.decodeStream(input)
                            ?: throw IOException("Image could not be decoded")
                        try {
                            val width = myBitmap.width
                            val height = myBitmap.height
                            val newWidth = 40
                            val newHeight = 40
                            // Width and height are scaled separately, so the aspect ratio is not
                            // kept: a 200 by 100 image gives factors 0.2 and 0.4, and both sides
                            // end at 40 pixels.
                            val scaleWidth = newWidth.toFloat() / width
                            val scaleHeight = newHeight.toFloat() / height
                            val matrix = Matrix()
                            matrix.postScale(scaleWidth, scaleHeight)
                            bitmap = Bitmap.createBitmap(
                                myBitmap,
                                0,
                                0,
                                width,
                                height,
                                matrix,
                                false
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        } finally {
                            // Runs whether decoding succeeded or threw, so the stream is closed
                            // and the connection released in both cases.
                            input?.close()
                            connection.disconnect()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (bitmap != null) {
                    bitmapCache.put(imageTarget.tag!!, bitmap)
                    imageTarget.bitmap = bitmap
                }
            }
            bitmap = null
        }
        return null
    }

    override fun onPostExecute(result: Result<*>?) {
        if (mCallback != null) mCallback.onResult(mImageTargets)
    }

    companion object {
        /**
         * Shared by every task instance and never cleared here, so a tag downloaded once is reused
         * for the life of the process.
         */
        val bitmapCache = HashMap<String, Bitmap>()
    }

}
