/*
 * Sends form-encoded POST requests to the push server and routes each answer by its path. The
 * constructor fixes the base URL, the authorization header value and a device id. sendRequest runs
 * a RequestTask: onPreExecute builds the URL on the calling thread, doInBackground makes the call
 * and parses a JSON body, and onPostExecute, back on the main thread, acts on the answer. It saves
 * registration data, retries failed registrations, and hands results to PushManager's listener or,
 * for "/mrc/android", to a PopupRunnable.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import crypto.CipherUtil;

import push.SystemUtil;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class PushHttpClient {
    /**
     * Captured once when the class loads, so a later change to the default verifier does not
     * affect allHostsVerifier.
     */
    private static final HostnameVerifier platformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    /**
     * Hands every check to the platform verifier captured above, so it accepts exactly the hosts
     * that verifier accepts.
     */
    public static final HostnameVerifier allHostsVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String host, SSLSession session) {
            return platformHostnameVerifier.verify(host, session);
        }
    };
    /**
     * Stays null until PushService.requestMrc sets it; it is read only in onPostExecute, when an
     * "/mrc/android" answer arrives, and is cast there to PushMessageCallback.
     */
    public PushService.ServiceCallback callback;
    public Context context;
    public String baseUrl = "";
    public String authorization = "";
    public String udid = "";

    /**
     * Installs a TLS context as the process-wide default socket factory for HttpsURLConnection.
     * The null arguments make it use the default key and trust managers, with a fresh
     * SecureRandom. Any failure is only logged.
     */
    public static void trustAllSsl() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            Log.d("PushCoreHttp", e.toString());
        }
    }

    public PushHttpClient(Context context) {
        this.context = context;
        String udid = "";
        try {
            // ANDROID_ID is read first; if this throws, udid stays the empty string, which
            // triggers the SystemUtil fallback below.
            udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        this.udid = udid;

        if (TextUtils.isEmpty(this.udid)) {
            this.udid = SystemUtil.getAndroidId(context);
        }

        // An empty PushService.baseUrl falls back to the "baseURL" manifest meta-data. If that
        // lookup throws, baseUrl ends up empty and each request URL is just the path.
        String url = PushService.baseUrl;
        if (url == null || url.length() <= 0) {
            String metaUrl = "";
            try {
                metaUrl = context.getApplicationContext().getPackageManager().getApplicationInfo(
                        SystemUtil.getAppPackageName(context),
                        PackageManager.GET_META_DATA).metaData.getString("baseURL");
            } catch (Exception e) {
                Log.d("SystemUtil", e.toString());
            }
            url = metaUrl;
        }

        baseUrl = url;
        SystemUtil.getAppPackageName(context);
        // The value is copied once here, so a client built before PushService.authorization is set
        // keeps sending the earlier value.
        authorization = PushService.authorization;
    }

    /**
     * Each call makes a new task that keeps a reference to the caller's params map; RetryRunnable
     * later edits that same map.
     */
    public void sendRequest(String path, Map<String, String> params) {
        new RequestTask(this, path, params).execute();
    }

    static class RequestTask extends AsyncTask<Void, Void, JSONObject> {
        final PushHttpClient client;
        final String path;
        final Map<String, String> params;
        /**
         * Both fields are filled in onPreExecute, before doInBackground reads them.
         */
        public String pushToken;
        public String url;

        public RequestTask(PushHttpClient client, String path, Map<String, String> params) {
            this.client = client;
            this.path = path;
            this.params = params;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            url = client.baseUrl + path;
            pushToken = params.get("pushToken");
        }

        @Override
        public JSONObject doInBackground(Void[] jp) {
            JSONObject result = null;

            // A registration whose token is still the "NOT REGISTED" placeholder is not sent. The
            // null result makes onPostExecute use code "9999", which is not "000", so the request
            // is reposted a minute later with the stored token.
            if ("/device/android".equals(path) && "NOT REGISTED".equals(pushToken)) {
                return null;
            }

            try {
                String line;
                StringBuffer sb = new StringBuffer();

                HttpURLConnection con;
                URL obj = new URL(url);
                // Both branches wrap the connection with Firebase Performance instrumentation;
                // they differ only in the cast.
                if (obj.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                    con = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(obj.openConnection());
                } else {
                    con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(obj.openConnection());
                }
                // Connect and read each time out after 10 seconds; output is enabled because the
                // form body is written below.
                con.setReadTimeout(10000);
                con.setConnectTimeout(10000);
                con.setDoOutput(true);
                con.setUseCaches(false);
                con.setRequestMethod("POST");
                con.setRequestProperty("Spns-Authorization", client.authorization);
                con.setRequestProperty("Spns-Udid", client.udid);
                con.setRequestProperty("Connection", "close");

                String key;
                String value;
                // Pairs are joined with '&' in the map's iteration order, with key and value each
                // URL-encoded as UTF-8. For example, type=01 and messageId=123 give
                // "type=01&messageId=123". String.valueOf turns a null value into the text "null".
                Iterator paramsIter = params.keySet().iterator();
                StringBuilder builder = new StringBuilder();
                boolean first = true;
                while (paramsIter.hasNext()) {
                    key = (String) paramsIter.next();
                    value = String.valueOf(params.get(key));
                    if (first) {
                        first = false;
                    } else {
                        builder.append("&");
                    }
                    builder.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
                }
                OutputStream os = con.getOutputStream();
                os.write(builder.toString().getBytes("UTF-8"));
                os.close();

                con.getInputStream();
                int status = con.getResponseCode();
                // The body is read only for status 200. Its lines are joined without separators
                // and trimmed, and an empty body leaves line null so that no JSON is parsed.
                if (status == HttpURLConnection.HTTP_OK) {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                    while ((line = rd.readLine()) != null) {
                        sb.append(line);
                    }
                    if (sb.length() > 0) {
                        line = sb.toString().trim();
                    } else {
                        line = null;
                    }
                } else {
                    line = null;
                }
                con.disconnect();

                // A body that is not valid JSON throws here and is only logged, so result stays
                // null, the same as after any network failure.
                if (status == HttpURLConnection.HTTP_OK && line != null && line.length() > 0) {
                    result = new JSONObject(line);
                }
            } catch (Exception e) {
                Log.d("PushCoreHttp", e.toString());
            }

            return result;
        }

        @Override
        public void onPostExecute(final JSONObject result) {
            super.onPostExecute(result);

            // "9999" marks a missing answer; otherwise the server's "status" field is used, which
            // optString turns into "" when it is absent.
            String res_code = "9999";
            if (result != null) {
                res_code = result.optString("status");
            }

            String data;
            PushListener pushListener = PushManager.getInstance(client.context).listener;
            // Registration and version updates share one path. On "000" the files are written and
            // then the listener is told. Any other code reposts this same task through
            // RetryRunnable after 60 seconds, and this repeats every minute until the server
            // answers "000".
            if (path.equals("/device/android") || path.equals("/device/version/android")) {
                if (res_code != null && res_code.equals("000")) {
                    try {
                        if ("/device/android".equals(path)) {
                            // push_Info.dat holds memberNo, pushToken and udid as one comma-joined
                            // line, such as "M1,tokenA,abc123". It is encrypted by a CipherUtil
                            // built with the Android id when SystemUtil reports encryption as
                            // enabled.
                            data = params.get("memberNo") + "," + params.get("pushToken") + "," + client.udid;
                            if (SystemUtil.isEncryptionEnabled(client.context)) {
                                data = new CipherUtil(SystemUtil.getAndroidId(client.context)).encrypt(data);
                            }
                            if (data != null) {
                                FileOutputStream fos = client.context.openFileOutput("push_Info.dat", Context.MODE_PRIVATE);
                                fos.write(data.getBytes());
                                fos.close();
                            }
                        }

                        // version_Info.dat gets "osVer,applicationVer"; the concatenation turns a
                        // missing parameter into the text "null".
                        String appVersion = params.get("osVer") + "," + params.get("applicationVer");
                        if (appVersion != null) {
                            FileOutputStream fos_av = client.context.openFileOutput("version_Info.dat", Context.MODE_PRIVATE);
                            fos_av.write(appVersion.getBytes());
                            fos_av.close();
                        }
                    } catch (Exception e) {
                        Log.d("PushCoreHttp", e.toString());
                    }

                    if (pushListener != null && (path.equals("/device/android") || path.equals("/device/version/android"))) {
                        if (res_code.equals("000")) {
                            pushListener.onDeviceRegistered(res_code, result);
                        }
                    }
                } else {
                    // retry the request a minute later
                    new Handler().postDelayed(new RetryRunnable(this), 60000);
                }
            } else if (path.equals("/device/notification/android")) {
                if (pushListener != null) pushListener.onNotificationReceived(res_code, result);
            } else if (path.equals("/device/notification/agree")) {
                if (pushListener != null)
                    pushListener.onNotificationAgreed(res_code, params.get("msgType"), result);
            } else if (path.equals("/mrc/android")) {
                // The answer goes to a new thread running PopupRunnable even when result is null;
                // nothing happens if no callback has been attached.
                if (client.callback != null) {
                    PushMessageCallback callback = (PushMessageCallback) client.callback;
                    new Thread(new PopupRunnable(callback, result)).start();
                }
            } else if (path.equals("/device/topicList")) {
                if (pushListener != null) pushListener.onTopicListReceived(res_code, result);
            } else if (path.equals("/device/notification/agree/topic")) {
                if (pushListener != null)
                    pushListener.onTopicAgreed(res_code, params.get("msgType"), params.get("topicCd"), params.get("topicUrl"),
                            params.get("notificationYn"), result);
            } else if (path.equals("/device/notification/limitTime")) {
                if (pushListener != null) pushListener.onLimitTimeReceived(res_code, params.get("msgType"), result);
            } else if (path.equals("/device/notification/setAgreeList")) {
                if (pushListener != null) pushListener.onAgreeListSet(res_code);
            } else if (path.equals("/device/notification/agreeList")) {
                if (pushListener != null) pushListener.onAgreeListReceived(res_code, result);
            }
        }
    }
}
