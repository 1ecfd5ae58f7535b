package app.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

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
        // Dismisses the dialog, then destroys and hides its WebView. The WebView must not be used
        // after this.
        this.dialog.dismiss();
        this.dialogBinding.webView.destroy();
        this.dialogBinding.webView.setVisibility(View.GONE);
    }
}
