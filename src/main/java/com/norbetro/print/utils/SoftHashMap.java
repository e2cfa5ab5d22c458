/*
 * Wraps each value in a SoftReference inside a HashMap and unwraps it on read; get also removes
 * entries whose value has been collected.
 */
package com.norbetro.print.utils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * A map whose values are held through soft references, so the garbage collector may drop them
 * when memory runs low. A dropped value counts as absent.
 */
public class SoftHashMap<K, V> {
    private final HashMap<K, SoftReference<V>> map = new HashMap<>();

    public boolean containsKey(K key) {
        // Goes through get, so a collected value counts as absent and its entry is removed.
        return get(key) != null;
    }

    public V get(K key) {
        SoftReference<V> reference = map.get(key);
        if (reference == null) {
            return null;
        }
        V value = reference.get();
        // Also true after put(key, null), so storing null behaves like removing the key.
        if (value == null) {
            map.remove(key);
        }
        return value;
    }

    public void put(K key, V value) {
        map.put(key, new SoftReference<>(value));
    }
}
