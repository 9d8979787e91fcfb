/*
 * Abstract base that adds a template path and name to ExportClient and leaves TemplateRenderer's
 * methods to subclasses.
 */
package app.tpl.maker;

import android.content.Context;

abstract public class TemplateClient extends ExportClient implements TemplateRenderer {
    public String templateName;
    public String templatePath;

    public TemplateClient(Context context, String templatePath, String templateName, String logTag) {
        super(context, logTag);
        this.templatePath = templatePath;
        this.templateName = templateName;
    }
}
