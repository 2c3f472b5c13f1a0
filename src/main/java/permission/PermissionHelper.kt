package permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.karumi.dexter.listener.PermissionDeniedResponse

/**
 * Runtime permissions of the location and download features. A check reports granted when every
 * permission is held. Otherwise the missing ones are requested from the system and reported as
 * denied for this attempt (permanently when the system would show no rationale), so the feature
 * falls back at once and works on the next attempt once the user has allowed them.
 */
object PermissionHelper {
    const val LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION

    private const val REQUEST_CODE = 4101

    @JvmField
    val permissions: List<String> = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    @JvmField
    val storagePermissions: List<String> = listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    @JvmStatic
    fun requestPermission(activity: Activity, permission: String, callback: PermissionCallback) {
        val denied = deniedOf(activity, listOf(permission))
        if (denied.isEmpty()) callback.onPermissionGranted() else callback.onPermissionDenied(denied)
    }

    @JvmStatic
    fun checkPermissions(activity: Activity, permissions: List<String>, listener: PermissionListener) {
        val denied = deniedOf(activity, permissions)
        if (denied.isEmpty()) listener.onPermissionGranted() else listener.onPermissionDenied(denied)
    }

    /** Tells the callback when every permission is held; otherwise asks the system for the rest. */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: List<String>, callback: PermissionResultCallback?) {
        if (deniedOf(activity, permissions).isEmpty()) callback?.onPermissionsGranted()
    }

    private fun deniedOf(activity: Activity, permissions: List<String>): List<PermissionDeniedResponse> {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return emptyList()
        val denied = missing.map {
            PermissionDeniedResponse(it, !ActivityCompat.shouldShowRequestPermissionRationale(activity, it))
        }
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        return denied
    }
}
