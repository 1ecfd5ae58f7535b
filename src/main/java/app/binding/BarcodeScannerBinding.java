/*
 * Inflates the barcode scan layout without a parent and finds four views in order: the app bar,
 * the instruction text, the button and the scanner view. The app bar is wrapped in its own
 * AppBarBinding. The first view that is absent ends the chain with a NullPointerException naming
 * its id. Otherwise the constructor keeps the root, the app bar binding, the button and the
 * scanner, and getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cj.chefgo.R;

import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class BarcodeScannerBinding implements ViewBinding {
  @NonNull
  public final  ConstraintLayout    rootView;
  @NonNull
  public final  AppBarBinding       appBar;
  @NonNull
  public final  MaterialButton      button;
  @NonNull
  public final  DecoratedBarcodeView scanner;
  public BarcodeScannerBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppBarBinding appBar,
      @NonNull TextView instructionText,
      @NonNull MaterialButton button,
      @NonNull DecoratedBarcodeView scanner
  ) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.button = button;
    this.scanner = scanner;
  }

  @NonNull
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's root unattached, so the caller
    // must place it itself, for example with setContentView.
    View rootView = inflater.inflate(R.layout.activity_barcode_scan, null, false);
    int id = R.id.appBar;
    View appBar = ViewBindings.findChildViewById(rootView, id);
    if (appBar != null) {
      // bind() can throw for a missing view inside the app bar before instructionText is ever
      // looked up.
      AppBarBinding appBarBinding = AppBarBinding.bind(appBar);
      id = R.id.instructionText;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText != null) {
        id = R.id.button;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
          id = R.id.scanner;
          DecoratedBarcodeView scanner = ViewBindings.findChildViewById(rootView, id);
          if (scanner != null) {
            // The cast requires the layout's root to be a ConstraintLayout, otherwise
            // ClassCastException is thrown.
            return new BarcodeScannerBinding((ConstraintLayout) rootView, appBarBinding, instructionText, button, scanner);
          }
        }
      }
    }
    // id holds the last id tried, which is the first one that was not found; for example, a
    // missing scanner gives R.id.scanner's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
