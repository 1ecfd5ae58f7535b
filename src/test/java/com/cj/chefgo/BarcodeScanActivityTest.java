/*
 * Tests the barcode screen: open() builds the main screen, checks the intent its scan options
 * create and launches BarcodeScanActivity with it. One case checks the framing arithmetic, the
 * white corner strokes drawn around a forced frame, and that a decode message ends the screen with
 * the scanned text; the other checks both close controls.
 */
package com.cj.chefgo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import com.cj.chefgo.barcode.ChefGoBarcodeView;
import com.cj.chefgo.barcode.ChefGoViewFinderView;
import com.cj.chefgo.view.BarcodeScanActivity;
import com.cj.chefgo.view.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import stubs.FakeAndroidKeyStore;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanActivityTest {
  @org.junit.BeforeClass
  public static void server() {
    // Touched once per class so the shared server exists before any main screen is set up.
    Standin.server();
    FakeAndroidKeyStore.install();   // the main screen's push set-up opens the encrypted preferences
  }

  static ActivityController<BarcodeScanActivity> open() {
    // An empty JSON answer, set before the main screen is built because its set-up may call the
    // server.
    Standin.data("{}");
    MainActivity caller = Robolectric.buildActivity(MainActivity.class).setup().get();
    Intent intent = caller.buildBarcodeOptions().createIntent();
    // The default is true, so this passes only when the options put BEEP_ENABLED false into the
    // intent.
    assertFalse(intent.getBooleanExtra("BEEP_ENABLED", true));
    assertEquals(BarcodeScanActivity.class.getName(), intent.getComponent().getClassName());
    // setup() runs create, start and resume, so the scanner views exist when the tests read
    // binding.
    return Robolectric.buildActivity(BarcodeScanActivity.class, intent).setup();
  }

  @Test
  public void scansWithTheAppsViewsAndReturnsTheResult() {
    BarcodeScanActivity activity = open().get();
    ChefGoBarcodeView barcodeView = (ChefGoBarcodeView) activity.binding.scanner.getBarcodeView();
    ChefGoViewFinderView finder = (ChefGoViewFinderView) activity.binding.scanner.getViewFinder();

    // inset by 10% of the shorter side, trimmed to a square, lifted by 30% of the gap
    assertEquals(new Rect(100, 280, 900, 1080), barcodeView.calculateFramingRect(new Rect(0, 0, 1000, 1600), new Rect(0, 0, 1000, 1600)));

    // For the framing check above: 10% of 1000 is 100, leaving 800 by 1400 from (100,100); the
    // square is 800 by 800 with 600 spare, and 30% of that, 180, goes above, giving top 280 and
    // bottom 1080. Here the frame, preview frame and preview size are written by reflection so
    // onDraw has them without a started camera.
    Rect frame = new Rect(100, 200, 900, 1000);
    ReflectionHelpers.setField(barcodeView, "framingRect", frame);
    ReflectionHelpers.setField(barcodeView, "previewFramingRect", frame);
    ReflectionHelpers.setField(barcodeView, "previewSize", new com.journeyapps.barcodescanner.Size(1000, 1600));
    List<RectF> white = new ArrayList<>();
    // A Canvas that records only white drawRect calls, so the count and coordinates cover just the
    // corner strokes.
    finder.onDraw(new Canvas() {
      @Override public void drawRect(float l, float t, float r, float b, Paint paint) {
        if (paint.getColor() == Color.WHITE) white.add(new RectF(l, t, r, b));
      }
    });
    // Two strokes per corner, one across and one down.
    assertEquals(8, white.size());
    float thick = finder.cornerThickness;
    // Each arm is 80 long in this 800-wide frame: x 100 to 180 on the first stroke, y 920 to 1000
    // on the last.
    assertEquals(new RectF(100, 200, 180, 200 + thick), white.get(0));          // top-left, across
    assertEquals(new RectF(900 - thick, 920, 900, 1000), white.get(7));         // bottom-right, down

    // The decode success message goes to the view's own result handler, and idling the main looper
    // delivers it.
    Handler results = ReflectionHelpers.getField(barcodeView, "resultHandler");
    Result decoded = new Result("8801234567890", null, null, BarcodeFormat.EAN_13);
    results.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, new BarcodeResult(decoded, null)).sendToTarget();
    ShadowLooper.idleMainLooper();
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals("8801234567890", shadowOf(activity).getResultIntent().getStringExtra("SCAN_RESULT"));
  }

  @Test
  public void closeControlsFinishTheScreen() {
    BarcodeScanActivity activity = open().get();
    // Each control gets a fresh screen, because the first click already finishes its activity.
    activity.binding.appBar.closeButton.performClick();
    assertTrue(activity.isFinishing());
    BarcodeScanActivity other = open().get();
    other.binding.button.performClick();
    assertTrue(other.isFinishing());
  }
}
