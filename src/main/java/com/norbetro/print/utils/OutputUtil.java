/*
 * Serializes a list as one object into a named file under CACHE_DIR, replacing any earlier file of
 * that name. Errors are only logged, so the caller cannot tell whether the write succeeded.
 */
package com.norbetro.print.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a list of Serializable items to a cache file on external storage; InputUtil reads it back.
 */
public class OutputUtil<T> {
    /**
     * Package-private so InputUtil reads from this same folder.
     */
    static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/YinLe/cache/";

    public void writeListIntoSDcard(String fileName, List<T> list) {
        File dir = new File(CACHE_DIR);
        // The mkdirs result is not checked; if the folder is missing, opening the file throws, and
        // that IOException is logged.
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, fileName)))) {
            // The list is copied into an ArrayList so the stored object is always an ArrayList.
            // Every element must still be Serializable, otherwise an IOException is logged and the
            // file may be left partly written.
            out.writeObject(new ArrayList<>(list));
        } catch (IOException e) {
            Log.e("OutputUtil", e.toString());
        }
    }
}
