/*
 * Gives access to a decoded value, which get never returns as null.
 */
package data;

import androidx.annotation.NonNull;

/** A decoded resource. */
public interface Resource<Z> {
    @NonNull
    Z get();
}
