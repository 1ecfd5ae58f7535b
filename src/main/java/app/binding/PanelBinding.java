package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Exposes the panel's root layout and its button.
 */
public final class PanelBinding implements ViewBinding {
  @NonNull
  public final  ConstraintLayout root;
  @NonNull
  public final  MaterialButton   button;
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
  @Override
  public View getRoot() {
    // The root is the ConstraintLayout passed in as rootView.
    return root;
  }
}
