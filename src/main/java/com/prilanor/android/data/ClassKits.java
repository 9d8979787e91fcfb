/*
 * Finds the classes of one package on the current classpath. getClasses asks the context class
 * loader for every resource matching the package path, walks plain directories through
 * findAndAddClassesInPackageByFile and jar files entry by entry, and loads each .class it finds
 * into one ordered set. Subpackages are included only when isRecursive is true. Load and I/O
 * failures are printed and skipped, so the result holds whatever could be loaded.
 */
package com.prilanor.android.data;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import shared.core.base.scan.ClassFileFilter;
import com.prilanor.android.utils.StringUtils;

public class ClassKits {
    
    private ClassKits() {
    }
    
    /**
     * Walks a directory tree. Subdirectories passed by the filter recurse with a child package
     * name, and files are loaded by name through the context class loader, whose loadClass does
     * not run static initializers.
     */
    public static void findAndAddClassesInPackageByFile(String packageName, String packagePath, boolean isRecursive, Set<Class<?>> clazzes)
    {
        File dir = new File(packagePath);
        // A missing path or a plain file adds nothing.
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] dirFiles = dir.listFiles(new ClassFileFilter(isRecursive));
        for (File file : dirFiles)
        {
            if (file.isDirectory())
            {
                // For example, package com.a with directory b recurses as com.a.b, using b's
                // absolute path.
                findAndAddClassesInPackageByFile(StringUtils.builderOf(packageName, ".").append(file.getName()).toString(), file.getAbsolutePath(), isRecursive, clazzes);
            }
            else
            {
                // strip the ".class" suffix
                String className = file.getName().substring(0, file.getName().length() - 6);
                try
                {
                    clazzes.add(Thread.currentThread().getContextClassLoader().loadClass(packageName + "." + className));
                } catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static Set<Class<?>> getClasses(String packageName, boolean isRecursive)
    {
        // LinkedHashSet keeps discovery order and drops a class found under more than one
        // classpath root.
        Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
        String packageDirName = packageName.replace('.', '/');
        Enumeration<URL> dirs;
        try
        {
            // getResources can return several URLs when the package is split across directories
            // and jars, and each one is scanned.
            dirs = Thread.currentThread().getContextClassLoader().getResources(packageDirName);
            while (dirs.hasMoreElements())
            {
                URL url = dirs.nextElement();
                String protocol = url.getProtocol();
                if ("file".equals(protocol))
                {
                    System.err.println("file类型的扫描");
                    // URL paths are percent-encoded, so a space in a directory arrives as %20 and
                    // must be decoded before the path is used as a file.
                    String filePath = URLDecoder.decode(url.getFile(), "UTF-8");
                    findAndAddClassesInPackageByFile(packageName, filePath, isRecursive, classes);
                }
                else if ("jar".equals(protocol))
                {
                    System.err.println("jar类型的扫描");
                    JarFile jar;
                    try
                    {
                        jar = ((JarURLConnection) url.openConnection()).getJarFile();
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements())
                        {
                            JarEntry entry = entries.nextElement();
                            String name = entry.getName();
                            // Drops a leading slash so that the prefix test below matches.
                            if (name.charAt(0) == '/')
                            {
                                name = name.substring(1);
                            }
                            // The trailing slash keeps package com/a from matching entries under
                            // com/ab.
                            if (name.startsWith(packageDirName + "/"))
                            {
                                int idx = name.lastIndexOf('/');
                                if (idx != -1)
                                {
                                    // packageName is overwritten with the entry's own package, so
                                    // com/a/b/C.class gives com.a.b.
                                    packageName = name.substring(0, idx).replace('/', '.');
                                }
                                // idx equal to the length of packageDirName means the entry sits
                                // directly in the package; deeper entries pass only when
                                // recursive.
                                if ((idx == packageDirName.length()) || isRecursive)
                                {
                                    if (name.endsWith(".class") && !entry.isDirectory())
                                    {
                                        // Tracing com/a/b/C.class: packageName com.a.b has length
                                        // 7, so the name runs from index 8 to 15 minus 6, giving
                                        // C.
                                        String className = name.substring(packageName.length() + 1, name.length() - 6);
                                        try
                                        {
                                            // Class.forName initializes the class, unlike the
                                            // loadClass call used for directories.
                                            classes.add(Class.forName(packageName + '.' + className));
                                        } catch (ClassNotFoundException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return classes;
    }
}
