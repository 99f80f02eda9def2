package com.torvevik.common.data.volley;

import java.util.Collections;
import java.util.Map;

/**
 * An interface for a cache keyed by a String with a byte array as data.
 * 缓存要实现的接口
 */
public interface Cache {
    /**
     * 通过key来检索缓存
     */
    public Entry get(String key);

    /**
     * 存入一块缓存数据
     */
    public void put(String key, Entry entry);

    /**
     * 初始化缓存，当缓存不存在或者是失效的情况下执行初始化工作
     */
    public void initialize();

    /**
     * 把key指向的缓存内容设置为过期
     * Invalidates an entry in the cache.
     *
     * @param key        Cache key
     * @param fullExpire True to fully expire the entry, false to soft expire
     */
    public void invalidate(String key, boolean fullExpire);

    /**
     * 通过key删除在缓存
     */
    public void remove(String key);

    /**
     * 清除缓存中的所有数据
     */
    public void clear();

    /**
     * 缓存数据的实体类
     */
    public static class Entry {
        // 缓存的数据
        public byte[] data;

        // ETag for cache coherence.
        public String etag;

        // 服务器的响应时间
        public long serverDate;

        // 缓存的过期时间
        public long ttl;

        // 缓存的软过期时间（超过这个时间将使用服务器再去请求一次）
        public long softTtl;

        // Immutable response headers as received from server; must be non-null.
        public Map<String, String> responseHeaders = Collections.emptyMap();

        // 缓存实体是否过期
        public boolean isExpired() {
            // Expired once ttl is strictly before the current wall-clock time, so ttl must hold an
            // absolute time in epoch milliseconds, not a duration. A ttl of 0 is always expired.
            return this.ttl < System.currentTimeMillis();
        }

        // 判断缓存是否需要从服务器拉取
        public boolean refreshNeeded() {
            // Same rule as isExpired, applied to softTtl. An entry can need a refresh here while
            // isExpired is still false.
            return this.softTtl < System.currentTimeMillis();

        }
    }
}
