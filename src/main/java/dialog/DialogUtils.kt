/*
 * Shows a one-button alert that cannot be cancelled, with an optional title, only while the
 * activity is not finishing. A button press goes to the given Runnable through DialogActionHandler
 * with code 0. After showing, the dialog is restyled: the neutral button is stretched to full
 * width and centred, and the message text gets a fixed font at 13dp.
 */
@file:JvmName("DialogUtils")

package dialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import android.app.Activity
import android.content.DialogInterface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.cj.chefgo.R

fun showConfirmDialog(context: Activity, title: String?, message: String?, buttonText: String?, handler: Runnable?) {
    if (!context.isFinishing) {
        val builder = AlertDialogBuilder(context, R.style.MaterialAlertDialog__Center)
        if (!title.isNullOrEmpty()) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setNeutralButton(buttonText, DialogActionHandler(handler, 0))
        builder.setCancelable(false)
        builder.create()
        // getButton returns the button only once the dialog has been created, so the styling runs
        // on the dialog returned by show().
        builder.show().apply {
            val button = this.getButton(DialogInterface.BUTTON_NEUTRAL)
            // The cast assumes the button bar lays out its buttons in a LinearLayout.
            val layoutParams = button.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            button.layoutParams = layoutParams
            val tvTitle = this.findViewById<View>(android.R.id.message) as TextView
            tvTitle.let {
                it.typeface = ResourcesCompat.getFont(context, R.font.spoqa_han_sans_neo_regular)
                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            }
        }
    }
}
