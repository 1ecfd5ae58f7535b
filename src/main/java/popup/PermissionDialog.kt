/*
 * Inflates the panel's binding once, shows it as the content and makes the dialog uncancellable,
 * so back presses and outside taps leave it open.
 */
package popup

import android.app.Activity
import android.app.Dialog
import app.binding.PanelBinding

/**
 * The first-launch panel that tells which permissions the app asks for; the caller wires its button.
 */
class PermissionDialog(activity: Activity, theme: Int) : Dialog(activity, theme) {
    val dialogBinding: PanelBinding = PanelBinding.inflate(activity.layoutInflater)

    init {
        setContentView(dialogBinding.root)
        setCancelable(false)
    }
}
