/*
 * Declares the callbacks that PushHttpClient.RequestTask uses to deliver server answers, one per
 * request path. data is the parsed JSON body, or null when no usable answer arrived, in which case
 * the code is "9999".
 */
package app.push;

import org.json.JSONObject;

/**
 * Answers of the push server, reached through PushManager.listener; each code is the server's
 * status ("000" for success) or a client code such as C901.
 */
public interface PushListener {
    /**
     * Fires only for code "000", for both the registration path and the version path.
     */
    void onDeviceRegistered(String code, JSONObject data);
    void onStatusChanged(String code, String regId);
    void onTopicListReceived(String code, JSONObject data);
    void onTopicAgreed(String code, String msgType, String topicCd, String topicUrl, String notificationYn, JSONObject data);
    void onLimitTimeReceived(String code, String msgType, JSONObject data);
    void onAgreeListReceived(String code, JSONObject data);
    void onNotificationAgreed(String code, String msgType, JSONObject data);
    void onAgreeListSet(String code);
    void onNotificationReceived(String code, JSONObject data);
}
