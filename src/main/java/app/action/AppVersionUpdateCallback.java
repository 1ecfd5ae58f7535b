package app.action;

import android.app.Activity;

import com.cj.chefgo.R;
import com.cj.chefgo.data.AppVerObjData;
import com.cj.chefgo.data.AppVerResult;
import com.cj.chefgo.network.RetrofitClient;
import com.cj.chefgo.network.RetrofitParam;

import java.util.Objects;

import app.regex.StringPrefixes;
import dialog.DialogUtils;
import u.Checks;
import w8.ApiCall;
import w8.ApiCallback;
import w8.ApiResponse;

/**
 * Splash-time version check. The result is a forced update dialog, an optional update dialog, or a
 * continuation of first-launch handling.
 */
public final class AppVersionUpdateCallback implements ApiCallback<AppVerResult> {
    public final SplashDialog dialog;

    public AppVersionUpdateCallback(SplashDialog splashDialog) {
        this.dialog = splashDialog;
    }

    @Override  
    public void onFailure(ApiCall<AppVerResult> call, Throwable th) {
        Checks.checkNotNullParameter(call, "call");
        Checks.checkNotNullParameter(th, "t");
        th.getLocalizedMessage();
        // On failure, a web view opens the version check's own request URL. It is rebuilt from the
        // same parameters, "A" and "1.0.7"; building the request does not send it.
        this.dialog.showWebView(RetrofitClient.INSTANCE.getRetrofitAPI().checkAppVersion(RetrofitParam.INSTANCE.appVersion("A", "1.0.7")).request().httpUrl.url, false, true);
    }

    @Override  
    public void onResponse(ApiCall<AppVerResult> call, ApiResponse<AppVerResult> apiResponse) {
        Checks.checkNotNullParameter(call, "call");
        Checks.checkNotNullParameter(apiResponse, "response");
        if (apiResponse.isSuccessful()) {
            AppVerResult appVerResult = apiResponse.body;
            // When there is no body, or the error code is nonzero, the method ends here with no
            // dialog and no next step.
            if (appVerResult != null && appVerResult.getIntErrCode() == 0) {
                AppVerResult appVerResult3 = apiResponse.body;
                // Zero records means no update is offered, so startup continues.
                if (appVerResult3 != null && appVerResult3.getIntRecordCnt() == 0) {
                    this.dialog.handleFirstLaunch();
                } else {
                    SplashDialog splashDialog = this.dialog;
                    AppVerResult appVerResult4 = apiResponse.body;
                    Objects.requireNonNull(splashDialog);
                    if (appVerResult4 != null) {
                        Iterable<AppVerObjData> objData = appVerResult4.getObjData();
                        if (objData != null) {
                            // Each record is handled separately, so several records can trigger
                            // more than one dialog or handleFirstLaunch call.
                            for (AppVerObjData appVerObjData : objData) {
                                String txtVersion = appVerObjData.getTxtVersion();
                                Checks.checkNotNullParameter(txtVersion, "str");
                                // Versions are compared as numbers with dots and spaces removed
                                int parseInt = Integer.parseInt(StringPrefixes.replace(StringPrefixes.replace(txtVersion, ".", "", false, 4), " ", "", false, 4));
                                Checks.checkNotNullParameter("1.0.7", "str");
                                // Example: "1.1.0" becomes 110, which is greater than 107, so it
                                // counts as newer. "1.0.7" itself gives 107, which is not newer.
                                if (parseInt > Integer.parseInt(StringPrefixes.replace(StringPrefixes.replace("1.0.7", ".", "", false, 4), " ", "", false, 4))) {
                                    // Importance 1 takes precedence over uptViewYn. A newer
                                    // version with neither flag continues startup, just like an
                                    // older version does.
                                    if (appVerObjData.getImportance() == 1) {
                                        splashDialog.showUpdateDialog(true);
                                        continue;
                                    }
                                    if (appVerObjData.getUptViewYn() == 1) {
                                        splashDialog.showUpdateDialog(false);
                                        continue;
                                    }
                                }
                                splashDialog.handleFirstLaunch();
                            }
                        }
                    }
                }
            }
        } else {
            int code = apiResponse.errorBody.code;
            Activity activity = this.dialog.activity;
            String string = activity.getString(R.string.network_warning);
            Checks.checkNotNullExpressionValue(string, "context.getString(R.string.network_warning)");
            String string2 = this.dialog.activity.getString(R.string.ok);
            Checks.checkNotNullExpressionValue(string2, "context.getString(R.string.ok)");
            SplashDialog splashDialog2 = this.dialog;
            // Action 4 closes the app's activities once the user confirms the warning.
            DialogUtils.showConfirmDialog(activity, "", string, string2, new DialogActionRunnable(splashDialog2, 4));
        }
    }
}
