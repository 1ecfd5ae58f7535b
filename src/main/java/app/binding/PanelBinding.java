/*
 * Inflates the permission dialog layout and requires only a view with id button. If it is absent,
 * a NullPointerException names that id. Of the thirteen constructor parameters, only the root and
 * the button reach fields, so the binding exposes exactly those two. getRoot returns the inflated
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.chefgo.R;

import com.google.android.material.button.MaterialButton;

public final class PanelBinding implements ViewBinding {
  @NonNull
  public final  ConstraintLayout root;
  @NonNull
  public final  MaterialButton   button;
  /**
   * Only rootView and button are assigned; the other parameters do not reach any field.
   */
  public PanelBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView,
      @NonNull LinearLayout pathInfo,
      @NonNull MaterialButton button,
      @NonNull ImageView imageView3,
      @NonNull LinearLayout imageContainer,
      @NonNull View viewTwo,
      @NonNull View viewThree,
      @NonNull ImageView arrowTwo,
      @NonNull LinearLayout pathContainer,
      @NonNull ImageView arrowThree,
      @NonNull LinearLayout pathThree,
      @NonNull LinearLayout pathFour
  ) {
    this.root = rootView;
    this.button = button;
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the unattached layout root. That root is later
    // cast to ConstraintLayout, which throws ClassCastException if the layout's root is another
    // type.
    View rootView = inflater.inflate(R.layout.dialog_permission, null, false);
    // A single lookup needs no shared id variable, so the error message below refers to
    // R.id.button directly.
    MaterialButton button = ViewBindings.findChildViewById(rootView, R.id.button);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button)));
    }
    // The panel's layout holds only the views that are read; the others are not there.
    return new PanelBinding((ConstraintLayout) rootView, null, null, button, null, null, null, null, null, null, null, null, null);
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
