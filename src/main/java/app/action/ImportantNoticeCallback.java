/*
 * Handles the important-notice check of the splash flow and, on a clean answer, starts the app
 * version check with AppVersionUpdateCallback, so the version check follows this one. A successful
 * body with error code 0 and no records chains to the version check, while a nonzero record count
 * opens a fixed error page in the dialog's web view. A nonzero error code or a missing body shows
 * the network warning with OK action 5, and an HTTP error uses action 6. A transport failure shows
 * either the warning with action 7 or the notice URL in the web view. All of those warning actions
 * close the task.
 */
package app.action;

import android.app.Activity;

import com.cj.chefgo.R;
import com.cj.chefgo.data.ImportantNoticeResult;
import com.cj.chefgo.network.ChefgoInterface;
import com.cj.chefgo.network.RetrofitClient;
import com.cj.chefgo.network.RetrofitParam;

import java.util.Objects;

import dialog.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import w8.ApiCall;
import w8.ApiCallback;
import w8.ApiResponse;

public final class ImportantNoticeCallback implements ApiCallback<ImportantNoticeResult> {
    public final SplashDialog dialog;

    public ImportantNoticeCallback(SplashDialog splashDialog) {
        this.dialog = splashDialog;
    }

    @Override  
    public void onFailure(ApiCall<ImportantNoticeResult> apiCall, Throwable t) {
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        try {
            RetrofitClient client = RetrofitClient.INSTANCE;
            ChefgoInterface retrofitAPI = client.getRetrofitAPI();
            RetrofitParam param = RetrofitParam.INSTANCE;
            // Builds a notice call with parameter 0 only to read its request URL; the call itself
            // is not enqueued here.
            String url = retrofitAPI.checkImportantNotice(param.importantNotice(0)).request().httpUrl.url;
            // Skips all UI once the activity is destroyed, so no dialog or web view is shown over
            // a finished screen.
            if (!this.dialog.activity.isDestroyed()) {
                // The URL is compared with one fixed address: a match shows the warning, and any
                // other URL is loaded in the web view.
                if (Intrinsics.areEqual(url, "https://app.service.example/App/ImportantNotice")) {
                    Activity activity = this.dialog.activity;
                    String warning = activity.getString(R.string.network_warning);
                    Intrinsics.checkNotNullExpressionValue(warning, "context.getString(R.string.network_warning)");
                    String okText = this.dialog.activity.getString(R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(okText, "context.getString(R.string.ok)");
                    DialogUtils.showConfirmDialog(activity, "", warning, okText, new DialogActionRunnable(this.dialog, 7));
                } else {
                    this.dialog.showWebView(client.getRetrofitAPI().checkImportantNotice(param.importantNotice(0)).request().httpUrl.url, false, true);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override  
    public void onResponse(ApiCall<ImportantNoticeResult> apiCall, ApiResponse<ImportantNoticeResult> apiResponse) {
        Activity activity;
        int i;
        String message;
        Intrinsics.checkNotNullParameter(apiCall, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        if (apiResponse.isSuccessful()) {
            ImportantNoticeResult importantNoticeResult = apiResponse.body;
            if (importantNoticeResult != null && importantNoticeResult.getIntErrCode() == 0) {
                ImportantNoticeResult importantNoticeResult2 = apiResponse.body;
                // The null check repeats the one above and cannot be true here, so in practice a
                // nonzero record count is what leads to the error page.
                if (importantNoticeResult2 == null || importantNoticeResult2.getIntRecordCnt() != 0) {
                    this.dialog.showWebView("https://app.service.example/Error/PM", false, true);
                } else {
                    SplashDialog splashDialog = this.dialog;
                    Objects.requireNonNull(splashDialog);
                    RetrofitClient.INSTANCE.getRetrofitAPI().checkAppVersion(RetrofitParam.INSTANCE.appVersion("A", "1.0.7")).enqueue(new AppVersionUpdateCallback(splashDialog));
                }
            } else {
                activity = this.dialog.activity;
                String warning = activity.getString(R.string.network_warning);
                Intrinsics.checkNotNullExpressionValue(warning, "context.getString(R.string.network_warning)");
                String okText = this.dialog.activity.getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(okText, "context.getString(R.string.ok)");
                DialogUtils.showConfirmDialog(activity, "", warning, okText, new DialogActionRunnable(this.dialog, 5));
            }
        } else {
            i = apiResponse.errorBody.code;
            message = apiResponse.errorBody.message;
            activity = this.dialog.activity;
            String warning = activity.getString(R.string.network_warning);
            Intrinsics.checkNotNullExpressionValue(warning, "context.getString(R.string.network_warning)");
            String okText = this.dialog.activity.getString(R.string.ok);
            Intrinsics.checkNotNullExpressionValue(okText, "context.getString(R.string.ok)");
            DialogUtils.showConfirmDialog(activity, "", warning, okText, new DialogActionRunnable(this.dialog, 6));
        }
    }
}
