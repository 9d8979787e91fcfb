/*
 * Registry record that ties an AdSource to its source id and provider class, which AdLoader reads
 * when it builds providers.
 */
package ad.core;

import com.prilanor.android.ad.common.AdProvider;
import com.prilanor.android.ad.common.AdSource;

public class AdSourceEntry {
    public final AdSource source;
    /**
     * The class needs a (Context, Handler, String, AdRequest) constructor, or AdLoader falls back
     * to DefaultProvider.
     */
    public final Class<? extends AdProvider> providerClass;
    public final String sourceId;

    public AdSourceEntry(AdSource source, String sourceId, Class<? extends AdProvider> providerClass) {
        this.source = source;
        this.sourceId = sourceId;
        this.providerClass = providerClass;
    }
}
