/*
 * Fields sit in one flat list of alternating names and values: field k's name is at index 2k and
 * its value at 2k + 1.
 */
package http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Header fields in the order they were added; names compare without case. */
public final class Headers {
    public final List<String> namesAndValues;

    Headers(List<String> namesAndValues) {
        // Copied before wrapping, so later changes to a builder's list never reach a built
        // Headers.
        this.namesAndValues = Collections.unmodifiableList(new ArrayList<>(namesAndValues));
    }

    public String get(String name) {
        // Scans backward from the last name, so when a name repeats, the last value added wins:
        // Set-Cookie a, then b, gives b.
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) return namesAndValues.get(i + 1);
        }
        return null;
    }

    /** A builder that starts with these fields. */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.namesAndValues.addAll(namesAndValues);
        return builder;
    }

    public static final class Builder {
        final List<String> namesAndValues = new ArrayList<>();

        /** Adds a field; an existing one of the same name stays. */
        public Builder add(String name, String value) {
            namesAndValues.add(name);
            // Only values are trimmed; names are kept as given, and a null value throws
            // NullPointerException.
            namesAndValues.add(value.trim());
            return this;
        }

        public Headers build() {
            return new Headers(namesAndValues);
        }
    }
}
