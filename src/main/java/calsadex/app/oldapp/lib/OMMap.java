/*
 * A HashMap of ArrayLists. put creates a list on first use, and remove(key, value) drops the key
 * once its list is empty. get returns the live list, so a caller changing it changes the map.
 */
package calsadex.app.oldapp.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map from a key to the list of values put under it, in the order they were put.
 */
public class OMMap<K, V> {

    private final Map<K, List<V>> map = new HashMap<>();

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    /** Adds the value to the key's list. */
    public void put(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        // Duplicates are kept; putting the same value twice stores it twice.
        values.add(value);
    }

    /** Removes the key and gives its values, or null. */
    public List<V> remove(K key) {
        return map.remove(key);
    }

    /** Removes one value of the key; the key goes when its last value does. */
    public boolean remove(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            return false;
        }
        // Only the first equal occurrence goes, so a value put twice needs two removes.
        boolean removed = values.remove(value);
        if (values.isEmpty()) {
            map.remove(key);
        }
        return removed;
    }

    public List<V> get(K key) {
        // Null when the key has no values.
        return map.get(key);
    }
}
