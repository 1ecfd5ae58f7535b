// Stand-in: zxing-android-embedded's scan options; hands on to its IntentIntegrator.
package barcode;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.HashMap;
import java.util.Map;

public final class BarcodeOptions {
    private final Activity activity;
    public final Map<String, Object> extras = new HashMap<>();
    public Class<?> captureActivity;

    public BarcodeOptions(Activity activity) {
        this.activity = activity;
    }

    /** The scan intent for captureActivity, carrying the extras. */
    public Intent createIntent() {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        if (captureActivity != null) integrator.setCaptureActivity(captureActivity);
        for (Map.Entry<String, Object> extra : extras.entrySet()) integrator.addExtra(extra.getKey(), extra.getValue());
        return integrator.createScanIntent();
    }
}
