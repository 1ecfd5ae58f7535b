/*
 * Describes one configurable option: its string key, a fallback value, and an updater that mixes a
 * chosen value into a cache digest, together with the key bytes.
 */
package app.resource;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A named option with a default value; its updater feeds a value into a cache key's digest. Options
 * compare by key.
 */
public final class Option<T> {
    public interface CacheKeyUpdater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }

    public final String key;
    public final T defaultValue;
    public final CacheKeyUpdater<T> updater;
    /**
     * Volatile, so bytes stored by one thread are seen by other threads without locking.
     */
    public volatile byte[] keyBytes;

    public Option(@NonNull String key, T defaultValue, @NonNull CacheKeyUpdater<T> updater) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    @Override
    public boolean equals(Object o) {
        // Options with the same key are equal whatever their defaults or updaters, so a map holds
        // at most one value per key.
        return o instanceof Option && key.equals(((Option<?>) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
