/*
 * Replaces ARouter's ClassUtils lookup with a classpath scan. For every classpath root that
 * contains the package's directory, it collects the class names found directly in it. Directory
 * roots and jar roots are both read. Results from all roots merge into one set, so a class found
 * twice appears once.
 */
package com.wellerix.testing;

import android.content.Context;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter finds its generated route tables (com.alibaba.android.arouter.routes.*) by opening the
 * APK's dex files, which do not exist under Robolectric. This shadow lists the same classes from
 * the JVM classpath instead. Registered for all tests in robolectric.properties (shadows=...).
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            // Only file: and jar: URLs are read; roots with any other protocol add nothing.
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.getPath()).listFiles();
                // listFiles returns null when the path is not a readable directory, so that root
                // is skipped.
                if (files == null) continue;
                for (File f : files) {
                    String n = f.getName();
                    // Six characters drop ".class": "Foo.class" in package p becomes "p.Foo".
                    // Files in subdirectories are not listed, since listFiles is not recursive.
                    if (n.endsWith(".class")) classNames.add(packageName + "." + n.substring(0, n.length() - 6));
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    // No further '/' after the package prefix, so entries of subpackages such as
                    // path/sub/X.class are left out.
                    if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0) {
                        classNames.add(n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return classNames;
    }
}
