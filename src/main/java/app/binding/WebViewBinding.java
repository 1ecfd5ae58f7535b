package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes a LinearLayout container and the WebView inside it.
 */
public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final  LinearLayout container;
  @NonNull
  public final  WebView      webView;
  public WebViewBinding(
      @NonNull LinearLayout container,
      @NonNull WebView webView
  ) {
    this.container = container;
    this.webView = webView;
  }

  @NonNull
  @Override
  public View getRoot() {
    // The root is the outer container, not the web view.
    return container;
  }
}
