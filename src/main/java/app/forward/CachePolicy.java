/*
 * Policy contract covering key acceptance, trimming, a key set and a size limit.
 */
package app.forward;

import androidx.annotation.NonNull;

import java.util.Set;

public interface CachePolicy {

    boolean accepts(@NonNull String uniqueKey);

    void trim();

    Set<String> getKeys();

    long getMaxSize();
}
