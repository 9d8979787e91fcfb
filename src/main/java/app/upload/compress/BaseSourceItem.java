/*
 * Holds the source path and key shared by both source item types. The key is what CompressRegistry
 * stores each item under; subclasses supply the descriptor.
 */
package app.upload.compress;

public abstract class BaseSourceItem implements SourceItem {

    public final String path;
    public final String key;

    public BaseSourceItem(String path, String key) {
        this.path = path;
        this.key = key;
    }

    @Override
    public String getPath() {
        return path;
    }
}
