// Stand-in for the j$ desugar runtime: j$.util.concurrent.ConcurrentHashMap, done by java.util.concurrent.ConcurrentHashMap.
package j$.util.concurrent;

/** The desugared ConcurrentHashMap; all of its work is done by java.util.concurrent.ConcurrentHashMap. */
public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
    public ConcurrentHashMap() {
    }
}
