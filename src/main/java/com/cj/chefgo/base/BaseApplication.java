package com.cj.chefgo.base;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.cj.chefgo.BuildConfig;
import com.cj.chefgo.R;

import app.callbacks.AttributionListener;
import app.callbacks.RequestErrorListener;
import app.callbacks.TaskDispatcher;

import app.push.PushService;

import u.Intrinsics;

public final class BaseApplication extends Application {
    public static final int INITIAL_VALUE = 0;
    @Override
    public void onCreate() {
        super.onCreate();
        // The push settings are static fields assigned on every process start, before any other
        // setup.
        PushService.baseUrl = "https://push.service.example:8090/spns/";
        PushService.authorization = getApplicationContext().getString(R.string.API_KEY);
        // For example, an English app name of "X" gives the channel "X_PUSH".
        PushService.channelId = getApplicationContext().getString(R.string.app_name_eng) + "_PUSH";


        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();

        if (Intrinsics.c(BuildConfig.BUILD_TYPE, "debug")) {
            appsFlyer.setDebugLog(true);
        }
        // With zero minimum time between sessions, every launch is counted as a session.
        appsFlyer.setMinTimeBetweenSessions(INITIAL_VALUE);
        // The deep-link listener is subscribed before init and start, so a link that opens the app
        // is delivered.
        appsFlyer.subscribeForDeepLink(new TaskDispatcher(this));
        appsFlyer.init(getApplicationContext().getString(R.string.APPSFLYER_KEY), new AttributionListener(), this);
        appsFlyer.start(getApplicationContext(), getString(R.string.APPSFLYER_KEY), new RequestErrorListener());
    }
}
