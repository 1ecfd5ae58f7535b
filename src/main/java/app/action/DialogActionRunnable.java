/*
 * Carries out the OK action of confirm dialogs raised by the splash checks, picked by an integer
 * code. Codes 1 and 2 try to open this app's store listing and then close the task. Code 3
 * dismisses the splash dialog and resumes first-launch handling. Code 0, codes 4 to 6 and every
 * other code, such as the 7 passed by ImportantNoticeCallback, close the task. The splash dialog
 * and its activity are read when run is called, so the activity must still be usable when the
 * button is pressed.
 */
package app.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class DialogActionRunnable implements Runnable {
    /**
     * Selects the branch in run; codes not listed fall to the default branch.
     */
    public final int action;
    public final SplashDialog dialog;

    public DialogActionRunnable(SplashDialog splashDialog, int action) {
        this.action = action;
        this.dialog = splashDialog;
    }

    @Override  
    public final void run() {
        SplashDialog splashDialog;
        Activity activity;
        switch (this.action) {
            case 0: {
                splashDialog = this.dialog;
                Intrinsics.checkNotNullParameter(splashDialog, "this$0");
                activity = splashDialog.activity;
                Intrinsics.checkNotNullParameter(activity, "context");
                // finishAffinity finishes this activity and the ones below it in the same task
                // that share its affinity.
                activity.finishAffinity();
                return;
            }
            case 1: {
                splashDialog = this.dialog;
                Intrinsics.checkNotNullParameter(splashDialog, "this$0");
                activity = splashDialog.activity;
                String packageName = activity.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                try {
                    // The market scheme needs an installed store app. Without one, startActivity
                    // throws ActivityNotFoundException, which is caught so the close below still
                    // runs.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // No store app: the app still closes.
                }
                // Closes the task right after trying to start the store activity, whether or not
                // it started.
                activity = splashDialog.activity;
                Intrinsics.checkNotNullParameter(activity, "context");
                activity.finishAffinity();
                return;
            }
            case 2: {
                splashDialog = this.dialog;
                Intrinsics.checkNotNullParameter(splashDialog, "this$0");
                activity = splashDialog.activity;
                String packageName = activity.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                try {
                    // Same as code 1.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // No store app: the app still closes.
                }
                activity = splashDialog.activity;
                Intrinsics.checkNotNullParameter(activity, "context");
                activity.finishAffinity();
                return;
            }
            case 3: {
                splashDialog = this.dialog;
                Intrinsics.checkNotNullParameter(splashDialog, "this$0");
                // The dialog is dismissed first, then first-launch handling runs on the same
                // splash dialog object.
                splashDialog.dismiss();
                splashDialog.handleFirstLaunch();
                return;
            }
            case 4: {
                splashDialog = this.dialog;
                Intrinsics.checkNotNullParameter(splashDialog, "this$0");
                activity = splashDialog.activity;
                Intrinsics.checkNotNullParameter(activity, "context");
                activity.finishAffinity();
                return;
            }
            case 5: {
                splashDialog = this.dialog;
                Intrinsics.checkNotNullParameter(splashDialog, "this$0");
                activity = splashDialog.activity;
                Intrinsics.checkNotNullParameter(activity, "context");
                activity.finishAffinity();
                return;
            }
            case 6: {
                splashDialog = this.dialog;
                Intrinsics.checkNotNullParameter(splashDialog, "this$0");
                activity = splashDialog.activity;
                Intrinsics.checkNotNullParameter(activity, "context");
                activity.finishAffinity();
                return;
            }
            // Also reached by code 7 from ImportantNoticeCallback.
            default: {
                splashDialog = this.dialog;
                Intrinsics.checkNotNullParameter(splashDialog, "this$0");
                activity = splashDialog.activity;
                Intrinsics.checkNotNullParameter(activity, "context");
                activity.finishAffinity();
                return;
            }
        }
    }
}
