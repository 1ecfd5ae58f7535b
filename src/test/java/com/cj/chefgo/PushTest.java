/*
 * Drives the push flow end to end under Robolectric against the Standin server. It covers token
 * storage and device registration with its result codes, the retry of a refused registration,
 * consent calls, and the handling of incoming FCM messages into notifications, receipts and
 * popups. It also tests the popup screen itself. Each test starts from a new PushManager whose
 * listener is recorder, so outcomes are read as strings in codes. Requests go through a real
 * PushHttpClient and finish away from the test thread, so results are awaited rather than read at
 * once.
 */
package com.cj.chefgo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import app.push.PushHttpClient;
import app.push.PushListener;
import app.push.PushManager;
import app.push.PushMessage;
import app.push.PushPopupActivity;
import app.push.PushService;
import com.cj.chefgo.push.FcmListenerService;
import com.cj.chefgo.view.SettingActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubs.FakeAndroidKeyStore;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
  static final String ANDROID_ID = "a1b2c3d4e5f60718";
  /**
   * Synchronized because the listener writes to it while the test thread polls it in awaitCode.
   */
  final List<String> codes = Collections.synchronizedList(new ArrayList<>());
  Context context;
  PushManager push;

  /** Records what reaches the app's listener. */
  final PushListener recorder = new PushListener() {
    // Each callback that matters here is kept as its kind plus result code, e.g. "registered 000";
    // the others are ignored.
    @Override public void onDeviceRegistered(String code, JSONObject data) { codes.add("registered " + code); }
    @Override public void onStatusChanged(String code, String regId) { codes.add("status " + code); }
    @Override public void onTopicListReceived(String code, JSONObject data) { }
    @Override public void onTopicAgreed(String code, String msgType, String topicCd, String topicUrl, String yn, JSONObject data) { }
    @Override public void onLimitTimeReceived(String code, String msgType, JSONObject data) { }
    @Override public void onAgreeListReceived(String code, JSONObject data) { }
    @Override public void onNotificationAgreed(String code, String msgType, JSONObject data) { codes.add("agreed " + code + " " + msgType); }
    @Override public void onAgreeListSet(String code) { }
    @Override public void onNotificationReceived(String code, JSONObject data) { }
  };

  @BeforeClass
  public static void server() {
    Standin.server();
  }

  @Before
  public void start() {
    // Installed before getInstance builds the manager, and removed again in stop after each test.
    FakeAndroidKeyStore.install();
    Standin.data("{}");
    context = RuntimeEnvironment.getApplication();
    // A fixed device id lets the tests build the expected push_Info.dat content and decrypt it
    // with the same id as key.
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    // Clearing the singleton makes getInstance build a new manager on this test's context instead
    // of reusing one left over from an earlier test.
    PushManager.instance = null;
    push = PushManager.getInstance(context);
    push.listener = recorder;
    push.apiClient = new PushHttpClient(context);
  }

  @After
  public void stop() {
    FakeAndroidKeyStore.uninstall();
  }

  /**
   * Reads a whole file from the app's private storage, where the push code keeps token, member and
   * version data; it throws if the file is missing.
   */
  String read(String file) throws IOException {
    try (FileInputStream in = context.openFileInput(file)) {
      return new String(in.readAllBytes());
    }
  }

  void write(String file, String content) throws IOException {
    try (FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE)) {
      out.write(content.getBytes());
    }
  }

  /**
   * Blocks until the listener has recorded exactly this entry; the match is on the whole string,
   * so "registered C105" does not match "registered 000".
   */
  void awaitCode(String code) {
    Standin.await(() -> codes.contains(code));
  }

  @Test
  public void newTokenIsStoredAndAChangedOneReregisters() throws Exception {
    FcmListenerService service = Robolectric.setupService(FcmListenerService.class);
    // The first token is only saved to regId.dat.
    service.onNewToken("token-1");
    assertEquals("token-1", read("regId.dat"));
    service.onNewToken("token-2");   // forceReregister, but no member stored yet
    // C105 is the no-member result, the same code updateDevice gives below when called with an
    // empty member.
    awaitCode("registered C105");

    // push_Info.dat holds member, token and device id separated by commas. Written unencrypted
    // here, it gives the service a stored member, so the next token change sends a device update.
    write("push_Info.dat", "member01,token-1," + ANDROID_ID);
    service.onNewToken("token-3");
    Standin.await(() -> !Standin.server().requests.isEmpty());
    // The trailing space limits the match to this exact path and not a longer one that begins with
    // it.
    assertTrue(Standin.server().requests.get(0).contains("/device/android "));
    assertEquals("member01", Standin.server().forms.get(0).get("memberNo"));
    assertEquals("token-3", Standin.server().forms.get(0).get("pushToken"));
    // An empty token ends in C901, the same code updateDevice gives when regId.dat holds no token
    // yet.
    push.saveRegIdAndRegister("");
    awaitCode("registered C901");
  }

  @Test
  public void initPushFetchesTokenAndUpdatesTheDevice() {
    SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    // Logging in through the web bridge stores member01, so initPush has a member to register.
    new app.callbacks.WebViewActivity.WebAppBridge(activity).fnAppSetLoginInfo("member01", "pw");
    Standin.data("{}");
    activity.initPush();
    // initPush sends both a device update and a register call; their order is not asserted.
    Standin.await(() -> Standin.server().requests.size() >= 2);
    List<String> paths = new ArrayList<>(Standin.server().requests);
    assertTrue(paths.stream().anyMatch(r -> r.contains("/device/android ")));
    assertTrue(paths.stream().anyMatch(r -> r.contains("/ext/register ")));
    // The token on the server is whatever FirebaseMessaging handed out, so it is read back instead
    // of fixed by the test.
    assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), Standin.server().devices.get("member01").get("pushToken"));
  }

  @Test
  public void deviceRegistrationBranches() throws Exception {
    // The branches in order: no stored token gives C901, no member gives C105, no device id gives
    // C104, and then a full success gives 000.
    push.updateDevice("member01", ANDROID_ID, true);
    awaitCode("registered C901");
    write("regId.dat", "token-1");
    push.updateDevice("", ANDROID_ID, true);
    awaitCode("registered C105");
    push.updateDevice("member01", "", true);
    awaitCode("registered C104");

    push.updateDevice("member01", ANDROID_ID, true);
    awaitCode("registered 000");
    assertTrue(read("push_Info.dat").startsWith("ENC:"));   // EnableEncryptYn is Y
    // Decrypting with the device id as key gives back member, token and device id in that order.
    assertEquals("member01,token-1," + ANDROID_ID, new crypto.CipherUtil(ANDROID_ID).decrypt(read("push_Info.dat")));
    // version_Info.dat ends with the app version, 1.0.7, which the settings and splash tests also
    // treat as the current version.
    assertTrue(read("version_Info.dat").endsWith(",1.0.7"));

    // A repeat registration with the same member, token and device is answered C902.
    push.updateDevice("member01", ANDROID_ID, true);
    awaitCode("registered C902");

    // A stored version that differs from the app's makes updateDevice send the version update
    // instead of the device update.
    write("version_Info.dat", "old");
    Standin.data("{}");
    push.updateDevice("member01", ANDROID_ID, true);
    Standin.await(() -> !Standin.server().requests.isEmpty());
    assertTrue(Standin.server().requests.get(0).contains("/device/version/android "));
  }

  @Test
  public void refusedRegistrationIsRetriedAMinuteLaterWithTheCurrentToken() throws Exception {
    write("regId.dat", "token-1");
    // E500 in pushStatus makes the server refuse, so no 000 reaches the listener.
    Standin.data("{\"pushStatus\":\"E500\"}");
    push.updateDevice("member01", ANDROID_ID, false);
    // the refused answer is handled once the retry waits on the main looper, due later than now
    Standin.await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
    assertFalse(codes.contains("registered 000"));
    // The token changes during the wait, and the retry must send the new one, token-2, not the
    // token it was first called with.
    write("regId.dat", "token-2");
    Standin.data("{}");
    // Moving the main looper on 61 seconds passes the one-minute delay, so the retry runs.
    ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
    awaitCode("registered 000");
    assertEquals("token-2", Standin.server().forms.get(0).get("pushToken"));
  }

  @Test
  public void consentAndAgreeListReachTheApp() {
    // Type 02 is agreed and type 01 refused; the agree list fetched below maps these to eventPush
    // Y and orderPush N.
    push.setNotificationAgree("1", "member01", "02", true);
    awaitCode("agreed 000 02");
    push.setNotificationAgree("1", "member01", "01", false);
    awaitCode("agreed 000 01");

    SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    // The activity's own listener replaces recorder, so the agree-list answer is written to the
    // shared preferences just as on the settings screen.
    push.listener = activity.pushListener;
    java.util.HashMap<String, String> form = new java.util.HashMap<>();
    form.put("memberNo", "member01");
    push.apiClient.sendRequest("/device/notification/agreeList", form);
    Standin.await(() -> "N".equals(context.getSharedPreferences("CHEFGO_PREFERENCE", 0).getString("orderPush", null)));
    assertEquals("Y", context.getSharedPreferences("CHEFGO_PREFERENCE", 0).getString("eventPush", null));
  }

  /**
   * Builds a data message as FCM delivers it. The first two digits of id act as the table key, and
   * extra takes key-value pairs in turn, so its length must be even or extra[i + 1] throws.
   */
  static RemoteMessage message(String id, String kind, String... extra) {
    Bundle bundle = new Bundle();
    bundle.putString("from", "sender-1");
    bundle.putString("google.message_id", "m" + id);
    bundle.putString("messageId", id);
    bundle.putString("kind", kind);
    bundle.putString("type", "01");
    bundle.putString("title", "Title " + id);
    bundle.putString("alert", "Alert " + id);
    for (int i = 0; i < extra.length; i += 2) bundle.putString(extra[i], extra[i + 1]);
    return new RemoteMessage(bundle);
  }

  @Test
  public void messagesAreStoredOnceSentBackAndNotified() throws Exception {
    FcmListenerService service = Robolectric.setupService(FcmListenerService.class);
    NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    int sent = FirebaseMessaging.getInstance().sent.size();
    service.onMessageReceived(message("01123", "CCS"));
    // The notification id is the whole message id as a number: "01123" gives 1123, while the
    // receipt below splits the id into table key "01" and message id "123".
    Notification shown = shadowOf(notifications).getNotification(1123);
    assertEquals("Title 01123", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Alert 01123", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    assertEquals(PushService.channelId, shown.getChannelId());
    assertEquals("CCS", read("kind.dat"));
    // The count is taken before the message arrives and the receipt is awaited, because it is sent
    // through FirebaseMessaging off the test thread.
    Standin.await(() -> FirebaseMessaging.getInstance().sent.size() == sent + 1);
    Bundle receipt = FirebaseMessaging.getInstance().sent.get(sent).bundle;
    assertEquals("123", receipt.getString("messageId"));
    assertEquals("01", receipt.getString("tableKey"));
    // The receipt goes back to the message's sender at the FCM upstream domain.
    assertEquals("sender-1@fcm.googleapis.com", receipt.getString("google.to"));

    notifications.cancelAll();
    service.onMessageReceived(message("01123", "CCS"));   // already stored: dropped
    assertEquals(0, shadowOf(notifications).size());

    // CCS-NR is still shown but sends no receipt, so the count stays one above where it began.
    service.onMessageReceived(message("01124", "CCS-NR"));
    assertNotNull(shadowOf(notifications).getNotification(1124));
    assertEquals(sent + 1, FirebaseMessaging.getInstance().sent.size());

    String picture = Standin.server().baseUrl() + "picture.png";
    // STS_YN Y with an STS_URL downloads that image into a big-picture notification.
    service.onMessageReceived(message("01126", "CCS-NR", "STS_YN", "Y", "STS_URL", picture));
    assertNotNull(shadowOf(notifications).getNotification(1126).extras.getParcelable(Notification.EXTRA_PICTURE));
    Standin.whileDown(() -> service.onMessageReceived(message("01127", "CCS-NR", "STS_YN", "Y", "STS_URL", picture)));   // shown plain
    // A failed download still shows the notification, with its title intact.
    assertEquals("Title 01127", shadowOf(notifications).getNotification(1127).extras.getString(Notification.EXTRA_TITLE));

    Standin.data("{}");
    // MRC is reported through the API instead of an FCM receipt, with the id split into table key
    // "02" and message id "125". The notification then appears asynchronously, so it is awaited.
    service.onMessageReceived(message("02125", "MRC"));
    Standin.await(() -> shadowOf(notifications).getNotification(2125) != null);
    assertEquals("125", Standin.server().forms.get(0).get("messageId"));
    assertEquals("02", Standin.server().forms.get(0).get("tableKey"));
    assertEquals("MRC", read("kind.dat"));
  }

  @Test
  public void popupOpensWhileTheAppRunsAndNotificationsOffStopDisplay() {
    FcmListenerService service = Robolectric.setupService(FcmListenerService.class);
    ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
    task.topActivity = new ComponentName(context, "com.cj.chefgo.view.MainActivity");
    // Reporting MainActivity as the top task makes the app count as running, which POPUP_YN Y
    // needs before it opens the popup.
    shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    service.onMessageReceived(message("01200", "CCS-NR", "POPUP_YN", "Y"));
    Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(PushPopupActivity.class.getName(), popup.getComponent().getClassName());
    // The popup receives the whole message as the serializable pushInfo extra.
    assertEquals("Title 01200", ((PushMessage) popup.getSerializableExtra("pushInfo")).values.get("title"));

    NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // With notifications turned off, a message is dropped and nothing is shown.
    shadowOf(notifications).setNotificationsEnabled(false);
    service.onMessageReceived(message("01201", "CCS-NR"));
    assertNull(shadowOf(notifications).getNotification(1201));
  }

  @Test
  public void popupScreenShowsTheImageAndItsLinks() {
    PushMessage message = new PushMessage();
    // The image is fetched from the Standin server and the view is sized once it loads, which is
    // why imageView is awaited.
    message.values.put("IMG_URL", Standin.server().baseUrl() + "popup.png");
    message.values.put("WEB_URL", "https://app.service.example/Event/3");
    Intent intent = new Intent(context, PushPopupActivity.class).putExtra("pushInfo", message);
    PushPopupActivity popup = Robolectric.buildActivity(PushPopupActivity.class, intent).setup().get();
    Standin.await(() -> popup.imageView != null);
    // The view keeps a 2:3 width-to-height ratio within 3 pixels: width 400 gives height 600,
    // because 400 × 3 = 600 × 2.
    assertEquals(popup.imageView.getLayoutParams().width * 3, popup.imageView.getLayoutParams().height * 2, 3);
    android.util.DisplayMetrics screen = popup.getResources().getDisplayMetrics();   // the image fits within the margins
    assertTrue(popup.imageView.getLayoutParams().width <= screen.widthPixels - 50 * screen.density);
    assertTrue(popup.imageView.getLayoutParams().height <= screen.heightPixels - 50 * screen.density);
    // Tapping the image opens WEB_URL and finishes the popup.
    popup.imageView.performClick();
    assertEquals("https://app.service.example/Event/3", shadowOf(popup).getNextStartedActivity().getDataString());
    assertTrue(popup.isFinishing());

    PushPopupActivity other = Robolectric.buildActivity(PushPopupActivity.class, intent).setup().get();
    Standin.await(() -> other.closeButton != null);
    // Close finishes the popup without opening any link.
    other.closeButton.performClick();
    assertTrue(other.isFinishing());
    assertNull(shadowOf(other).getNextStartedActivity());
  }
}
