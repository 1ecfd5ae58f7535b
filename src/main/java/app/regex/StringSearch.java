package app.regex;

import kotlin.text.StringsKt;

/** Kotlin's CharSequence.trim as the compiled callers reach it. */
public final class StringSearch {
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
