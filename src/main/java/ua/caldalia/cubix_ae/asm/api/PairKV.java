/*
 * Holds a key and a value that are fixed at construction; only the value can be read back.
 */
package ua.caldalia.cubix_ae.asm.api;

public class PairKV<K, V> {

    private final K key;
    private final V value;

    public PairKV(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public V getValue() {
        return value;
    }
}
