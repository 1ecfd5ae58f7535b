package androidx.constraintlayout.motion.widget;

import app.callbacks.IgnoredBooleanCallback;
import app.callbacks.WebViewActivity;

/** Evaluates a script in the activity's page; the script's value is ignored. */
public final class a_2 implements Runnable {
    public final WebViewActivity activity;
    public final String script;

    public a_2(WebViewActivity activity, String script) {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public void run() {
        activity.webView.evaluateJavascript(script, IgnoredBooleanCallback.INSTANCE);
    }
}
