/*
 * Click listener with two behaviours chosen by its constructor. A plain dialog is dismissed when
 * clicked. A splash dialog asks its permission callback for a permission type that depends on the
 * Android version, and nothing happens when no callback is set.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

import app.action.SplashDialog;
import permission.PermissionType;

public final class ClickListener
implements View.OnClickListener {
    /**
     * 0 when built with a plain Dialog and 1 when built with a SplashDialog; it decides how target
     * is cast.
     */
    public final int mode;
    public final Object target;

    public ClickListener(Dialog dialog) {
        this.mode = 0;
        this.target = dialog;
    }

    public ClickListener(SplashDialog splashDialog) {
        this.mode = 1;
        this.target = splashDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
            }
            default: {
                SplashDialog splashDialog = (SplashDialog) this.target;
                PermissionType permissionType;
                // API level 33 and above requests PUSH_LOCATION, which is used in place of
                // LOCATION on those versions; lower levels request LOCATION alone.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (splashDialog.permissionCallback == null) {
                        return;
                    }
                    permissionType = PermissionType.PUSH_LOCATION;
                } else {
                    if (splashDialog.permissionCallback == null) {
                        return;
                    }
                    permissionType = PermissionType.LOCATION;
                }
                splashDialog.permissionCallback.invoke(permissionType);
                return;
            }
        }
    }
}
