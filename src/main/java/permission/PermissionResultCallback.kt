package permission

/**
 * Told once every permission asked for is held, or which ones were refused.
 */
interface PermissionResultCallback {
    fun onPermissionsGranted()

    fun onPermissionsDenied(permissions: List<String>) {
    }
}
