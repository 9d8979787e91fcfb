package app.identify.wbcf;

import com.prilanor.android.module.identification.wbcf.WBCFHelper;

/**
 * Holds only the helper, so result callbacks can reach its logger and listener.
 */
public class WbcfHelperHolder implements h.o.a.b.c.a {
    public final WBCFHelper helper;

    public WbcfHelperHolder(WBCFHelper wbcfHelper) {
        this.helper = wbcfHelper;
    }
}
