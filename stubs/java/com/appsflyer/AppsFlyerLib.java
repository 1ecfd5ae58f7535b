// Stand-in: AppsFlyer attribution (an ad service, not rebuilt). Sends nothing anywhere: it keeps the
// deep-link listener and the logged events in memory, and answers start with success.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLinkListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    public DeepLinkListener deepLinkListener;
    public final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());
    public boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debug) {
    }

    public void setMinTimeBetweenSessions(int seconds) {
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    /**
     * The dev key and conversion listener are ignored, so no conversion callback ever fires,
     * unlike AppsFlyer, which reports conversion data to that listener.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        started = true;
        if (listener != null) listener.onSuccess();
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        events.add(new Object[] {name, values});
    }

    public void updateServerUninstallToken(Context context, String token) {
    }
}
