/*
 * Marks a source item that carries fixed dimensions; CompressRegistry copies them when registering
 * a new output from it.
 */
package app.upload.compress;

public interface SizedSourceItem extends SourceItem{

    int getWidth();

    int getHeight();
}
