/*
 * Holds one shared in-memory flag that starts false; one part of the app sets it and another reads
 * it. Nothing stores it, so it is false again after the process restarts.
 */
package cn.velvabex.pws.property.util;

/**
 * 记录缓存是否已被清除（通用设置里的“清除缓存”）
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private boolean cacheCleared = false;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void setCacheCleared(boolean cacheCleared) {
        this.cacheCleared = cacheCleared;
    }

    public boolean isCacheCleared() {
        return cacheCleared;
    }
}
