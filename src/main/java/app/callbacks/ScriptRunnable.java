/*
 * Packages one evaluateJavascript call as a Runnable; run reads activity.webView at call time, so
 * that field must be set by then, and run must be on the UI thread, as WebView requires.
 */
package app.callbacks;

/** Evaluates a script in the activity's page; the script's value is ignored. */
public final class ScriptRunnable implements Runnable {
    public final WebViewActivity activity;
    public final String script;

    public ScriptRunnable(WebViewActivity activity, String script) {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public void run() {
        activity.webView.evaluateJavascript(script, IgnoredBooleanCallback.INSTANCE);
    }
}
