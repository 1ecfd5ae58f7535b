/*
 * The settings screen. onCreate wires the close button and the event-page link, sets both push
 * switches from saved preferences, and starts an asynchronous version check whose answer goes to
 * AppVersionCallback. getPushManager hands out the shared push manager and gives it an HTTP client
 * first if it has none.
 */
package com.cj.chefgo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cj.chefgo.R;
import com.cj.chefgo.network.RetrofitClient;
import com.cj.chefgo.network.RetrofitParam;

import app.action.AppVersionCallback;
import app.action.SettingClickListener;
import app.action.SettingRunnable;
import app.binding.SettingsBinding;
import app.callbacks.BasePushActivity;
import app.push.PushHttpClient;
import app.push.PushManager;
import popup.WebViewDialog;

/**
 * Settings: the server's app version (with an update button when newer), the push consent
 * switches, and the event-benefit page.
 */
public final class SettingActivity extends BasePushActivity {
    public static int classInit;
    public SettingsBinding binding;
    public WebViewDialog fullScreenWebViewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.appBar.closeButton.setOnClickListener(new SettingClickListener(this, 1));
        // a dismissed dialog's page is destroyed, so each opening gets a new dialog
        SettingClickListener openEventPage = new SettingClickListener(this, 0);
        binding.textView7.setOnClickListener(view -> {
            fullScreenWebViewDialog = new WebViewDialog(this, R.style.FullScreenDialog);
            openEventPage.onClick(view);
        });

        SharedPreferences preferences = getSharedPreferences("CHEFGO_PREFERENCE", Context.MODE_PRIVATE);
        // Only a stored "Y" turns a switch on; a missing key reads as "" and leaves it off.
        binding.switchOne.setChecked("Y".equals(preferences.getString("eventPush", "")));
        binding.switchTwo.setChecked("Y".equals(preferences.getString("orderPush", "")));
        // Attached after setChecked, so restoring the saved value does not fire it; turning the
        // switch on runs SettingRunnable 0, turning it off runs 1.
        binding.switchOne.setOnCheckedChangeListener((button, checked) -> new SettingRunnable(this, checked ? 0 : 1).run());

        // Sent on every creation with "A" and "1.0.7"; enqueue returns at once, and
        // AppVersionCallback gets the answer later.
        RetrofitClient.INSTANCE.getRetrofitAPI().checkAppVersion(RetrofitParam.INSTANCE.appVersion("A", "1.0.7"))
                .enqueue(new AppVersionCallback(this));
    }

    /** The push manager, with its HTTP client as initPush sets it. */
    public PushManager getPushManager() {
        PushManager pushManager = PushManager.getInstance(getApplicationContext());
        // The first caller creates the client from the manager's context; later callers reuse it.
        if (pushManager.apiClient == null) {
            pushManager.apiClient = new PushHttpClient(pushManager.context);
        }
        return pushManager;
    }
}
