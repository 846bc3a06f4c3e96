/*
 * Process-wide cache of objects keyed by int, shared through a lazily created singleton with
 * double-checked locking.
 */
package cn.albeza.community.logic.cache;

import cn.albeza.platform.util.CollectionUtils;

import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    private static volatile CacheManager instance;
    /**
     * Backed by a ConcurrentHashMap, so calls from different threads need no extra locking.
     */
    private ConcurrentHashMap<Integer, Object> cacheMap = new ConcurrentHashMap<Integer, Object>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }

        return instance;
    }

    public void clean() {
        cacheMap.clear();
    }

    /**
     * Returns null for a missing key; the value comes back as Object, so the caller must cast it.
     */
    public Object getCache(int key) {
        return cacheMap.get(key);
    }

    public void removeCache(int key) {
        cacheMap.remove(key);
    }

    // empty values are not stored; they remove any existing entry instead
    public void saveCache(int key, Object value) {
        if (CollectionUtils.isNotEmpty(value)) {
            cacheMap.put(key, value);
        } else {
            removeCache(key);
        }
    }
}
