/*
 * Shared, stateless singleton for callers that must pass a ValueCallback but need none of its
 * result.
 */
package app.callbacks;

import android.webkit.ValueCallback;

public final class IgnoredBooleanCallback
implements ValueCallback {
    public static final IgnoredBooleanCallback INSTANCE = new IgnoredBooleanCallback();

    // The received value is ignored.
    @Override
    public final void onReceiveValue(Object object) {
    }
}
