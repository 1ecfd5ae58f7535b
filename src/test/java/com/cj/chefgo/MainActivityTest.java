/*
 * Tests the main screen and its page bridge under Robolectric. start() installs the key store,
 * answers the version check with an empty list, fixes the device ID, builds MainActivity, waits
 * for the splash flow to reach the first-launch panel, then takes the WebAppBridge registered
 * under BRIDGE_NAME. Tests call bridge methods the way the page would and read back what the
 * screen evaluates with lastScript, or inspect started intents and the latest alert. Other cases
 * cover deep links, URL routing, load errors, back presses and push registration.
 */
package com.cj.chefgo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.callbacks.TaskDispatcher;
import app.callbacks.WebClient;
import app.callbacks.WebViewActivity;
import app.push.PushService;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.cj.chefgo.view.BarcodeScanActivity;
import com.cj.chefgo.view.MainActivity;
import com.cj.chefgo.view.SettingActivity;
import dialog.PreferenceReader;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import permission.PermissionType;
import stubs.FakeAndroidKeyStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Rebuilt before every test by start(), so no screen or bridge state carries over.
   */
  MainActivity activity;
  WebViewActivity.WebAppBridge bridge;

  @BeforeClass
  public static void server() {
    // Once per class; each test sets the server's answer with Standin.data before the request it
    // triggers.
    Standin.server();
  }

  @Before
  public void start() {
    // Installed before the screen is built, because its set-up opens encrypted preferences; stop()
    // removes it after each test.
    FakeAndroidKeyStore.install();
    Standin.data("{\"versions\":[]}");
    // A fixed device ID so anything read from it at set-up is the same in every run.
    android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Standin.await(() -> activity.splashDialog.permissionDialog.isShowing());   // the splash flow ends on the first-launch panel
    // Taken from the interfaces registered on the WebView, so tests call exactly the object the
    // page would.
    bridge = (WebViewActivity.WebAppBridge) shadowOf(activity.webView).getJavascriptInterface(MainActivity.BRIDGE_NAME);
  }

  @After
  public void stop() {
    FakeAndroidKeyStore.uninstall();
  }

  String lastScript() {
    // Idled first so any posted script has been evaluated before the last one is read.
    ShadowLooper.idleMainLooper();
    return shadowOf(activity.webView).getLastEvaluatedJavascript();
  }

  void grant(String... permissions) {
    shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
  }

  static AlertDialog latestAlert() {
    // Idled first so a dialog shown by posted work is already the latest.
    ShadowLooper.idleMainLooper();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  static String message(AlertDialog dialog) {
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  @Test
  public void appStartSetsPushSettingsAndAttribution() {
    // Push settings are static fields filled during app start; the base URL is the server's with
    // spns/ appended.
    assertEquals(Standin.server().baseUrl() + "spns/", PushService.baseUrl);
    assertEquals("PUSH_API_KEY", PushService.authorization);
    assertEquals("ChefGo_PUSH", PushService.channelId);
    // The deep-link listener registered with AppsFlyerLib is a TaskDispatcher, and the library was
    // started.
    assertTrue(AppsFlyerLib.getInstance().deepLinkListener instanceof TaskDispatcher);
    assertTrue(AppsFlyerLib.getInstance().started);
  }

  @Test
  public void foundDeepLinkOpensMainScreenOnItsUrl() {
    Application app = RuntimeEnvironment.getApplication();
    // A result with no link, or one carrying a network error, starts nothing; only a found link
    // starts MainActivity, whose new instance loads the link instead of the index page.
    AppsFlyerLib.getInstance().deepLinkListener.onDeepLinking(new DeepLinkResult(null, null));
    AppsFlyerLib.getInstance().deepLinkListener.onDeepLinking(new DeepLinkResult(null, DeepLinkResult.Error.NETWORK));
    assertNull(shadowOf(app).getNextStartedActivity());
    AppsFlyerLib.getInstance().deepLinkListener.onDeepLinking(new DeepLinkResult(new DeepLink("https://app.service.example/Event/7"), null));
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    MainActivity linked = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    assertEquals("https://app.service.example/Event/7", shadowOf(linked.webView).getLastLoadedUrl());
  }

  @Test
  public void mainScreenLoadsPageWithBridgeAndAsksPermission() {
    assertEquals("https://app.service.example/Index/Index", shadowOf(activity.webView).getLastLoadedUrl());
    assertNotNull(bridge);
    assertTrue(shadowOf(activity.webView).getWebViewClient() instanceof WebClient);
    assertTrue(activity.splashDialog.isShowing());
    // Choosing location in the panel requests permission with code 3; contacts use 2.
    activity.splashDialog.permissionCallback.invoke(PermissionType.LOCATION);
    assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
    // Each argument is quoted as a string with the embedded quote escaped, joined by commas and
    // ended with a semicolon.
    activity.runScript("fnTest", "a", "b\"c");
    assertEquals("fnTest(\"a\",\"b\\\"c\");", lastScript());
  }

  @Test
  public void deniedPermissionOffersAppSettings() {
    // A denied location result under code 3 brings the location message; its neutral button opens
    // this app's details screen in system settings.
    activity.onRequestPermissionsResult(3, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
        new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
    AlertDialog dialog = latestAlert();
    assertEquals(activity.getString(R.string.label_permission_location), message(dialog));
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    ShadowLooper.idleMainLooper();
    Intent settings = shadowOf(activity).getNextStartedActivity();
    assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
    assertEquals("package:com.cj.chefgo", settings.getDataString());
  }

  @Test
  public void pageAlertAndConfirmAnswerThroughTheDialog() {
    boolean[] answers = new boolean[2];
    // Built with a callback that records getResult, so answers[0] shows how the dialog answered;
    // the alert's neutral button confirms.
    JsResult alert = new JsResult(r -> answers[0] = r.getResult());
    shadowOf(activity.webView).getWebChromeClient().onJsAlert(activity.webView, "u", "hello", alert);
    latestAlert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(answers[0]);
    JsResult confirm = new JsResult(r -> answers[1] = true);
    shadowOf(activity.webView).getWebChromeClient().onJsConfirm(activity.webView, "u", "sure?", confirm);
    AlertDialog confirmDialog = latestAlert();
    assertEquals("sure?", message(confirmDialog));
    // The negative button cancels the confirm: wasCancelled is true and the confirming callback
    // never ran.
    confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(shadowOf(confirm).wasCancelled());
    assertFalse(answers[1]);
  }

  @Test
  public void navigationKeepsWebUrlsAndHandsOthersOn() {
    // Web pages stay in the WebView (false); a tel: link is handed to another app with the link as
    // its data.
    assertFalse(activity.shouldOverrideUrl("https://app.service.example/Goods/1"));
    assertTrue(activity.shouldOverrideUrl("tel:0212345678"));
    assertEquals("tel:0212345678", shadowOf(activity).getNextStartedActivity().getDataString());
    // An intent URL naming a package is started aimed at that package.
    assertTrue(activity.shouldOverrideUrl("intent://pay#Intent;scheme=kakaopay;package=com.example.pay;end"));
    assertEquals("com.example.pay", shadowOf(activity).getNextStartedActivity().getPackage());
    assertTrue(activity.shouldOverrideUrl("intent://x#Intent;scheme=app;component=com.cj.chefgo/.view.SettingActivity;end"));
    Intent named = shadowOf(activity).getNextStartedActivity();
    assertNull(named.getComponent());   // a page opens no screen by name
    // BROWSABLE limits the intent to activities that accept links opened from a browser.
    assertTrue(named.hasCategory(Intent.CATEGORY_BROWSABLE));
    // From here Robolectric refuses intents that no activity resolves.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    // no app for the intent and no store either: the page stays
    assertTrue(activity.shouldOverrideUrl("intent://pay#Intent;scheme=kakaopay;package=com.example.pay;end"));
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    // This page stays in the WebView, and the push client's API client is expected to exist
    // afterwards.
    assertFalse(activity.shouldOverrideUrl("https://app.example/Member/AppPushAgreeEnd"));
    assertNotNull(activity.pushClient.apiClient);
  }

  /**
   * A minimal request whose only varying parts are the URL and whether it is for the main frame,
   * which decides how an error is handled.
   */
  static android.webkit.WebResourceRequest request(String url, boolean mainFrame) {
    return new android.webkit.WebResourceRequest() {
      @Override public Uri getUrl() { return Uri.parse(url); }
      @Override public boolean isForMainFrame() { return mainFrame; }
      @Override public boolean isRedirect() { return false; }
      @Override public boolean hasGesture() { return false; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
    };
  }

  @Test
  public void hostLookupErrorShowsOfflinePage() {
    WebResourceError lookup = new WebResourceError() {
      // Code and description of a failed host-name lookup, the case this test covers.
      @Override public int getErrorCode() { return -2; }
      @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };
    int dialogs = ShadowDialog.getShownDialogs().size();
    // A failed image request leaves the page as it is; only the main-frame failure below swaps in
    // the bundled error page and shows the network warning.
    new WebClient(activity).onReceivedError(activity.webView, request("https://img.example/a.png", false), lookup);
    assertEquals("https://app.service.example/Index/Index", shadowOf(activity.webView).getLastLoadedUrl());
    assertEquals(dialogs, ShadowDialog.getShownDialogs().size());   // one image's host: the page stays
    new WebClient(activity).onReceivedError(activity.webView, request("https://app.service.example/Index/Index", true), lookup);
    assertEquals("file:///android_asset/error.html", shadowOf(activity.webView).getLastLoadedUrl());
    assertEquals(activity.getString(R.string.network_warning), message(latestAlert()));
  }

  @Test
  public void backTwiceClosesTheApp() {
    activity.onBackPressed();
    assertEquals(activity.getString(R.string.double_click_back_btn), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  /**
   * Answers every query with one row holding a name then a number, whatever projection is asked
   * for.
   */
  public static final class Contacts extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(projection);
      cursor.addRow(new Object[] {"Kim", "010-1234-5678"});
      return cursor;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  @Test
  public void contactAndBarcodeGoToThePage() {
    // Without permission the call only requests it, with code 2.
    bridge.fnAppGetContact();
    assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    grant(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
    // Registered under the contacts authority so the screen's lookup of the picked URI reaches
    // this provider.
    Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    bridge.fnAppGetContact();
    Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    // The picked contact URI is looked up and its name and number are sent to fnWebSetContact.
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
    assertEquals("fnWebSetContact(\"Kim\",\"010-1234-5678\");", lastScript());

    bridge.fnAppGetBarcodeNumber();
    Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(BarcodeScanActivity.class.getName(), scan.getComponent().getClassName());
    // The spaces around the scanned text are trimmed before it reaches the page.
    shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", " 8801234567890 "));
    assertEquals("fnWebSetBarcodeNumber(\"8801234567890\");", lastScript());
  }

  @Test
  public void locationGoesToThePageOnce() {
    bridge.fnAppGetLocation();
    // Without permission the page is answered at once with two empty strings.
    assertEquals("fnWebSetLocation(\"\",\"\");", lastScript());
    grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    // With GPS off the request shows the location-settings prompt, whose positive button opens the
    // system location settings.
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    bridge.fnAppGetLocation();
    AlertDialog dialog = latestAlert();
    assertEquals(activity.getString(R.string.location_service_setting), message(dialog));
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    bridge.fnAppGetLocation();
    // With GPS on the request waits for a fix; latitude and longitude are sent as strings in plain
    // decimal form.
    ShadowLooper.idleMainLooper();
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(37.5665);
    fix.setLongitude(126.978);
    shadowOf(locationManager).simulateLocation(fix);
    assertEquals("fnWebSetLocation(\"37.5665\",\"126.978\");", lastScript());
    // A copy of the first fix with only the latitude changed, so a second script would be visible.
    Location next = new Location(fix);
    next.setLatitude(1);
    shadowOf(locationManager).simulateLocation(next);
    assertEquals("fnWebSetLocation(\"37.5665\",\"126.978\");", lastScript());   // updates were removed
  }

  @Test
  public void loginInfoIsStoredEncryptedAndCleared() {
    bridge.fnAppIsFirstRunInApp();
    // Empty on the first call and "0" after, so the first call is remembered.
    assertEquals("fnWebIsFirstRunInApp(\"\");", lastScript());
    bridge.fnAppIsFirstRunInApp();
    assertEquals("fnWebIsFirstRunInApp(\"0\");", lastScript());

    bridge.fnAppSetLoginInfo("member01", "secret");
    // The loaded page is switched to another host before the login is requested.
    activity.webView.loadUrl("https://other.example/");
    bridge.fnAppGetLoginInfo();
    assertEquals("fnWebIsFirstRunInApp(\"0\");", lastScript());   // another site's page gets no login
    activity.webView.loadUrl("https://app.service.example/MyPage");
    // Only on the app's own host does the login come back through fnWebSetLoginInfo.
    bridge.fnAppGetLoginInfo();
    assertEquals("fnWebSetLoginInfo(\"member01\",\"secret\");", lastScript());
    // The plain key ID does not appear in the preference file, so entries are not kept under their
    // plain names.
    assertFalse(activity.getSharedPreferences("CHEFGO_ENCRYPTED_PREFERENCE", 0).getAll().containsKey("ID"));

    Standin.data("{}");
    // Deleting the login sends a notification-off request for the stored member and clears ID.
    bridge.fnAppDeleteLoginInfo();
    // The request arrives asynchronously, so the test polls until the server has recorded it.
    Standin.await(() -> Standin.server().requests.stream().anyMatch(r -> r.contains("/device/notification/android")));
    // The last recorded form is read as that request; memberNo is the member saved earlier.
    Map<String, String> off = Standin.server().forms.get(Standin.server().requests.size() - 1);
    assertEquals("member01", off.get("memberNo"));
    assertEquals("N", off.get("notificationYn"));
    assertEquals("", PreferenceReader.read(activity, "ID"));
  }

  @Test
  public void pushRegisterInfoRegistersTheLoggedInDevice() throws Exception {
    // The login is stored first so registration has a member to register.
    bridge.fnAppSetLoginInfo("member02", "pw");
    Standin.data("{}");
    bridge.fnAppSetPushRegisterInfo();
    // Two registrations are awaited, one keyed by the member and one by ext: plus the member, sent
    // to the device and ext register paths.
    Standin.await(() -> Standin.server().devices.containsKey("member02") && Standin.server().devices.containsKey("ext:member02"));
    assertTrue(Standin.server().requests.stream().anyMatch(r -> r.contains("/device/android ")));
    assertTrue(Standin.server().requests.stream().anyMatch(r -> r.contains("/ext/register ")));
    assertEquals("1", Standin.server().devices.get("ext:member02").get("appNo"));
  }

  @Test
  public void outlinkSettingsAndEvents() {
    bridge.fnAppGoOutlink("https://www.example.com/notice");
    // An outlink starts an activity with the URL as its data instead of loading it in the WebView.
    assertEquals("https://www.example.com/notice", shadowOf(activity).getNextStartedActivity().getDataString());
    bridge.fnAppMoveToSetting();
    assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // The JSON values are parsed, so the revenue arrives in the event map as the number 1200, not
    // a string.
    bridge.recordEvent("af_purchase", "{\"af_revenue\":1200}");
    Object[] event = AppsFlyerLib.getInstance().events.get(AppsFlyerLib.getInstance().events.size() - 1);
    assertEquals("af_purchase", event[0]);
    assertEquals(1200, ((Map<?, ?>) event[1]).get("af_revenue"));
  }
}
