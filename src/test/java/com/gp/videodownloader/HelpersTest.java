/*
 * Checks, each test on its own, the helpers the download jobs rely on. These are URL host parsing,
 * file size and date texts, file listings, name and format extraction, the Notifier's progress and
 * sounds, the string lists kept in shared preferences, the hand-off to the system DownloadManager
 * and the order of ad calls. Files are made in the download folders or the app's files directory
 * and checked through the strings and lists the helpers return. Notifications, toasts, logs and
 * download requests are read back through Robolectric shadows. Two tests launch MainActivity
 * first, for the calls given an activity.
 */
package com.gp.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.gp.videodownloader.Checker.Checker_Data;
import com.gp.videodownloader.Listeners.Constants;
import com.gp.videodownloader.Miscleneous.Downloads_Utils;
import com.gp.videodownloader.Miscleneous.Preference_Manager;
import com.gp.videodownloader.Miscleneous.Utils;
import com.gp.videodownloader.Objector.D_URL_Extractor;
import com.gp.videodownloader.core.Notifier;
import com.gp.videodownloader.util.DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

import LorsaNex.Ads;

/**
 * The rules the jobs rest on: helpers' texts, notifications, the kept lists, the system
 * DownloadManager hand-off and the ads' choices.
 */
@RunWith(StandInRunner.class)
public class HelpersTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hosts_and_base_domains() {
        // getHost drops scheme, port and path, while getBaseDomain drops the subdomain here. A
        // host with no scheme still works, and an empty URL gives an empty host.
        assertEquals("www.dailymotion.com", Utils.getHost("http://www.dailymotion.com:8080/video/x:1"));
        assertEquals("vimeo.com", Utils.getBaseDomain("https://player.vimeo.com/video/1"));
        assertEquals("localhost", Utils.getBaseDomain("localhost/page"));
        assertEquals("", Utils.getHost(""));
    }

    @Test
    public void file_lists_sizes_and_dates() throws Exception {
        Waits.empty_download_folders();
        File video = new File(Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO, "clip.mp4");
        video.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(video, "rw");
        // 1572864 bytes is exactly 1.5 MiB, yet the size reads "1 MB", so the size text keeps no
        // fraction.
        out.setLength(1572864);
        out.close();
        // GregorianCalendar counts months from 0, so month 2 is March, shown in the info line as
        // "5 March".
        video.setLastModified(new GregorianCalendar(2024, 2, 5, 12, 0).getTimeInMillis());
        assertEquals("1 MB", Utils.getFile_Size(video));
        // get_Files_Info joins a file's size and date with "PJD" into one string per file.
        assertEquals(Arrays.asList("1 MBPJD5 March"), Downloads_Utils.get_Files_Info(Arrays.asList(video)));
        // A file that does not exist gives null rather than a date text.
        assertNull(Utils.getFile_Last_Modified(new File(video.getParent(), "gone.mp4")));

        File small = new File(app.getFilesDir(), "small.txt");
        new RandomAccessFile(small, "rw").setLength(500);
        // 500 bytes rounds down to "0 KB".
        assertEquals("0 KB", Downloads_Utils.getFile_Size(small));

        // Utils takes video as 1: a missing folder of type 1 falls back to the video folder.
        assertEquals(Arrays.asList(video), Utils.getListFiles(app, new File("/missing"), 1));
        // Passing Constants.TYPE_VIDEO instead of 1 for the same missing folder yields null.
        assertNull(Utils.getListFiles(app, new File("/missing"), Constants.TYPE_VIDEO));
        // The clip lies in the video folder below the folder given, so this listing descends into
        // subfolders.
        assertTrue(Downloads_Utils.getListFiles(new File(Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO).getParentFile()).contains(video));
    }

    @Test
    public void names_formats_and_ids() {
        // Trace: "?" becomes "and", "/" becomes "or", and "<" and ">" become round brackets, so
        // "a?b/c<d>" gives "aandborc(d)".
        assertEquals("aandborc(d)", new Download_Controller().filter_File_Name("a?b/c<d>"));
        // "&" becomes "and" and the dot becomes a space.
        assertEquals("aand b mp4", D_URL_Extractor.Filter_FileName("a&b.mp4"));
        // The extension is read from the path without its query and joined with the media kind by
        // "PJD". A path holding both .mp4 and .mp3 gives the .mp4 video, and a page with neither
        // gives "nullPJDnull".
        assertEquals(".mp3PJDAUDIO", D_URL_Extractor.get_Text_Media_Extention("http://x.com/song.mp3?s=1"));
        assertEquals(".mp4PJDVIDEO", D_URL_Extractor.get_Text_Media_Extention("http://x.com/a.mp4/b.mp3"));
        assertEquals("nullPJDnull", D_URL_Extractor.get_Text_Media_Extention("http://x.com/page"));
        assertEquals(".wmv", D_URL_Extractor.get_video_format("http://x.com/a.wmv"));
        // get_video_format gives null for an audio extension.
        assertNull(D_URL_Extractor.get_video_format("http://x.com/a.mp3"));
        // The guessed name keeps the first 24 characters of the file name,
        // "a_very_long_name_for_one", drops the extension and appends three or four digits.
        assertTrue(D_URL_Extractor.guessFileName("http://x.com/a_very_long_name_for_one_clip.mp4", ".mp4").matches("a_very_long_name_for_one\\d{3,4}"));
        assertTrue(D_URL_Extractor.get_Name_Unknown(Checker_Data.TYPE_VIDEO, ".mp4").matches("Unknown MP4 Video File\\d{3,4}"));
        assertTrue(D_URL_Extractor.get_Name_Unknown(Checker_Data.TYPE_AUDIO, ".mp3").matches("Unknown MP3 Audio File\\d{3,4}"));
        D_URL_Extractor extractor = new D_URL_Extractor(app);
        // The id is the part of a /video/ path before the underscore; a /user/ path gives null.
        assertEquals("x7abc", extractor.getDailyMotionId("http://www.dailymotion.com/video/x7abc_my-title"));
        assertNull(extractor.getDailyMotionId("http://www.dailymotion.com/user/x7abc"));
    }

    @Test
    public void notifier_reads_the_percent_and_chooses_sounds() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notifier notifier = new Notifier(app);
        notifier.onStart(app, "task", "clip.mp4", 0);
        // The percent is read from the text's second field: 42.5 gives progress 43, and later 10.0
        // gives 10.
        notifier.onProgress(app, "task", "Progress | 42.5% | 3 MB");
        Notification shown = shadowOf(manager).getNotification("task".hashCode());
        assertEquals(43, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        // A Progress text keeps the notification ongoing; a Paused text clears FLAG_ONGOING_EVENT
        // so it can be dismissed.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        notifier.onProgress(app, "task", "Paused | 10.0% | 1 MB");
        shown = shadowOf(manager).getNotification("task".hashCode());
        assertEquals(10, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(0, shown.flags & Notification.FLAG_ONGOING_EVENT);

        notifier.onError(app, "task", "Download Failed");
        // An error sound is the raw "error" resource; once the NOTIFICATION setting is 1,
        // getErrorSound gives null.
        assertEquals("android.resource://com.gp.videodownloader/raw/error", shadowOf(manager).getNotification("task".hashCode()).sound.toString());
        assertTrue(app.getResources().getIdentifier("error", "raw", app.getPackageName()) != 0);
        Preference_Manager.set_Settings_Int(app, Preference_Manager.NOTIFICATION, 1);
        assertNull(notifier.getErrorSound(app));

        notifier.onFinish(app, "task", "/sdcard/clip.mp4");
        Intent play = shadowOf(shadowOf(manager).getNotification("task".hashCode()).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
    }

    @Test
    public void kept_lists_grow_shrink_and_vanish() {
        // A list never written reads as null and counts as size 0.
        assertNull(DB.get_String_List_From_Shared_Preferences(app, "task", "TASK_DATA"));
        assertEquals(0, DB.getSizeSP(app, "task", "TASK_DATA"));
        // Setting index 3 of an absent list pads indexes 0 to 2 with empty strings.
        DB.set_To_String_List_To_Shared_Preferences(app, "task", 3, "v", "TASK_DATA");
        assertEquals(Arrays.asList("", "", "", "v"), DB.get_String_List_From_Shared_Preferences(app, "task", "TASK_DATA"));
        assertEquals(3, DB.indexOf(app, "task", "v", "TASK_DATA"));
        // remove_String_List deletes the whole list under the key.
        DB.remove_String_List(app, "task");
        assertNull(DB.get_String_List_From_Shared_Preferences(app, "task", "TASK_DATA"));

        DB.add_To_String_List_To_Shared_Preferences(app, "TASK_LIST", "a", "TASK_LIST");
        // Removing the only element leaves no list at all: reading it back gives null, not an
        // empty list.
        DB.remove_from_String_List_To_Shared_Preferences(app, "TASK_LIST", 0, "TASK_LIST");
        assertFalse(DB.check_List_For_Value_From_Shared_Preferences(app, "TASK_LIST", "a", "TASK_LIST"));
        assertNull(DB.get_String_List_From_Shared_Preferences(app, "TASK_LIST", "TASK_LIST"));
    }

    @Test
    public void downloader_hands_the_file_to_the_system_download_manager() {
        MainActivity main = Waits.launch();
        File folder = new File(app.getFilesDir(), "system");
        // download_Object is given the launched activity, the URL, a folder that does not exist
        // yet and a file name.
        new Downloader().download_Object(main, "http://127.0.0.1/clip.mp4", folder.getPath(), "clip.mp4");
        // The folder is created, one request is queued with the system DownloadManager, and a
        // toast confirms it.
        assertTrue(folder.isDirectory());
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ads_place_the_banner_and_fall_back_to_interstitials() {
        MainActivity main = Waits.launch();
        Ads ads = new Ads();
        ads.initAds(main);
        RelativeLayout container = new RelativeLayout(main);
        View up = new View(main);
        container.addView(up, new RelativeLayout.LayoutParams(10, 10));
        ads.loadBanner(container, up);
        assertEquals(77112, ((RelativeLayout.LayoutParams) up.getLayoutParams()).getRule(RelativeLayout.ABOVE));

        ShadowLog.clear();
        // Before fetchVideoAds, loadvideoads shows an interstitial instead; after the fetch it
        // shows the video ad, and onDestroy destroys the banner, as the log entries read below
        // show in order.
        ads.loadvideoads();
        ads.fetchVideoAds();
        ads.loadvideoads();
        ads.onDestroy();
        ArrayList<String> said = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HeyzapStandIn")) {
            said.add(item.msg);
        }
        assertEquals(Arrays.asList("interstitial display", "video fetch", "video display", "banner destroy"), said);
    }
}
