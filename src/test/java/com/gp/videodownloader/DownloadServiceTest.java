/*
 * Drives Download_Service by calling onStartCommand on the test thread with intents built like the
 * app's own. It then checks the results through the stored task record, the file on disk, the
 * local server's request log, broadcasts, toasts and notifications. Downloads run on their own
 * threads, so every check that depends on them waits with Waits.until; checks made right after
 * send see only what onStartCommand did before returning. Each test gets a new server, stopped in
 * stop.
 */
package com.gp.videodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.gp.videodownloader.core.Download_Object;
import com.gp.videodownloader.util.DB;
import com.gp.videodownloader.util.MD5Sum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The download engine as Android runs it: Download_Service commands, DownloadTask, FileDownloader,
 * against a local stand-in server.
 */
@RunWith(StandInRunner.class)
public class DownloadServiceTest {
    StandInServer server;
    Application app;
    /**
     * Created but never started, so only the onStartCommand calls below reach it.
     */
    Download_Service service;
    File folder;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(Download_Service.class).create().get();
        folder = new File(app.getFilesDir(), "videos");
    }

    @After
    public void stop() {
        server.stop();
    }

    Intent command(int command, String url, int status) {
        Download_Object o = new Download_Object();
        o.setUrl(url);
        o.setFileName("clip.mp4");
        o.setStatus(status);
        o.setDownloadPath(folder.getPath());
        // Download_Controller builds the intent from the object; the COMMAND extra is then
        // overwritten.
        Intent i = new Download_Controller().create_Def_Intent(app, o);
        i.putExtra("COMMAND", command);
        return i;
    }

    void send(Intent intent) {
        service.onStartCommand(intent, 0, 1);
    }

    long written(String url) {
        long sum = 0;
        // Place 7 holds the per-block counts; their sum is the bytes written so far.
        for (String position : Waits.task_data(app, url).get(7).split(",")) {
            sum += Long.parseLong(position);
        }
        return sum;
    }

    boolean broadcast(String url, int command) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // A broadcast matches on action, task id (the MD5 of the URL) and command number.
            if (Download_Service.BROADCAST_ACTION.equals(i.getAction()) && MD5Sum.get(url).equals(i.getStringExtra("C_T_ID"))
                    && i.getIntExtra("COMMAND", -1) == command) {
                return true;
            }
        }
        return false;
    }

    Notification notification(String url) {
        // Notifications are posted under the hashCode of the task id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(MD5Sum.get(url).hashCode());
    }

    @Test
    public void fetches_in_three_ranged_threads_then_refuses_the_same_url() throws Exception {
        final byte[] body = StandInServer.random_bytes(300000);
        // 300000 bytes over three blocks gives 100000 bytes each.
        server.bodies.put("/clip.mp4", body);
        final String url = server.url("/clip.mp4");
        send(command(0, url, 5));
        Waits.until(() -> "6".equals(Waits.status(app, url)));

        assertArrayEquals(body, Files.readAllBytes(new File(folder, "clip.mp4").toPath()));
        // The inclusive ranges of blocks 1 and 2.
        assertTrue(server.requests.contains("/clip.mp4 bytes=100000-199999"));
        assertTrue(server.requests.contains("/clip.mp4 bytes=200000-299999"));
        assertTrue(DB.check_List_For_Value_From_Shared_Preferences(app, "TASK_LIST", MD5Sum.get(url), "TASK_LIST"));
        // Waits for the broadcast with COMMAND 5, then requires that one with COMMAND 0 was also
        // sent for this task.
        Waits.until(() -> broadcast(url, 5));
        assertTrue(broadcast(url, 0));
        assertEquals("Click to Play", notification(url).extras.getString(Notification.EXTRA_TEXT));

        send(command(0, url, 5));
        // Starting a URL already in TASK_LIST only shows this toast.
        assertEquals("Already in the Downloads List!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pause_stops_the_file_and_resume_continues_where_it_stopped() throws Exception {
        final byte[] body = StandInServer.random_bytes(400000);
        server.bodies.put("/clip.mp4", body);
        // The delay per chunk slows the server, so the download is still running when the pause
        // arrives.
        server.pause_per_chunk_ms = 40;
        final String url = server.url("/clip.mp4");
        send(command(0, url, 5));
        // Waits for status 1 and some saved bytes, so there are positions to resume from.
        Waits.until(() -> "1".equals(Waits.status(app, url)) && written(url) > 0);

        send(command(1, url, 1));
        // Waits for the final report's "Paused | " text; only after it is status 2 checked.
        Waits.until(() -> Waits.task_data(app, url).get(5).startsWith("Paused | "));
        assertEquals("2", Waits.status(app, url));
        long paused = written(url);
        // Kept so the resumed request for block 0 can be checked.
        String[] positions = Waits.task_data(app, url).get(7).split(",");
        int requests = server.requests.size();
        // Sleeping over two ticks with no new bytes and no new request shows the threads really
        // ended.
        Thread.sleep(1200);
        assertEquals(paused, written(url));
        assertEquals(requests, server.requests.size());
        assertTrue(paused < body.length);

        send(command(2, url, 2));
        Waits.until(() -> "6".equals(Waits.status(app, url)));
        assertArrayEquals(body, Files.readAllBytes(new File(folder, "clip.mp4").toPath()));
        // Block 0 starts at 0, so its resumed range begins at its saved count and ends at 133332,
        // the last byte of a 133333-byte block.
        assertTrue(server.requests.contains("/clip.mp4 bytes=" + positions[0] + "-133332"));
    }

    @Test
    public void cancel_stops_the_task_and_remove_clears_it() throws Exception {
        server.bodies.put("/clip.mp4", StandInServer.random_bytes(400000));
        server.pause_per_chunk_ms = 40;
        final String url = server.url("/clip.mp4");
        send(command(0, url, 5));
        Waits.until(() -> "1".equals(Waits.status(app, url)));

        send(command(3, url, 1));
        // Status 3 is already written when onStartCommand returns, so no wait is needed.
        assertEquals("3", Waits.status(app, url));
        // The retry place reads 1 after the cancel.
        assertEquals("1", Waits.task_data(app, url).get(4));

        send(command(6, url, 3));
        assertEquals("Download Removed Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(DB.check_List_For_Value_From_Shared_Preferences(app, "TASK_LIST", MD5Sum.get(url), "TASK_LIST"));
        // Longer than two ticks, so anything the cancelled downloader still saved or reported
        // would have landed; neither the record nor the notification may come back.
        Thread.sleep(1200);
        assertNull(Waits.task_data(app, url));
        assertNull(notification(url));
    }

    @Test
    public void server_error_fails_the_task_and_counts_a_retry_and_many_tasks_are_warned() throws Exception {
        // Four listed ids are enough to trigger the warning toast on the next start.
        for (String id : new String[]{"a", "b", "c", "d"}) {
            DB.add_To_String_List_To_Shared_Preferences(app, "TASK_LIST", id, "TASK_LIST");
        }
        // No body is registered for this path; the test expects the task to end with status 4.
        final String url = server.url("/missing.mp4");
        send(command(0, url, 5));
        assertEquals("Running more than 4 Active Downloads at a time Can Cause Instability.", ShadowToast.getTextOfLatestToast());
        // Waits for both the failed status and a retry count of 1.
        Waits.until(() -> "4".equals(Waits.status(app, url)) && "1".equals(Waits.task_data(app, url).get(4)));
        assertEquals("Download Failed", notification(url).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void reset_turns_resuming_and_retrying_into_queued() {
        String[] ids = {"resuming", "retrying", "paused"};
        // Statuses 7 and 8 must become 5, and 2 must stay unchanged.
        String[] statuses = {"7", "8", "2"};
        for (int x = 0; x < ids.length; x++) {
            DB.add_To_String_List_To_Shared_Preferences(app, "TASK_LIST", ids[x], "TASK_LIST");
            for (int place = 0; place < 6; place++) {
                DB.set_To_String_List_To_Shared_Preferences(app, ids[x], place, place == 1 ? statuses[x] : "0", "TASK_DATA");
            }
        }
        // A bare reset intent, with no task extras.
        Intent reset = new Intent(app, Download_Service.class);
        reset.putExtra("COMMAND", 7);
        send(reset);
        assertEquals("5", DB.get_String_List_From_Shared_Preferences(app, "resuming", "TASK_DATA").get(1));
        assertEquals("5", DB.get_String_List_From_Shared_Preferences(app, "retrying", "TASK_DATA").get(1));
        assertEquals("2", DB.get_String_List_From_Shared_Preferences(app, "paused", "TASK_DATA").get(1));
    }
}
