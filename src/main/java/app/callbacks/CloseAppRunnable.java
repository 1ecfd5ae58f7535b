/*
 * Runs host.finishAffinity, which finishes the host and the activities beneath it in its task that
 * share its affinity.
 */
package app.callbacks;

/** The offline warning's OK: closes the app, as the other network warnings do. */
public final class CloseAppRunnable implements Runnable {
    public final WebViewActivity host;

    public CloseAppRunnable(WebViewActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.finishAffinity();
    }
}
