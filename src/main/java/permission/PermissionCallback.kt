package permission

import com.karumi.dexter.listener.PermissionDeniedResponse

/** Outcome of PermissionHelper.requestPermission for one permission. */
interface PermissionCallback {
    fun onPermissionGranted()

    fun onPermissionDenied(deniedPermissions: List<PermissionDeniedResponse>)
}
