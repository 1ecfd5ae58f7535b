package app.push;

import org.json.JSONObject;

public interface PushListener {
    void onNotificationResult(String err_code, JSONObject data);
    void onLimitTimeResult(String msgType, String err_code, JSONObject data);
    void onTopicListResult(String err_code, JSONObject data);
    void onRegisterResult(String err_code, JSONObject data);
    void onResult(String notiCount, String data);
    void onAgreeListResult(String err_code, JSONObject data);
    void onAgreeResult(String msgType, String err_code, JSONObject data);
    void onTopicAgreeResult(String msgType, String topicCd, String topicUrl, String notificationYn, String err_code, JSONObject data);
    void onSetAgreeListResult(String err_code);
}
