/*
 * Deserializes the single list object that OutputUtil writes to its cache folder.
 */
package com.norbetro.print.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

/**
 * Reads back a list written by OutputUtil; null when there is none or it cannot be read.
 */
public class InputUtil<T> {

    @SuppressWarnings("unchecked")
    public List<T> readListFromSdCard(String fileName) {
        // Reads from OutputUtil.CACHE_DIR, so both classes always use the same folder.
        File file = new File(OutputUtil.CACHE_DIR, fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked: elements are not tested against T here, so a mismatch appears
            // as ClassCastException where an element is used.
            return (List<T>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.e("InputUtil", e.toString());
            return null;
        }
    }
}
