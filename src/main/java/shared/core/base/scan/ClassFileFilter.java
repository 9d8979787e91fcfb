package shared.core.base.scan;

import java.io.File;
import java.io.FileFilter;

/** Accepts .class files, and directories when the scan goes into subpackages. */
public class ClassFileFilter implements FileFilter {
    private final boolean recursive;

    public ClassFileFilter(boolean recursive) {
        this.recursive = recursive;
    }

    @Override
    public boolean accept(File file) {
        return (recursive && file.isDirectory()) || file.getName().endsWith(".class");
    }
}
