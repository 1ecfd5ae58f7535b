/*
 * WebView client for the web activity that hands URL loading decisions to the activity and reacts
 * to failed lookups. When the host of the main page cannot be resolved, it loads the bundled error
 * page and shows a one-button dialog with a network warning, running a CloseAppRunnable built on
 * the activity as its action. Both shouldOverrideUrlLoading overloads send the URL to the
 * activity's shouldOverrideUrl, whose result decides whether the WebView loads it itself.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cj.chefgo.R;

import dialog.DialogUtils;

public final class WebClient
extends WebViewClient {
    public static final int ERROR_NONE = 0;
    public final WebViewActivity host;

    public WebClient(WebViewActivity webViewActivity) {
        this.host = webViewActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        // The page's own host could not be looked up (not that of one of its images or
        // scripts), so show the offline page and a warning.
        if (error != null && error.getErrorCode() == ERROR_HOST_LOOKUP && (request == null || request.isForMainFrame())) {
            if (webView != null) {
                // The error page is loaded from the app's assets, so it shows without a network.
                webView.loadUrl("file:///android_asset/error.html");
            }
            String message = this.host.getString(R.string.network_warning);
            String okText = this.host.getString(R.string.ok);
            // The dialog has an empty title and uses localized texts from resources.
            DialogUtils.showConfirmDialog(this.host, "", message, okText,
                    new CloseAppRunnable(this.host));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // String.valueOf turns a null request into the string "null", so the activity always
        // receives a non-null string.
        return this.host.shouldOverrideUrl(String.valueOf(webResourceRequest == null ? null : webResourceRequest.getUrl()));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return this.host.shouldOverrideUrl(url);
    }
}
