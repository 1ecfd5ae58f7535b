/*
 * Thin wrappers over android.util.Log, plus hexAddress, which prints an object's identity hash in
 * hex.
 */
package app.callbacks;

import android.util.Log;

/** Log lines of the transport backend, and the hex identity that job names carry. */
public final class Logging {
    public static void debug(String tag, String format, Object arg) {
        // String.format runs before Log.d, so the message is built even when debug output is
        // filtered out.
        Log.d(tag, String.format(format, arg));
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static String hexAddress(Object object) {
        // identityHashCode ignores any overridden hashCode, so equal objects still print different
        // values.
        return Integer.toHexString(System.identityHashCode(object));
    }
}
