/*
 * Each change reads the whole joined string, edits the list in memory and writes it all back. The
 * static methods lock the DB class, the same lock FileDownloader.save takes, so no
 * read-modify-write in this process interleaves with another.
 */
package com.gp.videodownloader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gp.videodownloader.Listeners.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * String lists kept in SharedPreferences, one string a list with its items joined by
 * Constants.DIVIDER. The last argument names the preferences file. An empty list is not kept, so
 * reading it gives null. The download threads and the service share these lists, hence the locks.
 */
public class DB implements Downloader_Constants {

    public static synchronized ArrayList<String> get_String_List_From_Shared_Preferences(Context context, String key, String file) {
        // A missing key gives null rather than an empty list.
        String joined = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
        if (joined == null) {
            return null;
        }
        // The -1 limit keeps trailing empty items, so a list whose last item is empty comes back
        // at full length.
        return new ArrayList<String>(Arrays.asList(joined.split(Constants.DIVIDER, -1)));
    }

    static synchronized void save(Context context, String key, List<String> list, String file) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (list.isEmpty()) {
            editor.remove(key);
        } else {
            editor.putString(key, TextUtils.join(Constants.DIVIDER, list));
        }
        // commit writes before returning, so the next read, on any thread, sees the change.
        editor.commit();
    }

    public static synchronized void add_To_String_List_To_Shared_Preferences(Context context, String key, String value, String file) {
        ArrayList<String> list = get_String_List_From_Shared_Preferences(context, key, file);
        if (list == null) {
            list = new ArrayList<String>();
        }
        list.add(value);
        save(context, key, list, file);
    }

    /**
     * Writes value at index; a missing or shorter list first grows with empty items.
     */
    public static synchronized void set_To_String_List_To_Shared_Preferences(Context context, String key, int index, String value, String file) {
        ArrayList<String> list = get_String_List_From_Shared_Preferences(context, key, file);
        if (list == null) {
            list = new ArrayList<String>();
        }
        // For example, index 7 on a 6-item list first adds "" at place 6, then writes place 7.
        while (list.size() <= index) {
            list.add("");
        }
        list.set(index, value);
        save(context, key, list, file);
    }

    public static synchronized void remove_from_String_List_To_Shared_Preferences(Context context, String key, int index, String file) {
        ArrayList<String> list = get_String_List_From_Shared_Preferences(context, key, file);
        // A missing list or an out-of-range index changes nothing. Removing the only item deletes
        // the key.
        if (list != null && index >= 0 && index < list.size()) {
            list.remove(index);
            save(context, key, list, file);
        }
    }

    /**
     * Drops a task's whole TASK_DATA list.
     */
    public static synchronized void remove_String_List(Context context, String key) {
        context.getSharedPreferences(TASK_DATA, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static synchronized int indexOf(Context context, String key, String value, String file) {
        ArrayList<String> list = get_String_List_From_Shared_Preferences(context, key, file);
        // Gives the first match, or -1 when the list or the value is missing.
        return list == null ? -1 : list.indexOf(value);
    }

    public static boolean check_List_For_Value_From_Shared_Preferences(Context context, String key, String value, String file) {
        return indexOf(context, key, value, file) > -1;
    }

    public static int getSizeSP(Context context, String key, String file) {
        ArrayList<String> list = get_String_List_From_Shared_Preferences(context, key, file);
        // A missing list counts as 0.
        return list == null ? 0 : list.size();
    }
}
