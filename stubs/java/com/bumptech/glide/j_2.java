// Stand-in: a logging helper under a shortened name (b debug with a format, d warning, h debug, f hex id).
package com.bumptech.glide;

import android.util.Log;

public final class j_2 {
    public static void b(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void d(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void h(String tag, String message) {
        Log.d(tag, message);
    }

    public static String f(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
