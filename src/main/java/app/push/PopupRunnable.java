/*
 * Runs after the server answers an "/mrc/android" request. It stores the answer's JSON text on the
 * waiting push message under "detail", and then asks PushService.shouldDisplay. If that allows, it
 * opens PushPopupActivity for messages with POPUP_YN set to "Y" when SystemUtil finds the app's
 * task running, and it posts the system notification in every allowed case.
 * PushHttpClient.RequestTask.onPostExecute starts it on its own thread with the callback the
 * service attached.
 */
package app.push;

import android.content.Intent;

import java.util.HashMap;

import org.json.JSONObject;

import push.SystemUtil;

public class PopupRunnable implements Runnable {
    public final PushMessageCallback callback;

    public final JSONObject detail;

    public PopupRunnable(PushMessageCallback callback, JSONObject detail) {
        this.callback = callback;
        this.detail = detail;
    }

    @Override
    public void run() {
        new HashMap<>();
        PushMessage pushMessage = callback.pushMessage;
        if (detail != null) {
            String data = detail.toString();
            if (data != null) {
                pushMessage.values.put("detail", data);
            }
        }

        PushService service = callback.service;
        if (service.shouldDisplay(callback.context, callback.remoteMessage, pushMessage)) {
            if ("Y".equals(pushMessage.values.get("POPUP_YN"))) {
                if (SystemUtil.indexOfRunningTask(callback.context, SystemUtil.getAppPackageName(callback.context), 1) >= 0) {
                    callback.service.startActivity(new Intent(callback.context, PushPopupActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("pushInfo", pushMessage));
                }
            }
            PushService.showNotification(callback.context, pushMessage, System.currentTimeMillis());
        }
    }
}
