/*
 * Lists a folder's direct children and supplies the order they are shown in, both through one
 * shared instance.
 */
package com.norbetro.print.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class GetFilesUtils {
    private static final GetFilesUtils INSTANCE = new GetFilesUtils();

    private GetFilesUtils() {
    }

    public static GetFilesUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The files and folders directly inside path, or null when path is not a readable folder.
     */
    public List<File> getSonNode(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        // Returns a modifiable list, so callers can sort it with defaultOrder or remove entries.
        return new ArrayList<>(Arrays.asList(files));
    }

    /**
     * Folders first, then by name, ignoring case.
     */
    public Comparator<File> defaultOrder() {
        return (f1, f2) -> {
            // Folders come before files, so folder "b" precedes file "A"; files then sort "a.txt"
            // before "B.txt".
            if (f1.isDirectory() != f2.isDirectory()) {
                return f1.isDirectory() ? -1 : 1;
            }
            return f1.getName().compareToIgnoreCase(f2.getName());
        };
    }
}
