/*
 * Inflates its layout once and wires dismissal in init; loadUrl then sets both buttons' visibility
 * and click handling and opens the page with JavaScript on.
 */
package popup

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.View
import app.binding.WebViewDialogBinding
import app.callbacks.ClickListener
import app.callbacks.DialogDismissListener

/**
 * A full-screen dialog with an app bar and a web page. Dismissing it destroys the page.
 */
class WebViewDialog(activity: Activity, theme: Int) : Dialog(activity, theme) {
    val binding: WebViewDialogBinding = WebViewDialogBinding.inflate(activity.layoutInflater)

    init {
        setContentView(binding.root)
        // Installed once in init, so every dismissal, whether from a button or elsewhere, goes
        // through this one listener.
        setOnDismissListener(DialogDismissListener(this, binding))
    }

    /**
     * Loads url. canClose shows the app bar's close button; isNotice shows the confirm button. Both
     * dismiss the dialog.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun loadUrl(url: String, canClose: Boolean, isNotice: Boolean) {
        binding.appBar.closeButton.visibility = if (canClose) View.VISIBLE else View.GONE
        // Attached even when the button is hidden, so visibility alone decides whether it can be
        // pressed.
        binding.appBar.closeButton.setOnClickListener(ClickListener(this))
        binding.confirmButton.visibility = if (isNotice) View.VISIBLE else View.GONE
        binding.confirmButton.setOnClickListener(ClickListener(this))
        // Enabled before loadUrl so scripts already run on the first load.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(url)
    }
}
