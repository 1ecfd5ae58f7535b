/*
 * Implementers write their identifying bytes into the given digest; CHARSET fixes UTF-8 for string
 * bytes.
 */
package app.resource;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Something that feeds its identity into a digest. */
public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(@NonNull MessageDigest messageDigest);
}
