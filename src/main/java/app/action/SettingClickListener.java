/*
 * Handles taps on the settings screen, chosen by an integer code. Code 0 opens a fixed page in a
 * full-screen web view dialog with a fixed title. Code 1 closes the settings screen with a slide
 * animation. Any other code, such as the 2 passed by AppVersionCallback for its update button,
 * opens this app's store listing.
 */
package app.action;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cj.chefgo.R;
import com.cj.chefgo.view.SettingActivity;

import popup.WebViewDialog;
import kotlin.jvm.internal.Intrinsics;

public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override  
    public final void onClick(View view) {
        SettingActivity settingActivity;
        switch (this.action) {
            case 0: {
                settingActivity = this.activity;
                int i = SettingActivity.classInit;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                WebViewDialog webViewDialog = settingActivity.fullScreenWebViewDialog;
                // The dialog field must be set up before the first tap; otherwise this throws
                // instead of showing anything.
                if (webViewDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fullScreenWebViewDialog");
                    throw null;
                }
                webViewDialog.show();
                webViewDialog.getBinding().appBar.titleText.setText("이벤트 혜택 알림 받기");
                webViewDialog.loadUrl("https://app.service.example/MyPage/EnvEventBenifitPush", true, false);
                return;
            }
            case 1: {
                settingActivity = this.activity;
                int i = SettingActivity.classInit;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                settingActivity.finish();
                // Called right after finish so the closing screen leaves with the slide animations
                // instead of the default transition.
                settingActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return;
            }
            default: {
                settingActivity = this.activity;
                int i = SettingActivity.classInit;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // The store link is built from this app's own package name.
                String packageName = settingActivity.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
                // The market scheme needs an installed store app to handle it. Without one, the
                // tap does nothing.
                try {
                    settingActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                }
                return;
            }
        }
    }
}
