/*
 * Hands one file to the system DownloadManager. It creates the target directory and sets the
 * destination to directory/filename, with the file name as title. It then enqueues the request and
 * shows a toast on the UI thread. The context must be a MainActivity, as it is cast to one for the
 * toast.
 */
package com.gp.videodownloader;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class Downloader {

    DownloadManager mManager;
    int SETTINGS = 1;

    public void download_Object(final Context context, String url, String saving_directory, String filename) {

        File file1 = new File(saving_directory);
        // mkdirs returns false if the directory exists or cannot be made, and the result is not
        // checked.
        file1.mkdirs();
        File file = new File(saving_directory + "/" + filename);

        mManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request localRequest = new DownloadManager.Request(downloadUri);
        localRequest.setDescription("Downloading:" + filename);
        localRequest.setTitle(filename);
        localRequest.setDestinationUri(Uri.fromFile(file));

        // The returned download id is not kept, so this class cannot query or cancel the download
        // later.
        mManager.enqueue(localRequest);

        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "Download Started", Toast.LENGTH_SHORT).show();

            }
        });

    }


}
