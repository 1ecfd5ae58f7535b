/*
 * Decides what the splash dialog does after the server answers the app version check, and holds
 * the dotted-version comparison that AppVersionCallback also uses. A transport failure opens the
 * version-check URL in the dialog's web view. A successful body with error code 0 and no records
 * continues to first-launch handling. Otherwise each record newer than 1.0.7 opens a forced update
 * dialog when its importance is 1, or an optional one when its view flag is 1, and any other
 * record continues to first-launch handling. Error codes and HTTP errors show the network warning,
 * whose OK action 4 closes the task.
 */
package app.action;

import android.app.Activity;

import com.cj.chefgo.R;
import com.cj.chefgo.data.AppVerObjData;
import com.cj.chefgo.data.AppVerResult;
import com.cj.chefgo.network.RetrofitClient;
import com.cj.chefgo.network.RetrofitParam;

import java.math.BigInteger;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dialog.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import w8.ApiCall;
import w8.ApiCallback;
import w8.ApiResponse;

public final class AppVersionUpdateCallback implements ApiCallback<AppVerResult> {
    public final SplashDialog dialog;

    public AppVersionUpdateCallback(SplashDialog splashDialog) {
        this.dialog = splashDialog;
    }

    @Override  
    public void onFailure(ApiCall<AppVerResult> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Builds a version-check call with the same parameters ImportantNoticeCallback uses, only
        // to read the URL of its request; that URL is what the web view loads.
        this.dialog.showWebView(RetrofitClient.INSTANCE.getRetrofitAPI().checkAppVersion(RetrofitParam.INSTANCE.appVersion("A", "1.0.7")).request().httpUrl.url, false, true);
    }

    @Override  
    public void onResponse(ApiCall<AppVerResult> call, ApiResponse<AppVerResult> apiResponse) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        if (apiResponse.isSuccessful()) {
            AppVerResult appVerResult = apiResponse.body;
            if (appVerResult != null && appVerResult.getIntErrCode() == 0) {
                AppVerResult appVerResult3 = apiResponse.body;
                // With a record count of 0 the loop is skipped, and the splash flow continues
                // straight to first-launch handling.
                if (appVerResult3 != null && appVerResult3.getIntRecordCnt() == 0) {
                    this.dialog.handleFirstLaunch();
                } else {
                    SplashDialog splashDialog = this.dialog;
                    AppVerResult appVerResult4 = apiResponse.body;
                    Objects.requireNonNull(splashDialog);
                    if (appVerResult4 != null) {
                        Iterable<AppVerObjData> objData = appVerResult4.getObjData();
                        if (objData != null) {
                            // Each record is handled on its own, so a body with several records
                            // triggers one dialog or first-launch call per record.
                            for (AppVerObjData appVerObjData : objData) {
                                String txtVersion = appVerObjData.getTxtVersion();
                                Intrinsics.checkNotNullParameter(txtVersion, "str");
                                Intrinsics.checkNotNullParameter("1.0.7", "str");
                                // Example: "1.1.0" and "2.0" count as newer than "1.0.7"; "1.0.7"
                                // itself is not newer.
                                if (compareVersions(txtVersion, "1.0.7") > 0) {
                                    // Importance 1 takes priority over the view flag, and the
                                    // continue skips the handleFirstLaunch call below for this
                                    // record.
                                    if (appVerObjData.getImportance() == 1) {
                                        splashDialog.showUpdateDialog(true);
                                        continue;
                                    }
                                    if (appVerObjData.getUptViewYn() == 1) {
                                        splashDialog.showUpdateDialog(false);
                                        continue;
                                    }
                                }
                                // Reached by records that are not newer, and by newer ones whose
                                // importance and view flag are both not 1.
                                splashDialog.handleFirstLaunch();
                            }
                        }
                    }
                }
            } else {
                // No body, or a nonzero error code: the same warning as an HTTP error.
                DialogUtils.showConfirmDialog(this.dialog.activity, "", this.dialog.activity.getString(R.string.network_warning),
                        this.dialog.activity.getString(R.string.ok), new DialogActionRunnable(this.dialog, 4));
            }
        } else {
            int code = apiResponse.errorBody.code;
            Activity activity = this.dialog.activity;
            String warning = activity.getString(R.string.network_warning);
            Intrinsics.checkNotNullExpressionValue(warning, "context.getString(R.string.network_warning)");
            String okText = this.dialog.activity.getString(R.string.ok);
            Intrinsics.checkNotNullExpressionValue(okText, "context.getString(R.string.ok)");
            DialogUtils.showConfirmDialog(activity, "", warning, okText, new DialogActionRunnable(this.dialog, 4));
        }
    }

    /**
     * Compares dotted versions part by part as numbers: a part's first run of digits is its number,
     * and a missing part or one without digits counts as 0.
     */
    static int compareVersions(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        // Runs to the longer length, so a shorter version is padded with zeros: "1.0" and "1.0.0"
        // compare equal, and "1.10" beats "1.9" because 10 > 9 as numbers.
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int order = versionPart(parts, i).compareTo(versionPart(otherParts, i));
            if (order != 0) {
                return order;
            }
        }
        return 0;
    }

    private static BigInteger versionPart(String[] parts, int i) {
        // Example: "7b" gives 7 and "rc" gives 0. BigInteger keeps very long digit runs from
        // overflowing an int.
        Matcher digits = Pattern.compile("\\d+").matcher(i < parts.length ? parts[i] : "");
        return digits.find() ? new BigInteger(digits.group()) : BigInteger.ZERO;
    }
}
