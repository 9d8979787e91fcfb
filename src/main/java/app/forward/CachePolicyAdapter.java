/*
 * Lets a CachePolicy serve as a BitmapCachePolicy by forwarding each call. A key the policy
 * accepts counts as pinned, trimAll calls trim, getKeys gives the protected keys, and getMaxSize
 * is passed through.
 */
package app.forward;

import androidx.annotation.NonNull;

import app.image.cache.BitmapCachePolicy;

import java.util.Set;

public final class CachePolicyAdapter extends BitmapCachePolicy {

    public final CachePolicy policy;

    public CachePolicyAdapter(@NonNull CachePolicy policy) {
        this.policy = policy;
    }

    @Override
    public boolean isPinned(@NonNull String uniqueKey) {
        return policy.accepts(uniqueKey);
    }

    @Override
    public void trimAll() {
        policy.trim();
    }

    @Override
    public long getMaxSize() {
        return policy.getMaxSize();
    }

    @Override
    public Set<String> getProtectedKeys() {
        return policy.getKeys();
    }
}
