/*
 * Drives the downloads screen and Download_Service together over a local HTTP server. Downloads
 * start by calling the service's onStartCommand directly, and the screen is built with
 * Robolectric. Robolectric only records the services a screen starts, so each command the screen
 * sends is handed to the same service by run_sent_command. The server, the emptied download
 * folders and the service are made fresh before each test, and the server is stopped after it. A
 * further test follows a notification back to the screen, and the last one steps the tutorial
 * activity through its six fragments.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.gp.videodownloader.Fragments.Wizard2;
import com.gp.videodownloader.Fragments.Wizard3;
import com.gp.videodownloader.Fragments.Wizard4;
import com.gp.videodownloader.Fragments.Wizard5;
import com.gp.videodownloader.Fragments.Wizard6;
import com.gp.videodownloader.Fragments.Wizard_1;
import com.gp.videodownloader.Listeners.Constants;
import com.gp.videodownloader.core.Download_Object;
import com.gp.videodownloader.util.DB;
import com.gp.videodownloader.util.MD5Sum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Our_Downloads over real downloads, each command sent from the screen and run by the service;
 * and the tutorial's pages in order.
 */
@RunWith(StandInRunner.class)
public class DownloadsScreenTest {
    StandInServer server;
    Application app = RuntimeEnvironment.getApplication();
    Download_Service service;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        // Emptied before each test so the list rows and file checks see only this test's
        // downloads.
        Waits.empty_download_folders();
        // One service instance gets every command in a test, from download and from
        // run_sent_command alike, so its state carries between them.
        service = Robolectric.buildService(Download_Service.class).create().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    void download(String path) {
        Download_Object o = new Download_Object();
        o.setUrl(server.url(path));
        // The file name is the path without its leading slash, so "/first.mp4" gives "first.mp4".
        o.setFileName(path.substring(1));
        o.setStatus(5);
        o.setDownloadPath(Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO);
        // Builds the same intent the app builds through create_Def_Intent; COMMAND 0 is added
        // before the service handles it.
        Intent i = new Download_Controller().create_Def_Intent(app, o);
        i.putExtra("COMMAND", 0);
        service.onStartCommand(i, 0, 1);
    }

    /** Runs what the screen asked of the service, as Android would. */
    void run_sent_command() {
        // getNextStartedService pops the oldest recorded intent, so each call delivers exactly one
        // command the screen sent, in the order it was sent.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
    }

    static String row(ListView list, int position) {
        // A row's text is its adapter item's toString, which the checks below read as name,
        // newline, then status text.
        return list.getAdapter().getItem(position).toString();
    }

    @Test
    public void lists_tasks_and_files_and_pauses_resumes_cancels_and_removes() throws Exception {
        // At 40 ms per 4096-byte chunk, the 3000000-byte file takes about 733 chunks, roughly 29
        // seconds, so it is still downloading while the first is paused and resumed.
        final byte[] first = StandInServer.random_bytes(1200000);
        server.bodies.put("/first.mp4", first);
        server.bodies.put("/second.mp4", StandInServer.random_bytes(3000000));
        server.pause_per_chunk_ms = 40;
        download("/first.mp4");
        // Waits for the kept status of this URL to read "1" before starting the second, so both
        // tasks exist when the screen opens.
        Waits.until(() -> "1".equals(Waits.status(app, server.url("/first.mp4"))));
        download("/second.mp4");
        Waits.until(() -> "1".equals(Waits.status(app, server.url("/second.mp4"))));
        // Drops intents recorded so far, so the next started service is the one the screen sends.
        shadowOf(app).clearStartedServices();

        ActivityController<Our_Downloads> screen = Robolectric.buildActivity(Our_Downloads.class).setup();
        final ListView list = (ListView) screen.get().findViewById(R.id.downloads_list);
        // A click on row 0 sends a command; once it is run, that row shows Paused while row 1
        // keeps downloading.
        list.performItemClick(null, 0, 0);
        run_sent_command();
        Waits.until(() -> row(list, 0).startsWith("first.mp4\nPaused  Paused | "));
        assertTrue(row(list, 1), row(list, 1).startsWith("second.mp4\nDownloading  Progress | "));

        list.performItemClick(null, 0, 0);
        // peek leaves the intent queued, so run_sent_command below still delivers it; clicking a
        // paused row sends COMMAND 2 with C_STATUS 2.
        Intent resume = shadowOf(app).peekNextStartedService();
        assertEquals(2, resume.getIntExtra("COMMAND", -1));
        assertEquals(2, resume.getIntExtra("C_STATUS", -1));
        run_sent_command();
        Waits.until(() -> row(list, 0).startsWith("first.mp4\nFinished"));
        // The resumed file must equal the served bytes exactly, so the part before the pause and
        // the ranged rest must join with no gap or overlap.
        assertArrayEquals(first, Files.readAllBytes(new File(Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO, "first.mp4").toPath()));
        // Row 2 is the finished file, listed below the two tasks; 1200000 bytes shows as "1 MB".
        assertTrue(row(list, 2), row(list, 2).startsWith("first.mp4\n1 MB, "));

        // The task's key is the MD5Sum of its URL, and the key's hashCode is the notification id
        // checked at the end.
        String second = MD5Sum.get(server.url("/second.mp4"));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        // The long-click dialog's negative button cancels the task; after the second long click,
        // its positive button removes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.NegativeButton).performClick();
        run_sent_command();
        Waits.until(() -> row(list, 1).startsWith("second.mp4\nCancelled"));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.PositiveButton).performClick();
        run_sent_command();
        // The removed task's partial file stays on disk, listed with the files.
        Waits.until(() -> list.getCount() == 3 && !row(list, 1).startsWith("second.mp4\nCancelled"));
        // Removal also drops the key from TASK_LIST and clears the task's notification.
        assertFalse(DB.check_List_For_Value_From_Shared_Preferences(app, "TASK_LIST", second, "TASK_LIST"));
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(second.hashCode()));
    }

    @Test
    public void a_download_notification_opens_the_downloads_screen() throws Exception {
        server.bodies.put("/slow.mp4", StandInServer.random_bytes(300000));
        server.pause_per_chunk_ms = 40;
        download("/slow.mp4");
        final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Same id rule as the task's notification: hashCode of the URL's MD5Sum.
        final int id = MD5Sum.get(server.url("/slow.mp4")).hashCode();
        Waits.until(() -> shadowOf(notices).getNotification(id) != null);
        Notification notice = shadowOf(notices).getNotification(id);
        // The notification's content intent must open Our_Downloads with C_COMMAND 1.
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(Our_Downloads.class.getName(), opens.getComponent().getClassName());
        assertEquals(1, opens.getIntExtra("C_COMMAND", -1));
    }

    @Test
    public void the_tutorial_shows_its_six_pages_in_order() {
        ActivityController<Wizard_Page> wizard = Robolectric.buildActivity(Wizard_Page.class).setup();
        Class<?>[] pages = {Wizard_1.class, Wizard2.class, Wizard3.class, Wizard4.class, Wizard5.class, Wizard6.class};
        for (int page = 0; page < pages.length; page++) {
            // Idling the main looper lets the fragment change from the previous next click commit
            // before the container is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(pages[page], wizard.get().getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            View shown = wizard.get().getSupportFragmentManager().findFragmentById(R.id.container).getView();
            ImageView button = (ImageView) shown.findViewById(R.id.D_Button);
            // Only pages 1 to 4, Wizard2 to Wizard5, have D_Button. Its height is imageView1's
            // height divided by 10.6 and truncated, so 530 gives 50. It is animated from page 3
            // on.
            if (page >= 1 && page <= 4) {
                int height = shown.findViewById(R.id.imageView1).getHeight();
                assertTrue(height > 0);
                assertEquals((int) (height / 10.6), button.getLayoutParams().height);
                assertEquals(page >= 3, button.getAnimation() != null);
            } else {
                // Wizard_1 and Wizard6 have no D_Button, so the lookup gives null.
                assertNull(button);
            }
            wizard.get().findViewById(R.id.next_button).performClick();
        }
        // The next click on the sixth page finishes the activity instead of showing another page.
        assertTrue(wizard.get().isFinishing());
    }
}
