/*
 * Filename filter that accepts the names in a directory that start with the given prefix.
 */
package app.nativelib;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 按文件名前缀过滤
 */
public class LibPrefixFilter implements FilenameFilter {
    public final String prefix;

    public LibPrefixFilter(LibPathResolver resolver, String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Matching is case-sensitive; a null prefix throws NullPointerException.
        return name.startsWith(prefix);
    }
}
