/*
 * Attribution conversion listener whose four callbacks all have empty bodies, so conversion data,
 * app-open attribution and failures are received and dropped.
 */
package app.callbacks;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public final class AttributionListener
implements AppsFlyerConversionListener {
    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
    }

    @Override
    public void onAttributionFailure(String error) {
    }

    @Override
    public void onConversionDataFail(String error) {
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
    }
}
