/*
 * Shows the latest app version on the settings screen. When the server reports a version newer
 * than the built-in 1.0.7, it reveals an update button that opens the app's store listing through
 * SettingClickListener action 2. The SettingActivity passed in must have its binding set up before
 * the response arrives. A successful response with error code 0 drives the UI updates. An
 * unsuccessful HTTP response shows the network warning dialog, whose OK action is SettingRunnable
 * action 2 and closes the task. A transport failure changes nothing.
 */
package app.action;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.cj.chefgo.R;
import com.cj.chefgo.data.AppVerObjData;
import com.cj.chefgo.data.AppVerResult;
import com.cj.chefgo.view.SettingActivity;

import java.util.Objects;

import app.binding.SettingsBinding;
import dialog.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import w8.ApiCall;
import w8.ApiCallback;
import w8.ApiResponse;

public final class AppVersionCallback implements ApiCallback<AppVerResult> {
    public final SettingActivity activity;

    public AppVersionCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override  
    public void onFailure(ApiCall<AppVerResult> call, Throwable t) {
        // A failed call only checks its arguments for null, and the settings screen keeps whatever
        // it showed before.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }

    @Override  
    public void onResponse(ApiCall<AppVerResult> call, ApiResponse<AppVerResult> apiResponse) {
        String warning;
        Activity activity;
        SettingRunnable settingRunnable;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        if (apiResponse.isSuccessful()) {
            AppVerResult appVerResult = apiResponse.body;
            // A body with a nonzero error code falls through with no UI change at all, unlike the
            // HTTP error branch below.
            if (appVerResult != null && appVerResult.getIntErrCode() == 0) {
                SettingActivity settingActivity = this.activity;
                AppVerResult appVerResult2 = apiResponse.body;
                Objects.requireNonNull(settingActivity);
                // Goes on only when the body exists and its record count is not 0. A count of 0
                // leaves the subtitle and the button untouched.
                if (!(appVerResult2 != null && appVerResult2.getIntRecordCnt() == 0) && appVerResult2 != null) {
                    Iterable<AppVerObjData> objData = appVerResult2.getObjData();
                    if (objData != null) {
                        for (AppVerObjData appVerObjData : objData) {
                            appVerObjData.getTxtVersion();
                            SettingsBinding settingsBinding = settingActivity.binding;
                            if (settingsBinding == null) {
                                // The helper always throws, so the throw null after it is never
                                // reached; it only marks this path as ending.
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // With several records, each one overwrites the subtitle, so the last
                            // record iterated is the one that stays visible.
                            settingsBinding.subtitleText.setText(appVerObjData.getTxtVersion());
                            String txtVersion = appVerObjData.getTxtVersion();
                            Intrinsics.checkNotNullParameter(txtVersion, "str");
                            Intrinsics.checkNotNullParameter("1.0.7", "str");
                            // Example: "1.1.0" and "2.0" are newer than "1.0.7", so the button is
                            // shown; parts are compared as AppVersionUpdateCallback does.
                            if (AppVersionUpdateCallback.compareVersions(txtVersion, "1.0.7") > 0) {
                                SettingsBinding settingsBinding2 = settingActivity.binding;
                                if (settingsBinding2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Button button = settingsBinding2.button;
                                button.setVisibility(View.VISIBLE);
                                // Action 2 falls to the listener's store-listing branch.
                                button.setOnClickListener(new SettingClickListener(settingActivity, 2));
                            }
                        }
                    }
                }
            }
        } else {
            activity = this.activity;
            warning = activity.getString(R.string.network_warning);
            Intrinsics.checkNotNullExpressionValue(warning, "getString(R.string.network_warning)");
            String okText = this.activity.getString(R.string.ok);
            Intrinsics.checkNotNullExpressionValue(okText, "getString(R.string.ok)");
            settingRunnable = new SettingRunnable(this.activity, 2);
            DialogUtils.showConfirmDialog(activity, "", warning, okText, settingRunnable);
        }
    }
}
