/*
 * Inflates the full-screen dialog layout and finds, in order, the app bar (wrapped by
 * AppBarBinding.bind), the confirm button and the web view. The first absent view ends the chain,
 * and the shared id variable names it in a NullPointerException. The constructor, declared after
 * inflate, keeps all four parts as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.chefgo.R;
import com.google.android.material.button.MaterialButton;

public final class WebViewDialogBinding implements ViewBinding {
  @NonNull
  public final  ConstraintLayout root;
  @NonNull
  public final  AppBarBinding    appBar;
  @NonNull
  public final  MaterialButton   confirmButton;
  @NonNull
  public final  WebView          webView;
  @NonNull
  public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_fullscreen_appbar_webview, null, false);
    // id is reassigned before each lookup, so after any failed check it holds the id that was
    // missing.
    int id;
    id = R.id.appBar;
    View appBar = ViewBindings.findChildViewById(rootView, id);
    if (appBar != null) {
      // bind() can throw for a view missing inside the app bar before the confirm button is looked
      // up.
      AppBarBinding appBarBinding = AppBarBinding.bind(appBar);
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton != null) {
        id = R.id.webView;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
          return new WebViewDialogBinding((ConstraintLayout) rootView, appBarBinding, confirmButton, webView);
        }
      }
    }
    // For example, if only the web view is absent, id is R.id.webView and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The parameter named button becomes confirmButton; the root must already be a ConstraintLayout,
   * which inflate ensures with a cast.
   */
  public WebViewDialogBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppBarBinding appBar,
      @NonNull MaterialButton button,
      @NonNull WebView webView
  ) {
    this.root = rootView;
    this.appBar = appBar;
    this.confirmButton = button;
    this.webView = webView;
  }
}
