/*
 * Receives Firebase data messages and turns them into notifications. onMessageReceived copies the
 * payload into a PushMessage, drops messages whose messageId is already in the local message
 * table, and records the new id. Kinds CCS and CCS-US acknowledge receipt through MessageSender
 * and then display at once, and CCS-NR displays at once without it. Every other kind asks the
 * server through "/mrc/android" and is displayed by PopupRunnable when the answer comes. The
 * static fields are configuration shared with PushHttpClient and showNotification, and onNewToken
 * keeps regId.dat in step with the Firebase token.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import push.MessageSender;
import push.SystemUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PushService extends FirebaseMessagingService {
    public static final String TAG = PushService.class.getSimpleName();
    /**
     * -1 means not yet looked up; showNotification resolves the icon once and reuses it
     * afterwards.
     */
    public static int smallIcon = -1;
    public static String baseUrl = "";
    public static String channelId = "";
    public static String authorization = "";
    public static String activityClassName = "";
    /**
     * Replaced by a new wrapper on every lookup or insert; the open handle itself lives in
     * PushDatabase.database.
     */
    public static PushDatabase database;
    /**
     * When true, a changed token is passed to PushManager to be saved and registered, instead of
     * only being written to regId.dat.
     */
    public static boolean forceReregister = false;

    public static void showNotification(Context context, PushMessage msg, long when) {
        String type = msg.values.get("type");
        // Messages of type "00" never produce a notification.
        if ("00".equals(type)) return;

        try {
            // The messageId serves as both the notification id and the PendingIntent request code,
            // so a repeated id replaces the earlier notification. The cast keeps only the low 32
            // bits. A missing or non-numeric id throws, and the empty catch then shows nothing.
            int id = (int) Long.parseLong(msg.values.get("messageId"));

            if (smallIcon < 0) smallIcon = SystemUtil.getPushIconResId(context);

            Intent intent;
            // A configured activityClassName in the app's package is opened; otherwise the
            // launcher intent is used. If that launcher intent is null, the flag calls below throw
            // and no notification appears.
            if (PushService.activityClassName != null && PushService.activityClassName.length() > 0) {
                intent = new Intent();
                intent.setComponent(new ComponentName(SystemUtil.getAppPackageName(context), PushService.activityClassName));
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(SystemUtil.getAppPackageName(context));
            }
            // When the app's task is found running, CLEAR_TOP and NEW_TASK bring it forward and
            // remove any activities above the target.
            if (SystemUtil.indexOfRunningTask(context, SystemUtil.getAppPackageName(context), 100) >= 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("pushInfo", (Serializable) msg);

            // API 31 and later require an explicit mutability flag, so the intent is made
            // immutable there.
            PendingIntent contentIntent = Build.VERSION.SDK_INT >= 31 ? PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(context, id, intent, 0);

            Notification.Builder mBuilder;
            Notification mNotification;
            NotificationManager mNotificationManager = null;
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level

            // On Android O and later, a channel named after channelId is submitted on every call.
            // The payload's sound takes effect only when the channel is first created, because the
            // system keeps the settings of an existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(PushService.channelId, PushService.channelId, importance);
                String soundPath = msg.values.get("sound");
                // A "sound" value such as "ding.mp3" is cut to "ding" and resolved as a raw
                // resource of the app; "default" or an empty value leaves the channel's own sound.
                if (soundPath != null && soundPath.length() > 0 && !soundPath.equals("default")) {
                    if (soundPath.indexOf(".") > -1) {
                        soundPath = soundPath.substring(0, soundPath.indexOf("."));
                    }
                    Uri uri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { //Android 8.0 미만 버전
                        uri = Uri.parse("android.resource://" + SystemUtil.getAppPackageName(context) + "/"
                                + context.getResources().getIdentifier(soundPath, "raw", SystemUtil.getAppPackageName(context)));
                    } else {
                        AudioAttributes att = new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build();
                        uri = Uri.parse("android.resource://" + SystemUtil.getAppPackageName(context) + "/"
                                + context.getResources().getIdentifier(soundPath, "raw", SystemUtil.getAppPackageName(context)));
                        mChannel.setSound(uri, att);
                    }

                }
                mNotificationManager.createNotificationChannel(mChannel);
                mBuilder = new Notification.Builder(context, mChannel.getId());
                mBuilder.setChannelId(PushService.channelId);
            } else {
                mBuilder = new Notification.Builder(context);
            }
            String title = msg.values.get("title");
            String alert = msg.values.get("alert");

            if (title == null && alert != null) {
                mBuilder.setContentTitle(msg.values.get("title"));
            }
            mBuilder.setContentTitle(msg.values.get("title"));
            mBuilder.setContentText(msg.values.get("alert"))
                    .setTicker(msg.values.get("alert"))
                    .setContentIntent(contentIntent)
                    .setWhen(when)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setDefaults(Notification.DEFAULT_VIBRATE).setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setSmallIcon(PushService.smallIcon);

            String stsUrl = msg.values.get("STS_URL");
            String stsYn = msg.values.get("STS_YN");

            // With STS_YN set to "Y" and a URL, a picture is downloaded on this thread and shown
            // in big-picture style. A null bitmap or a failed download falls back to the plain
            // notification.
            if ("Y".equals(stsYn) && stsUrl != null && stsUrl.length() > 0) {
                try {
                    Bitmap bitmap = SystemUtil.downloadBitmap(stsUrl);
                    if (bitmap != null) {
                        mNotification = new Notification.BigPictureStyle(mBuilder).bigPicture(bitmap).setBigContentTitle(msg.values.get("title")).setSummaryText(msg.values.get("alert")).build();
                    } else {
                        // Without its picture the notification is shown plain
                        mNotification = mBuilder.build();
                    }
                } catch (Exception e) {
                    mNotification = mBuilder.build();
                }
            } else {
                // When STS_YN is not "Y", the manifest meta-data "BigTextYn" set to "Y" expands
                // the alert text. Missing meta-data is logged and counts as off. STS_YN "Y"
                // without a URL gives the plain notification.
                if (!"Y".equals(stsYn)) {
                    String bigTextYn = "";
                    try {
                        bigTextYn = context.getApplicationContext().getPackageManager().getApplicationInfo(
                                SystemUtil.getAppPackageName(context),
                                PackageManager.GET_META_DATA).metaData.getString("BigTextYn");
                    } catch (Exception e) {
                        Log.d("SystemUtil", e.toString());
                    }
                    if ("Y".equals(bigTextYn)) {
                        mNotification = new Notification.BigTextStyle(mBuilder).bigText(alert).setBigContentTitle(title).build();
                    } else {
                        mNotification = mBuilder.build();
                    }
                } else {
                    mNotification = mBuilder.build();
                }
            }
            mNotificationManager.notify(id, mNotification);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the database, queries the message table for this id and closes the handle again; it
     * returns true when at least one row exists. It also replaces the shared static database
     * fields.
     */
    public final boolean isMessageStored(Context context, String messageId) {
        PushService.database = new PushDatabase(context);
        PushService.database.dbHelper = new PushDatabase.PushDbHelper(context);

        PushDatabase.database = PushService.database.dbHelper.getWritableDatabase();
        Cursor cursor = PushDatabase.database.rawQuery("SELECT id FROM message WHERE id = ?", new String[]{messageId});
        boolean result = false;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                result = true;
            } while (cursor.moveToNext());
        }
        cursor.close();
        PushService.database.dbHelper.close();

        return result;
    }

    /**
     * Inserts the id with the current local time formatted as yyyyMMddHHmmss. A null id is
     * skipped, so messages without a messageId are never de-duplicated.
     */
    public final void saveMessageId(Context context, String messageId) {
        if (messageId != null) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

            PushService.database = new PushDatabase(context);
            PushService.database.dbHelper = new PushDatabase.PushDbHelper(context);
            PushDatabase.database = PushService.database.dbHelper.getWritableDatabase();
            String receivedAt = dateFormat.format(date);
            ContentValues values = new ContentValues();
            values.put("id", messageId);
            values.put("date", receivedAt);
            PushDatabase.database.insert("message", null, values);
            PushService.database.dbHelper.close();
        }
    }

    /**
     * Splits messageId into a two-character tableKey and the rest; for example, "AB123" gives
     * tableKey "AB" and messageId "123". An id shorter than two characters throws, and the request
     * is silently dropped.
     */
    public final void requestMrc(Context context, RemoteMessage remoteMessage, PushMessage pushMessage) {
        String messageId = pushMessage.values.get("messageId");
        String type = pushMessage.values.get("type");
        if (messageId != null && messageId.length() >= 0 && type != null && type.length() >= 0) {
            try {
                HashMap<String, String> mrc = new HashMap<>();
                mrc.put("messageId", pushMessage.values.get("messageId").substring(2));
                mrc.put("tableKey", pushMessage.values.get("messageId").substring(0, 2));
                mrc.put("type", pushMessage.values.get("type"));

                // The callback is attached after the task is queued; it is read only in
                // onPostExecute, when the answer arrives.
                PushHttpClient client = new PushHttpClient(this);
                client.sendRequest("/mrc/android", mrc);
                client.callback = new PushMessageCallback(this, pushMessage, context, remoteMessage);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only data messages are handled; a message without a data payload does nothing here.
        if (remoteMessage.getData().size() > 0) {
            remoteMessage.getData().toString();

            try {
                Map<String, String> map = remoteMessage.getData();
                PushMessage pushMessage = new PushMessage();
                // Null keys are skipped, and String.valueOf turns a null value into the text
                // "null".
                for (String key : map.keySet()) {
                    String value = String.valueOf(map.get(key));
                    if (key != null) {
                        pushMessage.values.put(key, value);
                    }
                }

                String messageId = pushMessage.values.get("messageId");
                // A messageId that is already in the table ends handling before anything is shown
                // or written.
                if (messageId != null && messageId.length() > 0) {
                    boolean stored = isMessageStored(this, messageId);
                    if (stored) return;
                }
                // The id is recorded before any display, so a failure later in handling does not
                // cause a second display when the same message arrives again.
                saveMessageId(this, messageId);

                String kind = pushMessage.values.get("kind");
                // CCS and CCS-US, in any case, send an upstream acknowledgement whose bundle holds
                // the tableKey, the rest of the id and pnsType "receive"; they then display
                // without asking the server.
                if (kind != null && (kind.equalsIgnoreCase("CCS-US") || kind.equalsIgnoreCase("CCS"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("messageId", pushMessage.values.get("messageId").substring(2));
                    bundle.putString("tableKey", pushMessage.values.get("messageId").substring(0, 2));
                    bundle.putString("pnsType", "receive");

                    MessageSender.send(this, remoteMessage.bundle.getString("from"), bundle);

                    if (shouldDisplay(this, remoteMessage, pushMessage)) {
                        if ("Y".equals(pushMessage.values.get("POPUP_YN"))) {
                            try {
                                if (SystemUtil.indexOfRunningTask(this, SystemUtil.getAppPackageName(this), 1) >= 0) {
                                    startActivity(new Intent(this, PushPopupActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("pushInfo", (Serializable) pushMessage));
                                }
                            } catch (Exception e) {
                            }
                        }
                        showNotification(PushService.this, pushMessage, System.currentTimeMillis());
                    }
                } else if (kind != null && kind.equalsIgnoreCase("CCS-NR")) {
                    if (shouldDisplay(this, remoteMessage, pushMessage)) {
                        if ("Y".equals(pushMessage.values.get("POPUP_YN"))) {
                            try {
                                if (SystemUtil.indexOfRunningTask(this, SystemUtil.getAppPackageName(this), 1) >= 0) {
                                    startActivity(new Intent(this, PushPopupActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("pushInfo", (Serializable) pushMessage));
                                }
                            } catch (Exception e) {
                            }
                        }
                        showNotification(PushService.this, pushMessage, System.currentTimeMillis());
                    }
                } else {
                    requestMrc(this, remoteMessage, pushMessage);
                }
                // kind.dat gets "CCS" for any kind starting with "CCS" (case-sensitive here,
                // unlike the checks above), the kind itself otherwise, or "" when it is absent; a
                // write failure is ignored.
                if (kind != null && kind.startsWith("CCS")) {
                    kind = "CCS";
                } else if (kind == null) {
                    kind = "";
                }
                try {
                    FileOutputStream fos2 = this.openFileOutput("kind.dat", Context.MODE_PRIVATE);
                    fos2.write((kind).getBytes());
                    fos2.close();
                } catch (IOException e) {
                }

            } catch (Exception e) {
                Log.d(PushService.TAG, e.toString());
            }
        }

        if (remoteMessage.getNotification() != null) {
            String data = remoteMessage.getNotification().getTitle();
        }
    }

    /**
     * If no regId is stored, the token is simply written. An equal token changes nothing. A
     * different token is either registered through PushManager when forceReregister is set, or
     * only written to regId.dat.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        if (token != null) {
            try {
                String id = PushManager.getInstance(this).getRegId();
                FileOutputStream fos;
                if (id.isEmpty()) {
                    fos = this.openFileOutput("regId.dat", Context.MODE_PRIVATE);
                    fos.write((token).getBytes());
                } else {
                    if (id.equals(token)) {
                        return;
                    } else if (forceReregister) {
                        PushManager.getInstance(this).saveRegIdAndRegister(token);
                        return;
                    } else {
                        fos = this.openFileOutput("regId.dat", Context.MODE_PRIVATE);
                        fos.write((token).getBytes());
                    }
                }
                fos.close();
            } catch (IOException ignored) {
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hook checked before every popup and notification; false suppresses both while the message id
     * stays recorded. It always returns true here, and a subclass can override it.
     */
    public boolean shouldDisplay(Context context, RemoteMessage remoteMessage, PushMessage pushMessage) {
        return true;
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
    }

    /**
     * A marker type with no methods; PushHttpClient stores it and casts it to PushMessageCallback.
     */
    public interface ServiceCallback {

    }

}
