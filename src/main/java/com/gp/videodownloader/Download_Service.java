/*
 * Runs downloads on threads of their own and reports progress by broadcast. onStartCommand
 * dispatches on COMMAND, and new, resumed and retried downloads all go through
 * create_new_Download, which starts a DownloadTask with callbacks. A task enters mTasks only when
 * its onDownloadStart fires; pause, resume, terminate and remove then find it there. Lasting state
 * lives in shared preferences through DB: TASK_LIST holds task ids, and each task's TASK_DATA list
 * holds the status and retry count at DATA_STATUS and DATA_RETRIES. Receivers get BROADCAST_ACTION
 * with COMMAND 0 for updates and 5 for finishes.
 */
package com.gp.videodownloader;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.gp.videodownloader.Listeners.Constants;
import com.gp.videodownloader.Listeners.DownloadCallbacks;
import com.gp.videodownloader.Miscleneous.Preference_Manager;
import com.gp.videodownloader.core.DownloadTask;
import com.gp.videodownloader.util.DB;
import com.gp.videodownloader.util.Down_Manager;
import com.gp.videodownloader.util.Downloader_Constants;
import com.gp.videodownloader.util.Hasher;
import com.gp.videodownloader.util.L;
import com.gp.videodownloader.util.MD5Sum;

import java.io.File;
import java.util.ArrayList;

public class Download_Service extends Service implements Downloader_Constants, Constants {
    /**
     * Action on every broadcast this service sends, and what receivers filter on.
     */
    public static final String BROADCAST_ACTION = "com.downloadbros.downloadprogress";
    /**
     * Holds only the most recently created task; earlier ones are reached through mTasks.
     */
    DownloadTask Mission;
    Context context;
    /**
     * Keyed by taskId.hashCode(), so two ids with equal hash codes share one slot. Several methods
     * create it lazily because nothing creates it at service start.
     */
    SparseArray<DownloadTask> mTasks;

    /**
     * Binding is not supported; the service is driven only by start intents.
     */
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Commands are 0 new, 1 pause, 2 resume, 3 terminate, 6 remove and 7 reset statuses. A missing
     * COMMAND reads as -1 and does nothing. Returning START_STICKY lets the system restart the
     * service with a null intent, which is why the null check is needed.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Helpers use context for toasts and preference reads, so they work only after this
        // assignment.
        this.context = this;

        if (intent != null) {
            int command = intent.getIntExtra("COMMAND", -1);
            if (command == 0) {
                // The id compared is the MD5 of C_URL, the same id Download_Controller puts in
                // C_T_ID.
                if (DB.check_List_For_Value_From_Shared_Preferences(context, TASK_LIST, MD5Sum.get(getS(intent, "C_URL")), TASK_LIST)) {// List Already Has the Task
                    Toast.makeText(this.context, "Already in the Downloads List!", Toast.LENGTH_SHORT).show();
                } else {
                    // More than 3 means 4 or more tasks are already listed. This only warns; the
                    // download still starts.
                    if (DB.getSizeSP(context, TASK_LIST, TASK_LIST) > 3) {
                        Toast.makeText(this.context, "Running more than 4 Active Downloads at a time Can Cause Instability.", Toast.LENGTH_LONG).show();
                    }
                    create_new_Download(intent);
                }

            } else if (command == 1) {
                pause_Download(intent);
                // Status 7 is written after every pause or resume whatever the outcome, but only
                // when a network is present. update_statuses later turns it back into 5.
                setStatus(getS(intent, "C_T_ID"), 7);
            } else if (command == 2) {
                resume_Download(intent);
                setStatus(getS(intent, "C_T_ID"), 7);
            } else if (command == 3) {
                terminateDownload(intent);
            } else if (command == 6) {
                removeDownload(intent);
            } else if (command == 7) {
                update_statuses();
            }
        }

        return START_STICKY;
    }

    /**
     * Rewrites status 7 or 8 to 5 at DATA_STATUS of each task's TASK_DATA list, the same slot
     * setStatus writes.
     */
    public void update_statuses() {
        // Entries are read by index, with getKey giving the task id whose TASK_DATA list is
        // rewritten.
        Hasher data = Down_Manager.get_All_Downloads(context);
        for (int x = 0; x < data.size(); x++)
        {
            if (data.getValue(x).getStatus()==7||data.getValue(x).getStatus()==8) {
                DB.set_To_String_List_To_Shared_Preferences(context, data.getKey(x), DATA_STATUS, String.valueOf(5), TASK_DATA);
            }
        }
    }

    public void removeDownload(Intent i) {
        String id = getS(i, "C_T_ID");
        final NotificationManager mNotifyManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (this.mTasks == null) {
            this.mTasks = new SparseArray<DownloadTask>();
        }
        // A live task is terminated first; then the stored data and TASK_LIST entry are removed.
        if (this.mTasks.indexOfKey(id.hashCode()) != -1) {
            DownloadTask task = this.mTasks.get(id.hashCode());
            if (task != null) {
                task.terminate();
            }
            DB.remove_String_List(context, id);
            // The TASK_LIST entry is removed by index, so indexOf must run before the list
            // changes.
            DB.remove_from_String_List_To_Shared_Preferences(this.context, TASK_LIST, DB.indexOf(context, TASK_LIST, id, TASK_LIST), TASK_LIST);
            this.mTasks.remove(id.hashCode());
            // The notification id equals id.hashCode(), the same key used in mTasks.
            mNotifyManager.cancel(id.hashCode());
        } else if (DB.indexOf(context, TASK_LIST, id, TASK_LIST) > -1) {
            DB.remove_String_List(context, id);
            DB.remove_from_String_List_To_Shared_Preferences(this.context, TASK_LIST, DB.indexOf(context, TASK_LIST, id, TASK_LIST), TASK_LIST);
            mNotifyManager.cancel(id.hashCode());
        }
        Toast.makeText(this.context, "Download Removed Successfully", Toast.LENGTH_SHORT).show();
        broadcast_finish(id);
    }

    /**
     * getActiveNetworkInfo returns null when there is no network, so the null check comes first.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Without a network, the status is not saved and no update is broadcast.
     */
    public void setStatus(String id, int CODE) {
        if (isNetworkAvailable()) {
            DB.set_To_String_List_To_Shared_Preferences(context, id, DATA_STATUS, String.valueOf(CODE), TASK_DATA);
            broadcast_update(id);

        } else {
            Toast.makeText(this.context, "Internet not Detected!!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * The intent's C_STATUS, defaulting to 5, overwrites the task's status before the checks.
     * Statuses 0, 1, 2 and 5 terminate the task, 7 and 8 only show a toast, and any other status
     * does nothing. With no live task, a new download starts instead.
     */
    public void terminateDownload(Intent i) {
        String id = getS(i, "C_T_ID");
        if (this.mTasks == null) {
            this.mTasks = new SparseArray<DownloadTask>();
        }
        DownloadTask task = this.mTasks.get(id.hashCode());
        if (task != null) {
            task.set_Status(getI(i, "C_STATUS", 5));
            if (task.getStatus() == 1 || task.getStatus() == 0 || task.getStatus() == 5 || task.getStatus() == 2) {
                task.terminate();
            } else if (task.getStatus() == 7) {
                Toast.makeText(this.context, "Task is Resuming..Please Wait!", Toast.LENGTH_SHORT).show();
            } else if (task.getStatus() == 8) {
                Toast.makeText(this.context, "Task is Retrying..Please Wait!", Toast.LENGTH_SHORT).show();
            }
        } else {
            create_new_Download(i);
            Toast.makeText(this.context, "Download Task not Found\nDownloading Again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only statuses 0 and 1 suspend the task. With C_STATUS missing, the status becomes 5 and
     * nothing is suspended.
     */
    public void pause_Download(Intent i) {
        String id = getS(i, "C_T_ID");
        if (this.mTasks == null) {
            this.mTasks = new SparseArray<DownloadTask>();
        }
        DownloadTask task = this.mTasks.get(id.hashCode());
        if (task != null) {
            task.set_Status(getI(i, "C_STATUS", 5));
            if (task.getStatus() == 1 || task.getStatus() == 0) {
                task.suspend();
            }
        } else {
            create_new_Download(i);
            Toast.makeText(this.context, "Download Task not Found\nDownloading Again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Statuses 2 to 5 start a fresh create_new_Download from the same intent, and other statuses
     * only show a toast. A missing task also starts a fresh download.
     */
    public void resume_Download(Intent i) {
        String id = getS(i, "C_T_ID");
        if (this.mTasks == null) {
            this.mTasks = new SparseArray<DownloadTask>();
        }
        DownloadTask task = this.mTasks.get(id.hashCode());
        if (task != null) {
            task.set_Status(getI(i, "C_STATUS", 5));
            if (task.getStatus() == 5 || task.getStatus() == 2 || task.getStatus() == 3 || task.getStatus() == 4 || task.getStatus() == 5) {
                create_new_Download(i);
            } else {
                Toast.makeText(this.context, "Task Status: " + task.getStatus(), Toast.LENGTH_SHORT).show();
            }
        } else {
            create_new_Download(i);
            Toast.makeText(this.context, "Download Resumed Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The thread count comes from settings, defaulting to 3. A missing C_URL stops here with a
     * toast.
     */
    public void create_new_Download(Intent i) {

        int threads = Preference_Manager.get_Settings_Int(this.context, Preference_Manager.THREAD_COUNTS_KEY, 3);
        if (getS(i, "C_URL") == null) {
            Toast.makeText(this.context, "Cannot Start Downloading\nPlease Try Again.", Toast.LENGTH_SHORT).show();
        } else {
            // The retry count is read from the URL's TASK_DATA list at DATA_RETRIES and only
            // selects a toast. For example, 3 shows the single-thread message and 5 the dead-URL
            // message. Either way the same thread count is passed on.
            int retrycount = 0;
            ArrayList<String> data = DB.get_String_List_From_Shared_Preferences(context, MD5Sum.get(getS(i, "C_URL")), TASK_DATA);
            if (data != null) {
                if (DATA_RETRIES < data.size()) {
                    retrycount = Integer.valueOf(data.get(DATA_RETRIES));
                }
            }

            if (retrycount > 4) {
                Toast.makeText(this.context, "Looks like the Url is Dead!!\nTrying Again", Toast.LENGTH_SHORT).show();
            } else if (retrycount > 2) {
                Toast.makeText(this.context, "Looks like the Multihreading is not supported.\nTrying Single Thread Mode.", Toast.LENGTH_SHORT).show();
            }

            this.Mission = new DownloadTask(this, getS(i, "C_URL"), new File(getS(i, "C_S_PATH")), threads, getS(i, "C_F_NAME"), new DownloadCallbacks() {
                @Override
                public void onDownloadStart(DownloadTask task, String taskId, int status) {

                    if (Download_Service.this.mTasks == null) {
                        Download_Service.this.mTasks = new SparseArray<DownloadTask>();
                    }
                    // Registration happens here, so a pause or terminate that arrives before the
                    // task starts finds nothing and launches another download.
                    Download_Service.this.mTasks.put(taskId.hashCode(), task);
                    Download_Service.this.broadcast_update(taskId);
                    // Before Ice Cream Sandwich the whole external storage is announced as mounted.
                    // From then on, only the saved file is scanned, as video.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        Download_Service.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        MediaScannerConnection.scanFile(Download_Service.this.context, new String[]{task.getFullSavePath()}, new String[]{"video/*"}, null);
                    }
                }

                @Override
                public void onDownloadProgress(String taskId, int status) {
                    L.e("Download Progress Status : ", "" + status);
                    // Status 6 sends the finish broadcast instead of an update.
                    if (status == 6)
                    {
                        Download_Service.this.broadcast_finish(taskId);
                    }else {
                        Download_Service.this.broadcast_update(taskId);
                    }
                }

                @Override
                public void onDownloadPaused(String taskId, int status) {

                    Download_Service.this.broadcast_update(taskId);
                }

                @Override
                public void onDownloadFinish(String taskId, int status, String mediapath) {
                    // Scanned again now that the file is whole.
                    MediaScannerConnection.scanFile(Download_Service.this.context, new String[]{mediapath}, new String[]{"video/*"}, null);
                    Download_Service.this.broadcast_finish(taskId);
                }

                @Override
                public void onDownloadException(String taskId, Exception e) {
                    // Each exception raises DATA_RETRIES of the task's TASK_DATA list by one, e.g.
                    // stored "2" becomes "3"; a missing or short list counts from 0.
                    // create_new_Download reads this value as the retry count.
                    ArrayList<String> data = DB.get_String_List_From_Shared_Preferences(Download_Service.this.context, taskId, TASK_DATA);
                    int value = 0;
                    if (data != null) {
                        if (DATA_RETRIES < data.size()) {
                            value = Integer.valueOf(data.get(DATA_RETRIES));
                        }
                    }
                    DB.set_To_String_List_To_Shared_Preferences(Download_Service.this.context, taskId, DATA_RETRIES, String.valueOf(value + 1), TASK_DATA);
                    Download_Service.this.broadcast_update(taskId);
                }

                @Override
                public void onToast(String message) {
                    // Messages are only logged, never shown.
                    Log.e("Toaster", "" + message);
                }
            });
            // Each task gets its own plain thread, which the service neither joins nor keeps.
            new Thread(this.Mission).start();

        }
    }


    public void broadcast_update(String taskId) {
        Intent i = new Intent(BROADCAST_ACTION);
        i.putExtra("COMMAND", 0);
        i.putExtra("C_T_ID", taskId);
        sendBroadcast(i);
    }

    /**
     * COMMAND 5 lets receivers tell a finish from an update, which uses COMMAND 0.
     */
    public void broadcast_finish(String taskId) {
        Intent i = new Intent(BROADCAST_ACTION);
        i.putExtra("COMMAND", 5);
        i.putExtra("C_T_ID", taskId);
        sendBroadcast(i);
    }

    /**
     * URI of the raw resource named error in this app's package.
     */
    public Uri get_Sound() {
        return Uri.parse("android.resource://" + getPackageName() + "/raw/error");
    }

    public Uri get_Default_Sound() {
        // Setting 0, also the default, gives the default notification sound. Any other value gives
        // null, meaning no sound.
        if (Preference_Manager.get_Settings_Int(this.context, Preference_Manager.NOTIFICATION, 0) == 0) {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        return null;
    }

    public long[] get_Vibrate() {
        return new long[]{300};
    }

    /**
     * Returns null when the extra is absent; getI returns 0 or the given default instead.
     */
    public String getS(Intent i, String Code) {
        return i.getStringExtra(Code);
    }

    public int getI(Intent i, String Code) {
        return getI(i, Code, 0);
    }

    public int getI(Intent i, String Code, int def_val) {
        return i.getIntExtra(Code, def_val);
    }
}
