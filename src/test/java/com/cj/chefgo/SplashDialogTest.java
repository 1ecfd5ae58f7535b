/*
 * Walks MainActivity's launch splash through each outcome: a rooted device, no network, a
 * maintenance notice, server and version error codes, forced and optional updates, and the
 * first-launch permission panel. Each test sets the Standin answer, starts the activity, which
 * shows the splash at once, and then reads the alert, dialog or permission request that results.
 * awaitAlert skips the splash itself, because SplashDialog also counts as an AlertDialog.
 */
package com.cj.chefgo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.cj.chefgo.view.MainActivity;
import app.action.SplashDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import permission.PermissionType;
import stubs.FakeAndroidKeyStore;

@RunWith(RobolectricTestRunner.class)
public class SplashDialogTest {
  @BeforeClass
  public static void server() {
    Standin.server();
    FakeAndroidKeyStore.install();   // the main screen's push set-up opens the encrypted preferences
  }

  /** The main screen as the launcher starts it: it shows the splash at once. */
  static MainActivity start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Idling runs the splash's posted work before the test looks at the result.
    ShadowLooper.idleMainLooper();
    return activity;
  }

  static AlertDialog awaitAlert() {
    Standin.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof SplashDialog));
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** The network warning is up, and its OK closes the app. */
  static void assertWarningClosesApp(MainActivity activity) {
    AlertDialog dialog = awaitAlert();
    assertEquals(activity.getString(R.string.network_warning), message(dialog));
    // The neutral button is the warning's only action.
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
  }

  static String message(AlertDialog dialog) {
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  @Test
  public void rootedDeviceShowsToastAndCloses() {
    String tags = Build.TAGS;
    // test-keys in Build.TAGS makes the device count as rooted; the old value is restored in
    // finally so later tests see a normal device.
    ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys,test-keys");
    try {
      MainActivity activity = start();
      assertEquals(activity.getString(R.string.rooting_warning), ShadowToast.getTextOfLatestToast());
      assertTrue(activity.isFinishing());
    } finally {
      ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
    }
  }

  @Test
  public void offlineShowsWarningWhoseOkCloses() {
    Context app = RuntimeEnvironment.getApplication();
    // Both the default network and the active network info are cleared, so the check finds no
    // connection whichever one it reads.
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    MainActivity activity = start();
    assertWarningClosesApp(activity);
  }

  @Test
  public void noticeOpensErrorPageWithoutCloseButton() {
    // Any notice in the answer leads to the error page instead of the app.
    Standin.data("{\"notices\":[{\"txtTitle\":\"maintenance\"}]}");
    MainActivity activity = start();
    SplashDialog splash = activity.splashDialog;
    Standin.await(() -> splash.webViewDialog.isShowing());
    assertEquals("https://app.service.example/Error/PM", shadowOf(splash.webViewDialog.getBinding().webView).getLastLoadedUrl());
    // With the close button hidden, the notice page cannot be dismissed.
    assertEquals(View.GONE, splash.webViewDialog.getBinding().appBar.closeButton.getVisibility());
    // The notice request is the first one the splash sends.
    assertTrue(Standin.server().requests.get(0).startsWith("POST /App/ImportantNotice"));
  }

  @Test
  public void serverErrorCodeShowsWarningThatCloses() {
    Standin.data("{\"intErrCode\":9}");
    MainActivity activity = start();
    assertWarningClosesApp(activity);
  }

  @Test
  public void versionCheckErrorCodeShowsWarningThatCloses() {
    Standin.data("{\"versionsErrCode\":9}");
    assertWarningClosesApp(start());
  }

  @Test
  public void versionsCompareByParts() {
    // 2.0 is newer than 1.0.7 on its first part despite having fewer parts, and importance 1
    // brings up the important-update alert even with uptViewYn 0.
    Standin.data("{\"versions\":[{\"txtVersion\":\"2.0\",\"importance\":1,\"uptViewYn\":0}]}");
    MainActivity activity = start();
    assertEquals(activity.getString(R.string.important_update), message(awaitAlert()));
  }

  @Test
  public void forcedUpdateOpensStoreAndCloses() {
    // 1.0.8 > 1.0.7 with importance 1, so the update is forced.
    Standin.data("{\"versions\":[{\"txtVersion\":\"1.0.8\",\"importance\":1,\"uptViewYn\":1}]}");
    MainActivity activity = start();
    AlertDialog dialog = awaitAlert();
    assertEquals(activity.getString(R.string.important_update), message(dialog));
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("market://details?id=com.cj.chefgo", shadowOf(activity).getNextStartedActivity().getDataString());
    assertTrue(activity.isFinishing());
    // Exactly two requests, so nothing further is sent once the app closes for the update.
    assertEquals(2, Standin.server().requests.size());
  }

  @Test
  public void optionalUpdateCancelGoesOnToFirstLaunch() {
    // importance 0 makes the update optional, so the alert offers a cancel that goes on with the
    // launch.
    Standin.data("{\"versions\":[{\"txtVersion\":\"1.1.0\",\"importance\":0,\"uptViewYn\":1}]}");
    MainActivity activity = start();
    SplashDialog splash = activity.splashDialog;
    AlertDialog dialog = awaitAlert();
    assertEquals(activity.getString(R.string.not_important_update), message(dialog));
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    // A first launch shows the permission panel instead of asking the system at once.
    assertTrue(splash.permissionDialog.isShowing());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void firstLaunchShowsPanelOnceThenAsksDirectly() {
    // 1.0.7 equals the app version, so no update alert comes between the splash and the panel.
    Standin.data("{\"versions\":[{\"txtVersion\":\"1.0.7\",\"importance\":1,\"uptViewYn\":1}]}");
    MainActivity activity = start();
    SplashDialog splash = activity.splashDialog;
    Standin.await(() -> splash.permissionDialog.isShowing());
    // No system request is made while the panel is up.
    assertNull(shadowOf(activity).getLastRequestedPermission());
    splash.permissionDialog.getDialogBinding().button.performClick();
    // The panel's button asks for PUSH_LOCATION under its code and closes the splash.
    assertEquals(PermissionType.PUSH_LOCATION.getRequestCode(), shadowOf(activity).getLastRequestedPermission().requestCode);
    assertFalse(splash.isShowing());
    // The first analytics event logged is screen_view.
    assertEquals("screen_view", FirebaseAnalytics.getInstance().getEvents().get(0).getFirst());

    // A second start, after the first launch has already happened, skips the panel and requests
    // the permissions directly.
    MainActivity later = start();
    Standin.await(() -> shadowOf(later).getLastRequestedPermission() != null);
    assertFalse(later.splashDialog.permissionDialog.isShowing());
    assertEquals(PermissionType.PUSH_LOCATION.getRequestCode(), shadowOf(later).getLastRequestedPermission().requestCode);
  }
}
