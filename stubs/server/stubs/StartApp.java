// The start command's host part (stubs/start.sh): Robolectric plays the device. Starts the stand-in server on
// this machine with the given data file (-Dchefgo.data), points the app at it, launches BaseApplication and
// MainActivity, and prints what a person would see and what crossed the network.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.action.SplashDialog;
import com.cj.chefgo.view.MainActivity;
import java.io.IOException;
import java.nio.file.Paths;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static StandinServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StandinServer(0, Paths.get(System.getProperty("chefgo.data", "stubs/server/api-data.json")).toAbsolutePath());
        System.setProperty("chefgo.apiBase", server.baseUrl());
        System.setProperty("chefgo.pushBase", server.baseUrl() + "spns/");
        System.out.println("stand-in server: " + server.baseUrl() + " answering from " + server.dataFile);
    }

    @Test
    public void start() throws InterruptedException {
        FakeAndroidKeyStore.install();   // the device's keystore, which the main screen's push set-up opens
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SplashDialog splash = activity.splashDialog;
        String outcome = null;
        for (long end = System.currentTimeMillis() + 10000; outcome == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (activity.isFinishing()) {
                outcome = "app closed" + (ShadowToast.getTextOfLatestToast() == null ? "" : " after toast: " + ShadowToast.getTextOfLatestToast());
            } else if (latest instanceof AlertDialog && latest != splash && latest.isShowing()) {
                AlertDialog dialog = (AlertDialog) latest;
                StringBuilder text = new StringBuilder("dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText() + " [");
                for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    Button button = dialog.getButton(which);
                    if (button != null && button.getVisibility() == Button.VISIBLE) text.append(' ').append(button.getText());
                }
                outcome = text.append(" ]").toString();
            } else if (splash.webViewDialog.isShowing()) {
                outcome = "full-screen page: " + shadowOf(splash.webViewDialog.getBinding().webView).getLastLoadedUrl();
            } else if (splash.permissionDialog.isShowing()) {
                outcome = "first-launch permission panel (next: permission request)";
            }
        }
        System.out.println("splash: " + (outcome == null ? "still waiting after 10 s" : outcome));
        System.out.println("page loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
        for (String request : server.requests) System.out.println("server received: " + request);
        server.stop();
    }
}
