/*
 * Two parallel lists that put keeps in step, so one index reads the same entry from both. A
 * repeated key is added again rather than replaced.
 */
package com.gp.videodownloader.util;

import com.gp.videodownloader.core.Download_Object;

import java.util.ArrayList;

/**
 * Task ids and their downloads, in the order they were put.
 */
public class Hasher {
    ArrayList<String> keys = new ArrayList<String>();
    ArrayList<Download_Object> values = new ArrayList<Download_Object>();

    public void put(String key, Download_Object value) {
        keys.add(key);
        values.add(value);
    }

    public int size() {
        return keys.size();
    }

    public String getKey(int index) {
        // Throws IndexOutOfBoundsException outside 0 to size-1.
        return keys.get(index);
    }

    public Download_Object getValue(int index) {
        return values.get(index);
    }
}
