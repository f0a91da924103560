/*
 * Turns a download request into a start command for Download_Service. It appends the extension to
 * the file name and falls back to a global video or audio folder when the target directory is
 * missing. It then sends an intent with the URL, name, path, status 5 and COMMAND 0. The task id
 * is the MD5 of the URL, so the same URL always gets the same id. show_toast casts its context to
 * MainActivity.
 */
package com.gp.videodownloader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.gp.videodownloader.Listeners.Constants;
import com.gp.videodownloader.core.Download_Object;
import com.gp.videodownloader.util.Downloader_Constants;
import com.gp.videodownloader.util.MD5Sum;

import java.io.File;

public class Download_Controller implements Constants, Downloader_Constants {

    DownloadManager mManager;
    int SETTINGS = 1;

    /**
     * Uses type 0, which picks the video folder as the fallback.
     */
    public void download_Object(Context context, String url, String saving_directory, String filename, String file_extension) {
        download_Object(context, url, saving_directory, filename, file_extension, 0);


    }

    public void download_Object(final Context context, String url, String saving_directory, String filename, String file_extension, int type) {
        filename = filename + file_extension;

        File rootDir = new File(saving_directory);

        // Only existence is tested, and the fallback folder is neither checked nor created here.
        // Any nonzero type, for example 1, selects the audio folder.
        if (!rootDir.exists())
        {
            if (type==0) {
                saving_directory = GLOBAL_DOWNLOAD_FOLDER_VIDEO;
                show_toast(context, "Download Path Not Found!\nDownloading Video on Internal Memory");
            }else {
                saving_directory = GLOBAL_DOWNLOAD_FOLDER_AUDIO;
                show_toast(context, "Download Path Not Found!\nDownloading Audio on Internal Memory");

            }
        }
        else {
            show_toast(context, "Starting Download");
        }

        Download_Object o = new Download_Object();
        o.setUrl(url);
        o.setFileName(filename);
        o.setProgress("Progress | 0");
        // Status 5 is also the value Download_Service.update_statuses writes back for tasks left
        // at 7 or 8.
        o.setStatus(5);
        o.setDownloadPath(saving_directory);
        Intent i = create_Def_Intent(context, o);
        // COMMAND 0 makes the service add a new download, unless TASK_LIST already holds this
        // URL's MD5 id.
        i.putExtra("COMMAND", 0);
        context.startService(i);
    }

    public Intent create_Def_Intent(Context context, Download_Object o) {

        Intent i = new Intent(context, Download_Service.class);
        i.putExtra("C_T_ID", MD5Sum.get(o.getUrl()));
        i.putExtra("C_URL", o.getUrl());
        i.putExtra("C_F_NAME", o.getFileName());
        i.putExtra("C_STATUS", o.getStatus());
        // C_TYPE is sent as 0 whatever type was passed in.
        i.putExtra("C_TYPE", 0);
        i.putExtra("C_S_PATH", o.getDownloadPath());
        return i;
    }


    /**
     * The cast throws ClassCastException for any context that is not a MainActivity, such as a
     * service. runOnUiThread lets background threads call this.
     */
    public void show_toast(final Context context, final String text) {
        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Swaps characters such as ? : * | / \ < > and double quotes for others. For example, "a?b:c"
     * becomes " aandb;c" and is returned without its leading space as "aandb;c". Both slashes
     * become "or", so "AC/DC" gives "ACorDC".
     */
    public String filter_File_Name(String file_name) {
        file_name = " " + file_name;
        file_name = file_name.replace("?", "and");
        file_name = file_name.replace(":", ";");
        file_name = file_name.replace("\"", "_");
        file_name = file_name.replace("*", "+");
        file_name = file_name.replace("|", ",");
        file_name = file_name.replace("/", "or");
        file_name = file_name.replace("\\", "or");
        file_name = file_name.replace("<", "(");
        file_name = file_name.replace(">", ")");
        return file_name.substring(1);
    }

}
