/*
 * Gets a PDF into the app's cache directory and gives its local path to a LinkSelectListener
 * inside a UrlSpanHandler. onPreExecute shows the shared progress dialog. doInBackground returns
 * the cached file if one exists, or downloads the file over GET and writes it. onPostExecute
 * dismisses the dialog and calls the callback only when a non-empty path came back, so any failure
 * leaves the callback uncalled.
 */
package app.util

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import account.session.AppHelpers
import account.session.FileUtils
import account.session.trimmedOrEmpty
import app.address.ChooserUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import progress.progressDialog
import progress.showProgressDialog

class PdfDownloadTask(
    val context: Context,
    val callback: LinkSelectListener,
    val fileName: String,
    val url: String
) : AsyncTask<Void, Void, String>() {

    override fun doInBackground(vararg voids: Void): String? {
        val fileNameWithPath = FileUtils.INSTANCE.buildCachePath(fileName, "pdf")
        val cacheFile = File(context.cacheDir, ChooserUtils.concatStrings("/", fileNameWithPath))
        // A cache hit is chosen by fileName alone and skips the network, whatever the url.
        if (cacheFile.exists()) {
            return cacheFile.absolutePath
        } else {
            var connection: HttpURLConnection? = null
            var inputStream: InputStream? = null
            try {
                connection =
                    URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                // The signature header is the uppercase MD5 of the linked account's trimmed
                // customer account id, or of empty text when there is no account.
                val xSignature =
                    AppHelpers.Helper.getMd5Upper(AppHelpers.Helper.getLinkedAccount()?.customerAccountId.trimmedOrEmpty()).trimmedOrEmpty()
                connection.setRequestProperty("X-Signature", xSignature)
                connection.connect()
                System.setProperty("http.keepAlive", "false")
                inputStream = connection.inputStream as InputStream
                val disposition = connection.getHeaderField("Content-Disposition")
                if (disposition != null) {
                    disposition.contains("=")
                }
                // The whole body is buffered in memory first, read in chunks of up to 1024 bytes
                // until read returns -1.
                val outputStream = ByteArrayOutputStream()
                val buffer = ByteArray(1024) // or other buffer size
                var read: Int = 0
                while (inputStream.read(buffer, 0, buffer.size).also { read = it } != -1) {
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
                val byt = outputStream.toByteArray()
                inputStream.close()
                // The target path is rebuilt from fileName. use closes the file stream even if the
                // write throws.
                val pdfFile = File(context.cacheDir.toString() + "/" + FileUtils.INSTANCE.buildCachePath(fileName, "pdf"))
                val fileOutputStream = FileOutputStream(pdfFile)
                fileOutputStream.use { it.write(byt) }
                return pdfFile.absolutePath
            } catch (exception: Exception) {
                exception.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (ignored: Exception) {
                }
                connection?.disconnect()
            }
            return null
        }
    }

    override fun onPostExecute(file: String?) {
        super.onPostExecute(file)
        try {
            // Dismissal errors are swallowed, and the shared dialog reference is always reset to
            // null.
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
            progressDialog = null
        } catch (e: Exception) {

        }

        // A null or empty result means the download failed.
        if (!TextUtils.isEmpty(file)) {

            val span = UrlSpanHandler()
            span.url = file
            callback.onLinkSelected(span)
        }
    }

    override fun onPreExecute() {
        // The dialog is shown on the main thread before background work begins.
        showProgressDialog(context)
        super.onPreExecute()
    }
}
