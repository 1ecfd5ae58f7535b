/*
 * Opens a system settings screen from the main activity. Code 0 shows this app's details page in
 * the system settings, and any other code opens the location settings.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.cj.chefgo.view.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainSettingsRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;

    public MainSettingsRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override  
    public final void run() {
        MainActivity mainActivity;
        switch (this.action) {
            case 0: {
                mainActivity = this.activity;
                int i = MainActivity.classInit;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(
                        new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", mainActivity.getPackageName(), null)));
                return;
            }
            default: {
                mainActivity = this.activity;
                int i = MainActivity.classInit;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
            }
        }
    }
}
