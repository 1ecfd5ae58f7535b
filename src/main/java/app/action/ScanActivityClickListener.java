/*
 * Click listener for the barcode scan screen whose two branches, code 0 and any other code, close
 * the screen the same way.
 */
package app.action;

import android.view.View;

import com.cj.chefgo.view.BarcodeScanActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScanActivityClickListener implements View.OnClickListener {
    public final int action;
    public final BarcodeScanActivity activity;

    public ScanActivityClickListener(BarcodeScanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        BarcodeScanActivity barcodeScanActivity;
        switch (this.action) {
            case 0: {
                barcodeScanActivity = this.activity;
                int i = BarcodeScanActivity.classInit;
                Intrinsics.checkNotNullParameter(barcodeScanActivity, "this$0");
                // finishAndRemoveTask finishes the activity and removes its whole task, so it also
                // drops out of the recent-apps list.
                barcodeScanActivity.finishAndRemoveTask();
                return;
            }
            default: {
                barcodeScanActivity = this.activity;
                int i = BarcodeScanActivity.classInit;
                Intrinsics.checkNotNullParameter(barcodeScanActivity, "this$0");
                // Same close as code 0, whatever code was passed.
                barcodeScanActivity.finishAndRemoveTask();
                return;
            }
        }
    }
}
