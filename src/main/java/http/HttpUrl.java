/*
 * Keeps a URL as its string and its path split on "/". Builder.parse checks the scheme and the
 * host before build creates the instance, and resolve derives a new URL through java.net.URI's
 * relative resolution.
 */
package http;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** An http or https URL; {@code pathSegments} holds its path segments, the last one "" when the path ends in "/". */
public final class HttpUrl {
    public final String url;
    public final List<String> pathSegments;

    HttpUrl(URI uri) {
        this.url = uri.toString();
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        // substring(1) drops the leading slash, and limit -1 keeps trailing empty strings: "/a/b/"
        // gives ["a", "b", ""].
        this.pathSegments = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(path.substring(1).split("/", -1))));
    }

    /** The URL that a relative link resolves to from this one, e.g. "App/AppVersion" beneath the base. */
    public HttpUrl resolve(String link) {
        // URI resolution replaces the base's last segment unless the base ends in "/": ".../api/"
        // with "App/AppVersion" gives ".../api/App/AppVersion", but ".../api" gives
        // ".../App/AppVersion".
        return new HttpUrl(URI.create(url).resolve(link));
    }

    @Override
    public String toString() {
        return url;
    }

    public static final class Builder {
        private URI uri;

        /** Parses input, relative to base when one is given. */
        public Builder parse(HttpUrl base, String input) {
            URI parsed = base == null ? URI.create(input) : URI.create(base.url).resolve(input);
            String scheme = parsed.getScheme();
            // && binds tighter than ||: the URL fails when its scheme is neither http nor https,
            // or when it has no host, as "mailto:x" and "http:/x" do.
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) || parsed.getHost() == null) {
                throw new IllegalArgumentException("Expected URL scheme 'http' or 'https': " + input);
            }
            uri = parsed;
            return this;
        }

        public HttpUrl build() {
            // Calling build before a successful parse fails here.
            if (uri == null) throw new IllegalStateException("url == null");
            return new HttpUrl(uri);
        }
    }
}
