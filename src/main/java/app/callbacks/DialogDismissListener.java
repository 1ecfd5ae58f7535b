package app.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;

import app.binding.WebViewDialogBinding;

public final class DialogDismissListener
implements DialogInterface.OnDismissListener {
    public final Dialog dialog;
    public final WebViewDialogBinding dialogBinding;

    public DialogDismissListener(Dialog dialog, WebViewDialogBinding webViewDialogBinding) {
        this.dialog = dialog;
        this.dialogBinding = webViewDialogBinding;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Dialog dialog = this.dialog;
        WebViewDialogBinding webViewDialogBinding = this.dialogBinding;
        // Dismisses the dialog, then destroys and hides its WebView (8 is GONE). The WebView must
        // not be used after this.
        dialog.dismiss();
        webViewDialogBinding.webView.destroy();
        webViewDialogBinding.webView.setVisibility(8);
    }
}
