/*
 * Exercises SettingActivity against the Standin server. It covers the version line and update
 * button, the warning shown on an HTTP error, and the two notification switches that mirror stored
 * preferences and send consent. It also covers the event page dialog and the slide animations on
 * leaving. Every screen is opened through open, which sets the server's answer first and then
 * waits until the screen has sent its first request and queued main-thread work has run.
 */
package com.cj.chefgo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import app.callbacks.WebViewActivity;
import com.cj.chefgo.view.SettingActivity;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubs.FakeAndroidKeyStore;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
  @BeforeClass
  public static void server() {
    Standin.server();
  }

  @Before
  public void keystore() {
    FakeAndroidKeyStore.install();
  }

  @After
  public void stop() {
    FakeAndroidKeyStore.uninstall();
  }

  static SettingActivity open(String apiData) {
    Standin.data(apiData);
    SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    // Waiting for the first request and then idling the main looper lets the screen's posted UI
    // work run before the test reads the views.
    Standin.await(() -> !Standin.server().requests.isEmpty());
    ShadowLooper.idleMainLooper();
    return activity;
  }

  @Test
  public void newerServerVersionShowsUpdateButton() {
    // The server's 1.0.8 against the app's 1.0.7: the last part, 8 > 7, decides it, so the update
    // button shows.
    SettingActivity activity = open("{\"versions\":[{\"txtVersion\":\"1.0.8\"}]}");
    Standin.await(() -> activity.binding.subtitleText.getText().toString().equals("1.0.8"));
    assertEquals(View.VISIBLE, activity.binding.button.getVisibility());
    activity.binding.button.performClick();
    // The button opens the store page for the app's own package.
    assertEquals("market://details?id=com.cj.chefgo", shadowOf(activity).getNextStartedActivity().getDataString());

    // 2.0 is newer on its first part alone, and 1.1.0-rc1 is newer at its second part, 1 > 0,
    // before the part with letters is reached.
    for (String newer : new String[] {"2.0", "1.1.0-rc1"}) {   // fewer parts; a part with letters
      SettingActivity other = open("{\"versions\":[{\"txtVersion\":\"" + newer + "\"}]}");
      Standin.await(() -> other.binding.subtitleText.getText().toString().equals(newer));
      assertEquals(View.VISIBLE, other.binding.button.getVisibility());
    }

    SettingActivity same = open("{\"versions\":[{\"txtVersion\":\"1.0.7\"}]}");
    Standin.await(() -> same.binding.subtitleText.getText().toString().equals("1.0.7"));
    // An equal version keeps the button hidden.
    assertEquals(View.GONE, same.binding.button.getVisibility());
  }

  @Test
  public void httpErrorShowsWarningWhoseOkCloses() {
    SettingActivity activity = open("{\"httpStatus\":500}");
    Standin.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The neutral button is the warning's only action, and it finishes the screen.
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void switchesShowPreferencesAndSendConsent() {
    Standin.server();
    android.content.SharedPreferences preferences = org.robolectric.RuntimeEnvironment.getApplication()
        .getSharedPreferences("CHEFGO_PREFERENCE", 0);
    // commit() writes the values synchronously, so they are stored before the screen reads them
    // when it opens.
    preferences.edit().putString("eventPush", "Y").putString("orderPush", "N").commit();
    SettingActivity activity = open("{\"versions\":[]}");
    // switchOne mirrors eventPush and switchTwo mirrors orderPush.
    assertTrue(activity.binding.switchOne.isChecked());
    assertFalse(activity.binding.switchTwo.isChecked());

    // Logging in gives the screen a member number, which the consent request carries.
    new WebViewActivity.WebAppBridge(activity).fnAppSetLoginInfo("member01", "pw");
    Standin.data("{}");
    // Turning switchOne off sends consent type 02 with N for that member.
    activity.binding.switchOne.setChecked(false);
    Standin.await(() -> !Standin.server().requests.isEmpty());
    assertTrue(Standin.server().requests.get(0).contains("/device/notification/agree "));
    Map<String, String> form = Standin.server().forms.get(0);
    assertEquals("member01", form.get("memberNo"));
    assertEquals("02", form.get("msgType"));
    assertEquals("N", form.get("notificationYn"));
    // The server keeps consent per member and per type, so the change can be read back there.
    assertEquals("N", Standin.server().agreements.get("member01").get("02"));
  }

  @Test
  public void eventPageOpensInTheWebDialog() {
    SettingActivity activity = open("{\"versions\":[]}");
    assertEquals("이벤트 혜택 알림 받기", activity.binding.textView7.getText().toString());
    assertNotEquals(activity.binding.switchOne.getText().toString(), activity.binding.switchTwo.getText().toString());
    // The event label opens the full-screen web dialog, titled with the label's text.
    activity.binding.textView7.performClick();
    assertTrue(activity.fullScreenWebViewDialog.isShowing());
    assertEquals("이벤트 혜택 알림 받기", activity.fullScreenWebViewDialog.getBinding().appBar.titleText.getText().toString());
    activity.fullScreenWebViewDialog.getBinding().appBar.closeButton.performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(activity.fullScreenWebViewDialog.isShowing());

    activity.binding.textView7.performClick();   // open again: the page is there once more
    android.webkit.WebView page = activity.fullScreenWebViewDialog.getBinding().webView;
    assertTrue(activity.fullScreenWebViewDialog.isShowing());
    assertEquals(View.VISIBLE, page.getVisibility());
    // Closing hides the page without destroying it, so the same dialog and WebView serve the
    // second opening.
    assertFalse(shadowOf(page).wasDestroyCalled());
    assertEquals("https://app.service.example/MyPage/EnvEventBenifitPush", shadowOf(page).getLastLoadedUrl());
  }

  @Test
  public void closeAndBackSlideOut() {
    SettingActivity activity = open("{\"versions\":[]}");
    // Close slides the screen out to the right, while back slides the previous one in from the
    // left.
    activity.binding.appBar.closeButton.performClick();
    assertTrue(activity.isFinishing());
    assertEquals(R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    SettingActivity other = open("{\"versions\":[]}");
    other.onBackPressed();
    assertTrue(other.isFinishing());
    assertEquals(R.anim.slide_in_left, shadowOf(other).getPendingTransitionEnterAnimationResourceId());
  }
}
