/*
 * Request listener whose success and error callbacks both do nothing.
 */
package app.callbacks;

import com.appsflyer.attribution.AppsFlyerRequestListener;

public final class RequestErrorListener
implements AppsFlyerRequestListener {
    @Override
    public void onError(int code, String errorDesc) {
    }

    @Override
    public void onSuccess() {
    }
}
