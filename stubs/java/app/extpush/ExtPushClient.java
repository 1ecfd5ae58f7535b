// Stand-in: a second push vendor's client; registers the member with the push stand-in server
// (PushService.baseUrl + "ext/register") on a background thread.
package app.extpush;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.push.PushService;

public final class ExtPushClient {
    public Context mContext;

    public ExtPushClient(Context context) {
        this.mContext = context;
    }

    public void register(String memberNo, String appNo) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(PushService.baseUrl + "ext/register").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("memberNo=" + URLEncoder.encode(String.valueOf(memberNo), "UTF-8") + "&appNo="
                            + URLEncoder.encode(String.valueOf(appNo), "UTF-8")).getBytes("UTF-8"));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                e.getMessage();
            }
        }, "ext-push").start();
    }
}
