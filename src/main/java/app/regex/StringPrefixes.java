package app.regex;

import kotlin.text.StringsKt;

/** Kotlin's String.replace as the compiled callers reach it (mask: the defaulted arguments). */
public final class StringPrefixes {
    public static String replace(String s, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(s, oldValue, newValue, ignoreCase);
    }
}
