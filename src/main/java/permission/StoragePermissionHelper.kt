package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.karumi.dexter.listener.PermissionDeniedResponse

/**
 * The storage permissions a file download needs. When they are held the listener hears granted at
 * once; otherwise the missing ones are requested from the system under requestCode and reported
 * as denied for this attempt (permanently when the system would show no rationale).
 */
object StoragePermissionHelper {
    const val REQUEST_CODE = 4102

    @JvmStatic
    fun requestPermission(activity: Activity, requestCode: Int, listener: PermissionListener) {
        val missing = PermissionHelper.storagePermissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted()
            return
        }
        val denied = missing.map {
            PermissionDeniedResponse(it, !ActivityCompat.shouldShowRequestPermissionRationale(activity, it))
        }
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        listener.onPermissionDenied(denied)
    }
}
