/*
 * Takes one camera photo for the media picker and returns it as a one-item list. onCreate reads
 * the picker config, then either opens the camera or asks for the camera permission, and the
 * permission answer leads to openCamera or to the snackbar. The camera's answer arrives in
 * onActivityResult, which saves the returned bitmap as a JPEG, wraps it in a MediaItem and passes
 * it to the result handler. Every failure path calls the handler's onSelectionEmpty instead.
 */
package com.pelnelio.mediapicker.ui.camera

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.clicks.ClickDispatcher
import app.clicks.MediaPickerResultHandler
import app.mediapicker.PickerConfig
import com.pelnelio.mediapicker.widget.SnackBarView
import com.pelnelio.nisource.R
import model.MediaItem
import java.io.File
import java.io.FileOutputStream

/**
 * Takes one photo with the device camera and hands it back (as "MediaPickerImages") to whoever
 * started this screen. Without the camera permission a snackbar offers the app settings
 * (ClickDispatcher type 0).
 */
class CameraActivity : AppCompatActivity() {

    lateinit var config: PickerConfig
    private val resultHandler by lazy { MediaPickerResultHandler(this) }

    companion object {
        const val REQUEST_CAPTURE = 201
        const val REQUEST_CAMERA_PERMISSION = 202
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing config extra falls back to a default PickerConfig, so the screen still starts
        // without one.
        config = intent.getParcelableExtra("MediaPickerConfig") ?: PickerConfig()
        setContentView(R.layout.activity_camera)
        // Only on a first start: after a recreation, the camera or permission request already open
        // delivers its answer to the new instance, so neither is launched twice.
        if (savedInstanceState == null) {
            if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                requestPermissions(arrayOf(android.Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
            }
        }
    }

    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app can handle the capture intent, the picker gets an empty selection;
        // startActivityForResult would otherwise throw.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE)
        } else {
            resultHandler.onSelectionEmpty()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Only one permission is asked for, so only the first result counts. An empty array,
            // given when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                (findViewById<SnackBarView>(R.id.snackbar))
                    ?.show(R.string.imagepicker_msg_no_camera_permission, ClickDispatcher(this, 0))
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAPTURE) return
        // Without an output URI the capture app returns only a small bitmap in the "data" extra.
        // Anything else there gives null and is handled like a cancel.
        val photo = data?.extras?.get("data") as? Bitmap
        if (resultCode != RESULT_OK || photo == null) {
            resultHandler.onSelectionEmpty()
            return
        }
        // The photo is saved under the picker's directory in the app's pictures folder.
        val dir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), config.directoryName ?: config.rootDirectoryName)
        dir.mkdirs()
        val file = File(dir, "IMG_" + System.currentTimeMillis() + ".jpg")
        // Quality is 90 of 100, and use closes the stream even when compress throws.
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val item = MediaItem(
            System.currentTimeMillis(), file.name, Uri.fromFile(file), file.absolutePath,
            0L, dir.name, 1, file.length()
        )
        resultHandler.onImagesSelected(arrayListOf(item))
    }
}
