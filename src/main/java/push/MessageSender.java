/*
 * Sends an upstream Firebase Cloud Messaging message on a background AsyncTask. The caller's
 * bundle gains the package name, a device id and a Connection header, then is copied string by
 * string into a new bundle together with the recipient and message id. That bundle is wrapped as a
 * RemoteMessage and handed to FirebaseMessaging. Being synchronized only serializes creating and
 * starting the task, not the background work.
 */
package push;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessaging;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MessageSender {
  public static final int FLAG = 0;

  public static synchronized void send(final Context context, final String sender, final Bundle bundle) {
    new AsyncTask<Bundle, Void, Boolean>() {
      public String messageId = "";

      @Override
      public Boolean doInBackground(Bundle... params) {
        Bundle bundle = params[0];

        // A missing messageId key yields null, which is then stored as google.message_id.
        messageId = bundle.getString("messageId");
        String pnsType = bundle.getString("pnsType");
        bundle.putString("Spns-Authorization", context.getPackageName());

        String android_id = "";
        try {
          android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        // Falls back to SystemUtil.getAndroidId when the first lookup threw or gave an empty
        // value; that helper runs the same lookup and may also return empty.
        android_id = TextUtils.isEmpty(android_id) ? SystemUtil.getAndroidId(context) : android_id;
        bundle.putString("Spns-Udid", android_id);

        bundle.putString("Connection", "close");

        String to = sender + "@fcm.googleapis.com";

        Bundle data = new Bundle();
        Map<String, String> msgMap = new ArrayMap<String, String>();

        if (TextUtils.isEmpty(to)) {
          throw new IllegalArgumentException(String.valueOf(to).length() != 0 ? "Invalid to: ".concat(String.valueOf(to)) : new String("Invalid to: "));
        }
        data.putString("google.to", to);
        data.putString("google.message_id", messageId);
        // Values are read with getString, so a non-string entry becomes null in the map.
        for (String key : bundle.keySet()) {
          String value = bundle.getString(key);
          msgMap.put(key, value);
        }
        Boolean isSuccess = false;
        try {
          FirebaseMessaging fm = FirebaseMessaging.getInstance();
          Bundle messageData = new Bundle();
          for (Map.Entry<String, String> entry : msgMap.entrySet()) {
            String entryKey = entry.getKey();
            String entryValue = entry.getValue();
            messageData.putString(entryKey, entryValue);
          }
          // putAll runs after the copy so google.to and google.message_id replace any caller keys
          // of the same name; from is then dropped from the outgoing data.
          messageData.putAll(data);
          messageData.remove("from");

          RemoteMessage srcMessage = new RemoteMessage(messageData);
          fm.send(srcMessage);
          isSuccess = true;
        } catch (Exception e) {
          Log.d("a", e.toString());
        }
        return isSuccess;
      }

      @Override
      public void onPostExecute(Boolean isSuccess) {
        isSuccess.booleanValue();
      }
    }.execute(bundle);
  }
}
