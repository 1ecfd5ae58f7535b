/*
 * RequestTask posts this after a failed registration or version update. It resends the same path
 * with the same parameter map, using the regId PushManager holds at that moment, so a token that
 * arrived in the meantime is sent.
 */
package app.push;

public class RetryRunnable implements Runnable {
    public final PushHttpClient.RequestTask task;

    public RetryRunnable(PushHttpClient.RequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // resend the same request with the currently stored token
        task.params.remove("pushToken");
        task.params.put("pushToken", PushManager.getInstance(task.client.context).getRegId());
        task.client.sendRequest(task.path, task.params);
    }
}
