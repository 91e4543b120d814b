// Stand-in for OkGo 3.x (com.lzy.okgo), enum com.lzy.okgo.cache.CacheMode: how a request uses the
// cache of earlier replies (kept in memory by this stand-in, see request.base.Request).
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only; HTTP caching rules of the reply apply (none here). */
    DEFAULT,
    /** Network only, no cache. */
    NO_CACHE,
    /** Network first; when it fails, the cached reply. */
    REQUEST_FAILED_READ_CACHE,
    /** The cached reply if there is one, else the network. */
    IF_NONE_CACHE_REQUEST,
    /** The cached reply first (onCacheSuccess), then the network. */
    FIRST_CACHE_THEN_REQUEST
}
