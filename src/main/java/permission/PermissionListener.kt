package permission

import com.karumi.dexter.listener.PermissionDeniedResponse

/** Outcome of PermissionHelper.checkPermissions for a group of permissions. */
interface PermissionListener {
    fun onPermissionGranted()

    fun onPermissionDenied(deniedPermissions: List<PermissionDeniedResponse>)
}
