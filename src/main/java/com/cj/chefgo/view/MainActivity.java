/*
 * Builds the main WebView screen. onCreate sets up push, installs the JavaScript bridge and the
 * web clients, starts loading the page, and then shows the splash dialog, whose permission
 * callback dismisses it and requests a permission. The page's alert and confirm calls become app
 * dialogs that answer through JsResultRunnable. onNewIntent reloads the view from the new intent,
 * and onRequestPermissionsResult turns refused permissions, or a disabled GPS provider, into
 * dialogs that lead to the settings screens.
 */
package com.cj.chefgo.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.cj.chefgo.R;
import com.cj.chefgo.network.Url;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.action.MainSettingsRunnable;
import app.action.SplashDialog;
import app.binding.WebViewBinding;
import app.callbacks.JsResultRunnable;
import app.callbacks.WebClient;
import app.callbacks.WebViewActivity;
import dialog.DialogActionHandler;
import dialog.DialogUtils;
import kotlin.Unit;
import permission.PermissionType;

/**
 * The launcher: shows the splash gate over the main web page, whose JavaScript reaches the app
 * through WebAppBridge. A deep link's URL (extra deeplinkUrl) is loaded instead of the main page.
 */
public final class MainActivity extends WebViewActivity {
    public static int classInit;
    public static final String BRIDGE_NAME = "ChefgoApp";
    public WebViewBinding binding;
    public SplashDialog splashDialog;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPush();
        binding = WebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setWebView(binding.webView);
        WebSettings settings = binding.webView.getSettings();
        // JavaScript must be on for the bridge and the page's dialogs; DOM storage gives the page
        // localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The bridge is exposed to the page's scripts as window.ChefgoApp; from API 17 on, only
        // its @JavascriptInterface methods can be reached.
        binding.webView.addJavascriptInterface(new WebAppBridge(this), BRIDGE_NAME);
        binding.webView.setWebViewClient(new WebClient(this));
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The title is empty. Returning true tells WebView the app takes over the alert,
                // and the page's script waits until result is confirmed or cancelled.
                DialogUtils.showConfirmDialog(MainActivity.this, "", message, getString(R.string.ok), new JsResultRunnable(result, 0));
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // OK carries JsResultRunnable 0 and Cancel carries JsResultRunnable 1.
                // setCancelable(false) blocks back presses and taps outside, which would close the
                // dialog without running either action and leave the confirm unanswered.
                new MaterialAlertDialogBuilder(MainActivity.this, R.style.MaterialAlertDialog__Center)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, new DialogActionHandler(new JsResultRunnable(result, 0), 1))
                        .setNegativeButton(R.string.cancel, new DialogActionHandler(new JsResultRunnable(result, 1), 2))
                        .setCancelable(false)
                        .show();
                return true;
            }
        });
        // The page starts loading before the splash dialog is shown over it.
        loadPage(getIntent());
        splashDialog = new SplashDialog(this);
        // The dialog closes first, then the request for that type is made; the answer arrives in
        // onRequestPermissionsResult. Returning Unit.INSTANCE satisfies the Kotlin function type
        // from Java.
        splashDialog.permissionCallback = type -> {
            splashDialog.dismiss();
            type.requestPermission(this);
            return Unit.INSTANCE;
        };
        splashDialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls now see this intent, not the one that first launched the activity.
        setIntent(intent);
        loadPage(intent);
    }

    private void loadPage(Intent intent) {
        // A null intent, an absent extra and an empty string all fall back to Url.MAIN plus
        // Url.MAIN_INDEX.
        String deeplinkUrl = intent == null ? null : intent.getStringExtra("deeplinkUrl");
        binding.webView.loadUrl(deeplinkUrl != null && !deeplinkUrl.isEmpty() ? deeplinkUrl : Url.MAIN + Url.MAIN_INDEX);
    }

    /**
     * A denied permission offers the app's settings page (MainSettingsRunnable 0); location granted
     * with the location service off offers the location settings (1).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Gathers the labels of refused permissions into one comma-separated message.
        StringBuilder denied = new StringBuilder();
        // Bounded by both arrays, since an interrupted request can deliver empty ones.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            // Labels come only from LOCATION's table, so a refused permission outside it is
            // skipped and raises no dialog.
            Integer label = PermissionType.LOCATION.getPermissionLabels().get(permissions[i]);
            // A shared label is added once: refused permissions labelled A, A and B give "A, B".
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && label != null && denied.indexOf(getString(label)) < 0) {
                denied.append(denied.length() > 0 ? ", " : "").append(getString(label));
            }
        }
        // A refusal takes precedence; the GPS check runs only when no labelled permission was
        // refused.
        if (denied.length() > 0) {
            DialogUtils.showConfirmDialog(this, "", denied.toString(), getString(R.string.ok), new MainSettingsRunnable(this, 0));
        } else if (requestCode == PermissionType.LOCATION.getRequestCode() || requestCode == PermissionType.PUSH_LOCATION.getRequestCode()) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Only the GPS provider is checked, so network location alone still counts as off.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                DialogUtils.showConfirmDialog(this, "", getString(R.string.location_service_setting), getString(R.string.ok),
                        new MainSettingsRunnable(this, 1));
            }
        }
    }
}
