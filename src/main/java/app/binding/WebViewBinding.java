/*
 * Inflates the main activity layout, whose root must be a LinearLayout, and requires a WebView
 * child with id webView. If that child is absent, a NullPointerException names the id. The binding
 * exposes the container and the web view, and getRoot returns the container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.chefgo.R;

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
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout root unattached.
    View rootView = inflater.inflate(R.layout.activity_main, null, false);
    WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.webView)));
    }
    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new WebViewBinding((LinearLayout) rootView, webView);
  }

  @NonNull
  @Override
  public View getRoot() {
    return container;
  }
}
