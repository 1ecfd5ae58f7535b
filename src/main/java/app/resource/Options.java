/*
 * Holds option-to-value entries that take part in cache keys. updateDigest feeds each option's key
 * bytes and value to that option's updater. get falls back to the option's default value, and
 * merge copies in another instance's entries, with its values replacing existing ones for the same
 * option. Equality and hash follow the entry map.
 */
package app.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import collection.OptionsArrayMap;

import java.security.MessageDigest;

public final class Options implements CacheKey {
  public final ArrayMap<Option<?>, Object> entries = new OptionsArrayMap<>();

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < entries.size(); i++) {
      Option key = entries.keyAt(i);

      Object value = entries.valueAt(i);
      // Each option supplies its own updater, so how a value is written into the digest is decided
      // per option, not here.
      Option.CacheKeyUpdater updater = key.updater;
      // The key's bytes are computed once and cached on the option.
      if (key.keyBytes == null) {
        key.keyBytes = key.key.getBytes(CacheKey.CHARSET);
      }
      updater.update(key.keyBytes, value, messageDigest);
    }
  }

  @Nullable
  public <T> T get(@NonNull Option<T> option) {
    // Checking containsKey first means an option explicitly mapped to null returns null, not the
    // default.
    if (entries.containsKey(option)) {
      return (T) entries.get(option);
    } else {
      return option.defaultValue;
    }
  }

  public void merge(@NonNull Options options) {
    entries.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) options.entries);
  }
  
  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return entries.equals(other.entries);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return entries.hashCode();
  }

  @Override
  public String toString() {
    return new StringBuilder("Options{values=").append(entries).append('}').toString();
  }
}
