/*
 * Sends a newly fetched push token to the server for the receiver's member. The background step
 * does nothing. On the main thread the task creates a new HTTP client on the receiver, gathers the
 * OS release, app version and model, and posts them with the receiver's `memberNo` to
 * "/device/android".
 */
package app.push;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;

/**
 * 토큰 등록 요청을 위한 Class (Asynch Request)
 */
public class TokenRegisterTask extends AsyncTask {
    /**
     * 리시버
     */
    public final PushReceiver receiver;
    /**
     * 토큰
     */
    public final String token;

    public TokenRegisterTask(PushReceiver owner, String token) {
        super();
        this.receiver = owner;
        this.token = token;
    }

    @Override
    public Object doInBackground(Object[] voids) {
        return null;
    }

    @Override
    public void onPostExecute(Object voids) {
        // Create Http Client
        receiver.apiClient = new PushHttpClient(receiver.context);

        String osVersion = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        // Stays empty if the package lookup fails, and the request is still sent.
        String applicationVersion="";
        try
        {
            // 앱의 버전
            applicationVersion = receiver.context.getPackageManager().getPackageInfo(receiver.context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.d(PushReceiver.TAG, e.toString());
        }

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("memberNo", this.receiver.memberNo);
        parameters.put("pushToken", token);
        parameters.put("osVer", osVersion);
        parameters.put("applicationVer", applicationVersion);
        parameters.put("model", model);

        // FCM Request with Token registration
        this.receiver.apiClient.sendRequest("/device/android", parameters);
    }
}
