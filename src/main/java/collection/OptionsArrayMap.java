package collection;

import androidx.collection.ArrayMap;

/** The map that holds a set of options. */
public final class OptionsArrayMap<K, V> extends ArrayMap<K, V> {
}
