/*
 * Application startup that sets the static push-service settings and then configures and starts
 * the AppsFlyer SDK. Deep-link results go to a TaskDispatcher, attribution data to an
 * AttributionListener, and start request errors to a RequestErrorListener.
 */
package com.cj.chefgo.base;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLinkResult;
import com.cj.chefgo.BuildConfig;
import com.cj.chefgo.R;

import app.callbacks.AttributionListener;
import app.callbacks.RequestErrorListener;
import app.callbacks.TaskDispatcher;

import app.push.PushService;

import kotlin.jvm.internal.Intrinsics;

public final class BaseApplication extends Application {
    public static final int INITIAL_VALUE = 0;

    /** The deep-link statuses as TaskDispatcher.onDeepLinking switches on them: FOUND 1, NOT_FOUND 2. */
    public static final class WhenMappings {
        /**
         * Indexed by status ordinal; statuses other than FOUND and NOT_FOUND keep 0.
         */
        public static final int[] $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status =
                new int[DeepLinkResult.Status.values().length];

        static {
            $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status[DeepLinkResult.Status.FOUND.ordinal()] = 1;
            $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status[DeepLinkResult.Status.NOT_FOUND.ordinal()] = 2;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The push settings are static fields assigned on every process start, before any other
        // setup.
        // The system property chefgo.pushBase points it elsewhere (the stand-in server on this machine).
        PushService.baseUrl = System.getProperty("chefgo.pushBase", "https://push.service.example:8090/spns/");
        PushService.authorization = getApplicationContext().getString(R.string.API_KEY);
        // The channel id is the English app name followed by "_PUSH".
        PushService.channelId = getApplicationContext().getString(R.string.app_name_eng) + "_PUSH";


        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();

        // Verbose SDK logging is turned on only for the debug build type.
        if (Intrinsics.areEqual(BuildConfig.BUILD_TYPE, "debug")) {
            appsFlyer.setDebugLog(true);
        }
        // Zero sets no minimum time between sessions.
        appsFlyer.setMinTimeBetweenSessions(INITIAL_VALUE);
        // The deep-link listener is subscribed before init and start, so it is in place before the
        // SDK begins work.
        appsFlyer.subscribeForDeepLink(new TaskDispatcher(this));
        appsFlyer.init(getApplicationContext().getString(R.string.APPSFLYER_KEY), new AttributionListener(), this);
        // start comes last, after every setting above, and uses the same key resource as init.
        appsFlyer.start(getApplicationContext(), getString(R.string.APPSFLYER_KEY), new RequestErrorListener());
    }
}
