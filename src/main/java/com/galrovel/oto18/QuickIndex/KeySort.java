/*
 * Maps a value of type V to the key it is sorted by.
 */
package com.galrovel.oto18.QuickIndex;

public interface KeySort<K, V> {
	K getKey(V v);
}
