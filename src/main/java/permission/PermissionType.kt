/*
 * Groups the app's runtime permissions into enum constants, each with its permission list, a label
 * string and a request code. isAccepted checks the whole list, and requestPermission asks for the
 * whole list in one system prompt under that code, so a result can be matched to its constant by
 * requestCode. permissionLabels maps single permissions to labels, so a result for one permission
 * can be shown with its own label.
 */
package permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cj.chefgo.R

enum class PermissionType(val requestCode: Int) {
    LOCATION(3) {
        override val permissions: List<String>
            get() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        override val labelRes: Int
            get() = R.string.label_permission_location
    },
    CONTACTS(2) {
        override val permissions: List<String>
            get() = listOf(Manifest.permission.READ_CONTACTS)

        override val labelRes: Int
            get() = R.string.label_permission_contact
    },
    CAMERA(1) {
        override val permissions: List<String>
            get() = listOf(Manifest.permission.CAMERA)

        override val labelRes: Int
            get() = R.string.label_permission_camera
    },
    /**
     * POST_NOTIFICATIONS exists only from API 33. InlinedApi is suppressed because the constant is
     * referenced at every API level, while the splash picks this constant only on API 33 and
     * later.
     */
    PUSH_LOCATION(7) {
        override val permissions: List<String>
            @SuppressLint("InlinedApi")
            get() = listOf(
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )

        override val labelRes: Int
            get() = R.string.label_permission_push_location
    };

    abstract val permissions: List<String>

    /** Accepted only when every permission in [permissions] is granted. */
    fun isAccepted(context: Context): Boolean {
        var accepted = true
        // Once a permission is denied, && short-circuits and the rest are not queried. For
        // example, LOCATION with fine location denied returns false without checking coarse
        // location.
        for (permission in permissions) {
            accepted = accepted && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
        return accepted
    }

    /**
     * The same map is built for every constant. Both location permissions share one label, and
     * POST_NOTIFICATIONS gets the push label, not PUSH_LOCATION's combined one.
     */
    @SuppressLint("InlinedApi")
    val permissionLabels: HashMap<String, Int> = hashMapOf(
        Manifest.permission.ACCESS_FINE_LOCATION      to R.string.label_permission_location,
        Manifest.permission.ACCESS_COARSE_LOCATION    to R.string.label_permission_location,
        Manifest.permission.READ_CONTACTS             to R.string.label_permission_contact,
        Manifest.permission.CAMERA                    to R.string.label_permission_camera,
        Manifest.permission.POST_NOTIFICATIONS        to R.string.label_permission_push
    )

    abstract val labelRes: Int

    fun requestPermission(activity: Activity) {
        // The result comes back to the activity's permission-result callback with this constant's
        // requestCode, for example 7 for PUSH_LOCATION.
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
    }

}
