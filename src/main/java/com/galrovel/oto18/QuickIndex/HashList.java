package com.galrovel.oto18.QuickIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values grouped under the key the KeySort gives for each of them. Groups keep the order in which
 * their keys first appeared until sortKeys is called; values keep the order they were added in.
 */
public class HashList<K, V> {
    private final KeySort<K, V> keySort;
    private final List<K> keys = new ArrayList<>();
    private final Map<K, List<V>> groups = new HashMap<>();

    public HashList(KeySort<K, V> keySort) {
        this.keySort = keySort;
    }

    public void add(V value) {
        K key = keySort.getKey(value);
        List<V> group = groups.get(key);
        if (group == null) {
            group = new ArrayList<>();
            groups.put(key, group);
            keys.add(key);
        }
        group.add(value);
    }

    public void sortKeys(Comparator<K> comparator) {
        Collections.sort(keys, comparator);
    }

    /** Number of groups. */
    public int size() {
        return keys.size();
    }

    public K getKey(int group) {
        return keys.get(group);
    }

    public List<V> getValues(int group) {
        return groups.get(keys.get(group));
    }

    /** Group position of key, or -1 when no value has that key. */
    public int indexOfKey(K key) {
        return keys.indexOf(key);
    }
}
