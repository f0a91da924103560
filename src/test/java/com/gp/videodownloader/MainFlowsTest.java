/*
 * Runs the main screen's flows from a launched MainActivity against a local HTTP server. A typed
 * link and a press of download either start Download_Service directly or first load a Dailymotion
 * or Vimeo page and list its qualities, and the chosen one starts the service. Started intents are
 * read back and, in one test, handed to a real service to check the saved file and the dialog that
 * follows. Dailymotion requests reach the local server through the http.proxyHost and
 * http.proxyPort properties, and Vimeo requests reach it through an HTTPS server on port 443. A
 * last test clicks each menu item.
 */
package com.gp.videodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gp.videodownloader.Listeners.Constants;
import com.gp.videodownloader.Miscleneous.Preference_Manager;
import com.gp.videodownloader.util.DB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * From the launched MainActivity: a link typed in the field becomes a download, directly or
 * through a Dailymotion or Vimeo page's qualities; and each item of the option menu acts.
 */
@RunWith(StandInRunner.class)
public class MainFlowsTest {
    StandInServer server;
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        main = Waits.launch();
        // Clearing what launching recorded makes the first getNextStartedService the start the
        // test itself triggers.
        shadowOf(app).clearStartedServices();
    }

    @After
    public void stop() {
        server.stop();
        // The proxy properties are process-wide, so they are cleared after every test to keep
        // later connections direct.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    void type_and_download(String url) {
        ((AutoCompleteTextView) main.findViewById(R.id.url_field)).setText(url);
        main.findViewById(R.id.download_button).performClick();
    }

    ListView quality_list() throws Exception {
        // The quality list appears in the dialog's container only after the page is read, so the
        // test waits for the container; the list is its first child.
        Waits.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.container) != null);
        return (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.container)).getChildAt(0);
    }

    static String label(ListView list, int position) {
        return list.getAdapter().getItem(position).toString();
    }

    @Test
    public void direct_link_downloads_into_the_video_folder() throws Exception {
        byte[] body = StandInServer.random_bytes(200000);
        server.bodies.put("/movie.mp4", body);
        // A link ending in .mp4 goes straight to the service, with no page load.
        type_and_download(server.url("/movie.mp4"));

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(0, start.getIntExtra("COMMAND", -1));
        assertEquals(server.url("/movie.mp4"), start.getStringExtra("C_URL"));
        // The extras carry the URL as C_URL and the video folder as C_S_PATH.
        assertEquals(Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO, start.getStringExtra("C_S_PATH"));
        String name = start.getStringExtra("C_F_NAME");
        // The name is the last path segment, three or four digits, then .mp4 again, e.g.
        // "movie.mp41234.mp4".
        assertTrue(name, name.matches("movie\\.mp4\\d{3,4}\\.mp4"));
        assertEquals("Download Path Not Found!\nDownloading Video on Internal Memory", ShadowToast.getTextOfLatestToast());

        // Robolectric does not run the recorded start, so the intent is handed to a newly built
        // service.
        Robolectric.buildService(Download_Service.class, start).create().startCommand(0, 1);
        final File file = new File(Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO, name);
        // Waits for the URL's status to read "6" before reading the file, whose bytes must then
        // equal the served body.
        Waits.until(() -> "6".equals(Waits.status(app, server.url("/movie.mp4"))));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));

        // After the download a "Download Added" dialog shows; its positive button opens
        // Our_Downloads.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Download Added", ((TextView) offer.findViewById(R.id.Title_AlertDialog)).getText().toString());
        offer.findViewById(R.id.PositiveButton).performClick();
        assertEquals(Our_Downloads.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void empty_field_asks_for_a_link_and_a_page_without_video_says_so() {
        // An empty field starts nothing and opens a dialog asking for a link.
        type_and_download("");
        assertNull(shadowOf(app).getNextStartedService());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Paste a video link", ((EditText) ask.findViewById(R.id.Description)).getHint().toString());
        assertEquals("Cancel", ((TextView) ask.findViewById(R.id.NegativeButton)).getText().toString());

        // A page that is neither a media link nor a Dailymotion or Vimeo page starts nothing and
        // gets a toast.
        type_and_download("http://example.com/about.html");
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("No video found at this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailymotion_page_offers_its_qualities_and_downloads_the_pick() throws Exception {
        // The player script lists two qualities: "auto" as an m3u8 stream and "720" as an mp4. The
        // list below holds one item, so the auto entry is left out.
        server.bodies.put("/embed/video/x7abcd", ("<html><script>var p = dmp.create(document.getElementById('player'),"
                + "{\"metadata\":{\"title\":\"My Clip\",\"qualities\":{"
                + "\"auto\":[{\"type\":\"application/x-mpegURL\",\"url\":\"" + server.url("/auto.m3u8") + "\"}],"
                + "\"720\":[{\"type\":\"video/mp4\",\"url\":\"" + server.url("/d720.mp4") + "\"}]}}});</script></html>").getBytes("UTF-8"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        type_and_download("http://www.dailymotion.com/video/x7abcd_my-clip");
        assertEquals("Looking for videos...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loadingText)).getText().toString());

        ListView list = quality_list();
        assertEquals(1, list.getCount());
        // The label is "Quality : " plus the key and "p", and the file name is the metadata title
        // plus ".mp4".
        assertEquals("Quality : 720p", label(list, 0));
        list.performItemClick(null, 0, 0);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(server.url("/d720.mp4"), start.getStringExtra("C_URL"));
        assertEquals("My Clip.mp4", start.getStringExtra("C_F_NAME"));
    }

    @Test
    public void vimeo_page_offers_each_clips_qualities() throws Exception {
        // Vimeo is fetched over HTTPS, so a second server on port 443 answers it; finally stops it
        // so the port is free again.
        StandInServer vimeo = StandInServer.https();
        try {
            // Each player_container's data-clip-id is paired with the text of the link after it,
            // which becomes that clip's title.
            vimeo.bodies.put("/channels/staff", ("<div class=\"player_container js-player_container_1\" data-clip-id=\"1111111\"></div>"
                    + "<a href=\"/1111111\">First clip</a>"
                    + "<div class=\"player_container js-player_container_2\" data-clip-id=\"2222222\"></div>"
                    + "<a href=\"/2222222\">Second clip</a>").getBytes("UTF-8"));
            // All qualities of all clips fill one list, in page order and then config order: First
            // clip 720p, First clip 360p, Second clip 540p.
            vimeo.bodies.put("/video/1111111/config", ("{\"request\":{\"files\":{\"progressive\":["
                    + "{\"url\":\"" + server.url("/a720.mp4") + "\",\"quality\":\"720p\"},"
                    + "{\"url\":\"" + server.url("/a360.mp4") + "\",\"quality\":\"360p\"}]}}}").getBytes("UTF-8"));
            vimeo.bodies.put("/video/2222222/config", ("{\"request\":{\"files\":{\"progressive\":["
                    + "{\"url\":\"" + server.url("/b540.mp4") + "\",\"quality\":\"540p\"}]}}}").getBytes("UTF-8"));
            type_and_download("https://vimeo.com/channels/staff");

            ListView list = quality_list();
            assertEquals(3, list.getCount());
            assertEquals("First clip : 720p", label(list, 0));
            assertEquals("Second clip : 540p", label(list, 2));
            // Position 2 starts the service with that file's URL and the clip title plus ".mp4" as
            // the name.
            list.performItemClick(null, 2, 2);
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(server.url("/b540.mp4"), start.getStringExtra("C_URL"));
            assertEquals("Second clip.mp4", start.getStringExtra("C_F_NAME"));
        } finally {
            vimeo.stop();
        }
    }

    /**
     * Opens the menu, then clicks the view showing the item's text.
     */
    void pick(String item) {
        main.findViewById(R.id.menu_button).performClick();
        Waits.with_text(item).performClick();
    }

    String next_activity() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menu_items_act() {
        AutoCompleteTextView field = (AutoCompleteTextView) main.findViewById(R.id.url_field);
        field.setText("http://example.com/watch");
        // The field's URL is stored under BOOKMARKS, and the field's suggestions list the default
        // bookmarks first, then the new one.
        pick("Add to Bookmark");
        assertTrue(DB.check_List_For_Value_From_Shared_Preferences(main, "BOOKMARKS", "http://example.com/watch", "BOOKMARKS"));
        assertEquals(Constants.DefBookmarkUrls[0], field.getAdapter().getItem(0));
        assertEquals("http://example.com/watch", field.getAdapter().getItem(Constants.DefBookmarkUrls.length));

        pick("Share Url");
        // The started activity carries the share intent in EXTRA_INTENT, holding the field's URL
        // as EXTRA_TEXT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://example.com/watch", share.getStringExtra(Intent.EXTRA_TEXT));

        pick("Home");
        // Home empties the field.
        assertEquals("", field.getText().toString());

        pick("Set Download Mode Off");
        // Each check passes the opposite of the expected value as default, so it can only pass on
        // the stored value.
        assertFalse(Preference_Manager.get_Settings_Boolean(main, Preference_Manager.DOWNLOAD_MODE, true));
        pick("Set Download Mode ON");
        assertTrue(Preference_Manager.get_Settings_Boolean(main, Preference_Manager.DOWNLOAD_MODE, false));

        pick("Downloads");
        assertEquals(Our_Downloads.class.getName(), next_activity());

        pick("Help");
        // Help's dialog button opens Wizard_Page, and the Settings dialog's neutral button opens
        // About.
        ShadowDialog.getLatestDialog().findViewById(R.id.button10101).performClick();
        assertEquals(Wizard_Page.class.getName(), next_activity());

        pick("Settings");
        ShadowDialog.getLatestDialog().findViewById(R.id.Nuetral).performClick();
        assertEquals(About.class.getName(), next_activity());

        pick("Exit");
        // Exit finishes the activity.
        assertTrue(main.isFinishing());
    }
}
