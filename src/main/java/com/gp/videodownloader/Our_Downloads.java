/*
 * Lists the download tasks kept by Down_Manager and then the files found in the video and audio
 * folders. show_downloads rebuilds both the tasks and files fields together with the adapter, so a
 * list position maps to a task first and then to a file. It runs on every resume and on every
 * Download_Service broadcast. Taps and long presses become commands that send() passes to
 * Download_Service through the controller's intent.
 */
package com.gp.videodownloader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gp.videodownloader.Dialogs.Alert_Dialog;
import com.gp.videodownloader.Listeners.Constants;
import com.gp.videodownloader.Listeners.ON_CLICK_LISTENER;
import com.gp.videodownloader.Miscleneous.Downloads_Utils;
import com.gp.videodownloader.Miscleneous.Theme_Utils;
import com.gp.videodownloader.core.Download_Object;
import com.gp.videodownloader.util.Down_Manager;
import com.gp.videodownloader.util.Hasher;

import java.io.File;
import java.util.ArrayList;

/**
 * The kept download tasks, with name, status and progress, then the files of the video and audio
 * folders that no unfinished task is writing. A tap pauses a running task and resumes a stopped
 * one; a long press offers cancel and remove; a tap on a file opens it.
 */
public class Our_Downloads extends Activity implements Constants {
    /**
     * Indexed by a task's status value, so status 6 reads "Finished"; a status outside 0 to 8
     * would throw in show_downloads.
     */
    static final String[] STATUS_NAMES = {"Starting", "Downloading", "Paused", "Cancelled", "Failed", "Queued", "Finished", "Resuming", "Retrying"};
    ListView list;
    /**
     * tasks and files are replaced together in show_downloads, which keeps list positions lined up
     * with the adapter's rows.
     */
    Hasher tasks;
    ArrayList<File> files;
    Download_Controller controller = new Download_Controller();
    /**
     * Every broadcast from the service rebuilds the whole list from the stored tasks.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            show_downloads();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        findViewById(R.id.Title_AlertDialog).setBackgroundColor(Theme_Utils.get_Color_Theme(this));
        list = (ListView) findViewById(R.id.downloads_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Task rows come first, so with 3 tasks position 4 opens files.get(1).
                if (position >= tasks.size()) {
                    open(files.get(position - tasks.size()));
                } else if (tasks.getValue(position).getStatus() == 6) {
                    open(new File(tasks.getValue(position).getDownloadPath(), tasks.getValue(position).getFileName()));
                } else {
                    int status = tasks.getValue(position).getStatus();
                    // Starting or Downloading (status 0 or 1) sends command 1; any other
                    // unfinished status sends command 2.
                    send(tasks.getValue(position), status == 0 || status == 1 ? 1 : 2);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // File rows have no long-press action. Returning true consumes the press, so no
                // click follows.
                if (position < tasks.size()) {
                    ask_cancel_or_remove(tasks.getValue(position));
                }
                return true;
            }
        });
        IntentFilter filter = new IntentFilter(Download_Service.BROADCAST_ACTION);
        // From Android 13 a receiver registered at runtime must state whether other apps may reach
        // it; not exported means they can't.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Registered here and unregistered in onDestroy, so it stays live for the whole
            // activity lifetime.
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so changes made while away are shown.
        show_downloads();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    void show_downloads() {
        tasks = Down_Manager.get_All_Downloads(this);
        ArrayList<String> rows = new ArrayList<String>();
        ArrayList<String> unfinished = new ArrayList<String>();
        for (int x = 0; x < tasks.size(); x++) {
            Download_Object o = tasks.getValue(x);
            // Each task row shows its file name, then its status name and progress on a second
            // line.
            rows.add(o.getFileName() + "\n" + STATUS_NAMES[o.getStatus()] + "  " + o.getProgress());
            if (o.getStatus() != 6) {
                // Paths of unfinished tasks, used below to keep partial files out of the file
                // rows.
                unfinished.add(new File(o.getDownloadPath(), o.getFileName()).getPath());
            }
        }
        files = new ArrayList<File>();
        for (String folder : new String[]{GLOBAL_DOWNLOAD_FOLDER_VIDEO, GLOBAL_DOWNLOAD_FOLDER_AUDIO}) {
            for (File file : Downloads_Utils.getListFiles(new File(folder))) {
                // A file is hidden only when its path string equals an unfinished task's path
                // exactly.
                if (!unfinished.contains(file.getPath())) {
                    files.add(file);
                    rows.add(file.getName() + "\n" + Downloads_Utils.getFile_Size(file) + ", " + Downloads_Utils.getFile_Last_Modified(file));
                }
            }
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    void send(Download_Object o, int command) {
        // The controller builds the intent for this task; only the command differs between calls.
        Intent i = controller.create_Def_Intent(this, o);
        i.putExtra("COMMAND", command);
        startService(i);
    }

    void ask_cancel_or_remove(final Download_Object o) {
        Alert_Dialog dialog = new Alert_Dialog(this);
        dialog.ShowDialog("Cancel or remove " + o.getFileName() + "?", "Cancel Download", "Remove", "Download", R.drawable.download_icon, true, 1);
        dialog.set_on_Click_Listener(new ON_CLICK_LISTENER() {
            @Override
            public void on_Positive_click() {
                // The positive choice sends command 6.
                send(o, 6);
            }

            @Override
            public void on_Negative_click() {
                // The negative choice sends command 3.
                send(o, 3);
            }
        });
    }

    void open(File file) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        // Files under the audio download folder open as audio; every other file opens as video.
        view.setDataAndType(Uri.fromFile(file), file.getPath().startsWith(new File(GLOBAL_DOWNLOAD_FOLDER_AUDIO).getPath()) ? "audio/*" : "video/*");
        startActivity(view);
    }
}
