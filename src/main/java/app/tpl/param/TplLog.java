package app.tpl.param;

import app.log2.Logger;

/**
 * Holds the package's shared logger and the LoadListener marker interface that TemplateLoader
 * implements.
 */
public final class TplLog {
    public static final Logger log = new Logger(TplLog.class.getSimpleName(), null);

    public interface LoadListener {
    }
}
