/*
 * Lists the class names directly inside one package by walking every class-path root that holds
 * the package's directory, whether a folder of class files or a jar. As a Robolectric shadow it
 * replaces this static method on the named utility class during tests. Subpackages are left out,
 * nested classes with "$" in their names are kept, and roots under any other URL protocol are
 * skipped.
 */
package com.syvetor.vipgift;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part of ARouter's start: on a device ARouter finds its generated route tables by scanning the APK's dex
 * files, which the Robolectric host has none of; here the same package is read from the class path.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils")
public class ShadowRouteScan {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        // getResources gives one URL per class-path entry holding the package directory, so a
        // package split over several folders or jars is gathered from all of them; the set merges
        // duplicates, and an unknown package yields an empty set.
        Enumeration<URL> roots = ShadowRouteScan.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                File[] files = new File(root.getPath()).listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.getName().endsWith(".class")) {
                            names.add(packageName + "." + file.getName().replace(".class", ""));
                        }
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        // Keeps only entries one level under the package: for package "a.b",
                        // "a/b/C.class" becomes "a.b.C", while "a/b/x/D.class" is dropped because
                        // another "/" turns up at index 5, past "a/b/".
                        if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                            names.add(name.replace('/', '.').replace(".class", ""));
                        }
                    }
                }
            }
        }
        return names;
    }
}
