/*
 * Pairs two concurrent maps so a key can be found by its value as well as a value by its key. A
 * value put under a second key leaves reverseMap pointing only at the later key.
 */
package account.session;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class BidirectionalMap<K, V> implements Serializable {

    public final ConcurrentHashMap<K, V> forwardMap = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<V, K> reverseMap = new ConcurrentHashMap<>();

    public final void put(K key, V value) {
        this.forwardMap.put(key, value);
        this.reverseMap.put(value, key);
    }
}
