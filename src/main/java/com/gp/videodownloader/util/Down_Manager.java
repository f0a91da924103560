/*
 * Turns the stored task records into Download_Objects keyed by task id, in one pass over
 * TASK_LIST.
 */
package com.gp.videodownloader.util;

import android.content.Context;

import com.gp.videodownloader.core.Download_Object;

import java.util.ArrayList;

public class Down_Manager implements Downloader_Constants {

    /**
     * Every task of TASK_LIST, in list order, read from its TASK_DATA list.
     */
    public static Hasher get_All_Downloads(Context context) {
        Hasher all = new Hasher();
        ArrayList<String> ids = DB.get_String_List_From_Shared_Preferences(context, TASK_LIST, TASK_LIST);
        if (ids == null) {
            return all;
        }
        for (String id : ids) {
            ArrayList<String> data = DB.get_String_List_From_Shared_Preferences(context, id, TASK_DATA);
            // Lists of 5 or fewer items lack the progress place and are skipped. The size and
            // positions places are not read, so 6 items are enough.
            if (data == null || data.size() <= DATA_PROGRESS) {
                continue;
            }
            Download_Object o = new Download_Object();
            o.setUrl(data.get(DATA_URL));
            // Integer.valueOf throws on an empty or non-numeric status or retry place.
            o.setStatus(Integer.valueOf(data.get(DATA_STATUS)));
            o.setFileName(data.get(DATA_FILE_NAME));
            o.setDownloadPath(data.get(DATA_FOLDER));
            o.setRetryCount(Integer.valueOf(data.get(DATA_RETRIES)));
            o.setProgress(data.get(DATA_PROGRESS));
            all.put(id, o);
        }
        return all;
    }
}
