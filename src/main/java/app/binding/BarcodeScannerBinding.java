package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Exposes the scanner screen's root, app bar binding, button and scanner view.
 */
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
  @Override
  public View getRoot() {
    // The root is the ConstraintLayout passed to the constructor.
    return rootView;
  }
}
