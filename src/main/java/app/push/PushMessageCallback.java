package app.push;

import android.content.Context;

import e5.v_2;

public class PushMessageCallback implements PushService.ServiceCallback {
    public final PushMessage pushMessage;
    public final Context context;
    public final v_2 remoteMessage;
    public final PushService service;

    public PushMessageCallback(PushService service, PushMessage pushMessage, Context context, v_2 remoteMessage) {
        this.service = service;
        this.pushMessage = pushMessage;
        this.context = context;
        this.remoteMessage = remoteMessage;
    }

}
