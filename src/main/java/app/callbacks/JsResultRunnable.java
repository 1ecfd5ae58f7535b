/*
 * Runnable that settles a JavaScript dialog result when it runs, either by confirming it or by
 * cancelling it.
 */
package app.callbacks;

import android.webkit.JsResult;

public final class JsResultRunnable
implements Runnable {
    public final int mode;
    public final JsResult result;

    public JsResultRunnable(JsResult jsResult, int mode) {
        this.mode = mode;
        this.result = jsResult;
    }

    @Override
    public final void run() {
        JsResult jsResult;
        // Mode 1 cancels the result; every other mode, 0 included, confirms it. A null result is
        // left untouched in every mode.
        switch (this.mode) {
            default: {
                jsResult = this.result;
                if (jsResult != null) {
                    jsResult.confirm();
                }
                break;
            }
            case 1: {
                jsResult = this.result;
                if (jsResult != null) {
                    jsResult.cancel();
                }
                break;
            }
            case 0: {
                jsResult = this.result;
                if (jsResult != null) {
                    jsResult.confirm();
                }
            }
        }
    }
}
