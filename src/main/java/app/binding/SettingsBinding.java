/*
 * Inflates the settings layout and finds eight required views in one loop over a table of ids: the
 * app bar, a button, two switches and four text views. Lookups run in array order, and the first
 * null throws a NullPointerException naming that id. The found views are then cast by their index,
 * and the app bar view is wrapped by AppBarBinding.bind. The order of the ids must therefore match
 * the casts and the constructor's parameter order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.chefgo.R;

import com.google.android.material.button.MaterialButton;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final  ConstraintLayout    rootView;
  @NonNull
  public final  AppBarBinding       appBar;
  @NonNull
  public final  MaterialButton      button;
  @NonNull
  public final  SwitchCompat        switchOne;
  @NonNull
  public final  SwitchCompat        switchTwo;
  @NonNull
  public final  TextView            titleText;
  @NonNull
  public final  TextView            subtitleText;
  @NonNull
  public final  TextView            descriptionText;
  /**
   * Filled from the constructor's textView parameter, which inflate supplies from the eighth
   * lookup, R.id.textView7.
   */
  @NonNull
  public final  TextView textView7;
  public SettingsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppBarBinding appBar,
      @NonNull MaterialButton button,
      @NonNull LinearLayout headerContainer,
      @NonNull LinearLayout recommendedContainer,
      @NonNull SwitchCompat switchOne,
      @NonNull SwitchCompat switchTwo,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView descriptionText,
      @NonNull TextView textView,
      @NonNull View viewOne,
      @NonNull LinearLayout tabsContainer,
      @NonNull View viewTwo,
      @NonNull View viewThree
  ) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.button = button;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    // The parameter named textView lands in textView7; the other text fields keep their parameter
    // names.
    this.textView7 = textView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_setting, null, false);
    // Index positions are load-bearing: views[0] must be the app bar, views[1] the button,
    // views[2] and views[3] the switches, and views[4] to views[7] the texts. If this array is
    // reordered without changing the casts, the result is a ClassCastException or fields bound to
    // the wrong views.
    int[] ids = {R.id.appBar, R.id.button, R.id.switchOne, R.id.switchTwo, R.id.titleText, R.id.subtitleText,
        R.id.descriptionText, R.id.textView7};
    View[] views = new View[ids.length];
    // All eight lookups finish before AppBarBinding.bind runs, so a missing view inside the app
    // bar is reported only after every top-level id has been found.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // For example, if switchTwo is absent, i is 3, the message names R.id.switchTwo, and views
        // 4 to 7 are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The layout holds only the views that are read; the containers and dividers are not there.
    return new SettingsBinding((ConstraintLayout) rootView, AppBarBinding.bind(views[0]), (MaterialButton) views[1],
        null, null, (SwitchCompat) views[2], (SwitchCompat) views[3], (TextView) views[4], (TextView) views[5],
        (TextView) views[6], (TextView) views[7], null, null, null, null);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
