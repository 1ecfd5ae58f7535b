/*
 * Wraps an app bar layout whose root is a ConstraintLayout and finds its close button, a second
 * image view and its title text by id. bind() looks these up in a fixed order and stops at the
 * first one that is missing. If all are found, it passes them to the constructor, and the close
 * button and title become fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.chefgo.R;

public final class AppBarBinding implements ViewBinding {
  @NonNull
  public final  ConstraintLayout root;
  @NonNull
  public final  ConstraintLayout content;
  @NonNull
  public final  ImageView        closeButton;
  @NonNull
  public final  TextView         titleText;
  /**
   * When built by bind(), rootView and content receive the same view, so root and content refer to
   * one object.
   */
  public AppBarBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content,
      @NonNull ImageView button,
      @NonNull ImageView button2,
      @NonNull TextView textView
  ) {
    this.root = rootView;
    this.content = content;
    this.closeButton = button;
    this.titleText = textView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null it still holds the id that was
    // not found, for the error message below.
    int id;
    // The cast throws ClassCastException if the given view is not a ConstraintLayout.
    ConstraintLayout content = (ConstraintLayout) rootView;

    id = R.id.appBar_btn_close;
    ImageView button = ViewBindings.findChildViewById(rootView, id);
    if (button != null) {
      id = R.id.appBar_btn_right;
      ImageView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 != null) {
        id = R.id.appBar_title;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
          return new AppBarBinding(content, content, button, button2, textView);
        }
      }
    }
    // For example, if only the title lookup fails, id is R.id.appBar_title and the message names
    // that resource; getResourceName throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
