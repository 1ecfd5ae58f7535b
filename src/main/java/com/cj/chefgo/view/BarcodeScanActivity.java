/*
 * Hosts the embedded barcode scanner. onCreate inflates the layout, wires the close button and the
 * other button, and hands the scanner view to a CaptureManager, which starts decoding. Each
 * lifecycle callback then forwards to that manager, so the camera follows the screen's state.
 */
package com.cj.chefgo.view;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.CaptureManager;

import app.action.ScanActivityClickListener;
import app.binding.BarcodeScannerBinding;

/**
 * The scan screen: zxing-android-embedded's capture handling on the app's scanner layout. A decoded
 * barcode goes back to the caller as SCAN_RESULT.
 */
public final class BarcodeScanActivity extends AppCompatActivity {
    public static int classInit;
    public BarcodeScannerBinding binding;
    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BarcodeScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The listener's second argument tells the buttons apart: 0 for the close button, 1 for
        // the layout's button.
        binding.appBar.closeButton.setOnClickListener(new ScanActivityClickListener(this, 0));
        binding.button.setOnClickListener(new ScanActivityClickListener(this, 1));
        capture = new CaptureManager(this, binding.scanner);
        // Must come before decode: it reads the scan settings from the launching intent and
        // restores saved state after recreation.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super, so the scanner resumes together with the activity.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes destroy to the manager so it can release what it holds for the scanner.
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees each key first; a key it does not consume falls through to the
        // activity's default handling.
        return binding.scanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
