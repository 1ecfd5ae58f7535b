package androidx.constraintlayout.helper.widget;

import app.callbacks.WebViewActivity;

/** The offline warning's OK: closes the app, as the other network warnings do. */
public final class a_2 implements Runnable {
    public final WebViewActivity host;

    public a_2(WebViewActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.finishAffinity();
    }
}
