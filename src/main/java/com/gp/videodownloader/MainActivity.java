/*
 * Takes a link from the text field or from a prompt and starts its download through the shared
 * Download_Controller. download() first asks D_URL_Extractor whether the link is itself a media
 * file, and only if not tries the Dailymotion or Vimeo readers. Those readers run on a new thread
 * and fill three parallel lists: row label, media link and title. show_qualities then brings the
 * lists back to the UI thread for the user to pick from. Every started download is followed by
 * offer_downloads, and the option menu comes back through onItemClick with an action id from
 * Option_menu.
 */
package com.gp.videodownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.gp.themer.Themed_activity;
import com.gp.videodownloader.Dialogs.Alert_Dialog_For_Tutorial;
import com.gp.videodownloader.Dialogs.Alert_Dialog_Three_Button;
import com.gp.videodownloader.Dialogs.CustomDialog;
import com.gp.videodownloader.Dialogs.Move_to_New_Dialog;
import com.gp.videodownloader.Listeners.Constants;
import com.gp.videodownloader.Listeners.ON_CLICK_LISTENER;
import com.gp.videodownloader.Listeners.ON_SEARCH_CLICK_LISTENER;
import com.gp.videodownloader.Menu.Option_menu;
import com.gp.videodownloader.Menu.QuickAction;
import com.gp.videodownloader.Miscleneous.Preference_Manager;
import com.gp.videodownloader.Miscleneous.Utils;
import com.gp.videodownloader.Objector.D_Object;
import com.gp.videodownloader.Objector.D_URL_Extractor;
import com.gp.videodownloader.Objector.Vimeo_Object;
import com.gp.videodownloader.Objector.Vimeo_Url_Extracter;
import com.gp.videodownloader.Theming.Theme_Dialog;
import com.gp.videodownloader.core.Notifier;
import com.gp.videodownloader.util.DB;
import com.gp.videodownloader.util.Down_Manager;
import com.gp.videodownloader.util.Hasher;
import com.gp.videodownloader.util.L;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;

import LorsaNex.Ads;

/**
 * The start: a field for a link, a download button and the option menu. A direct media link goes
 * straight to Download_Controller; a Dailymotion or Vimeo page is read first, off the UI thread,
 * and the qualities found are offered.
 */
public class MainActivity extends Themed_activity implements Constants, QuickAction.OnActionItemClickListener {
    /**
     * One string serves as both the preferences name and the key of the saved bookmark list, so
     * every DB call below passes it twice.
     */
    static final String BOOKMARKS = "BOOKMARKS";
    AutoCompleteTextView url_field;
    Option_menu menu;
    Ads ads;
    /**
     * Both the direct path in download() and the picker in show_qualities hand their downloads to
     * this one controller.
     */
    Download_Controller controller = new Download_Controller();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setContentView(R.layout.activity_main);
        url_field = (AutoCompleteTextView) findViewById(R.id.url_field);
        // Needs url_field already found, since the bookmarks become its drop-down suggestions.
        show_bookmarks();
        menu = new Option_menu(this);
        findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new QuickAction is built on every tap, and this activity is set as its
                // listener each time, so onItemClick receives the picks.
                menu.create_menu(MainActivity.this, v).setOnActionItemClickListener(MainActivity.this);
            }
        });
        findViewById(R.id.download_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a field of spaces counts as empty and leads to
                // ask_for_link.
                download(url_field.getText().toString().trim());
            }
        });
        ads = new Ads();
        ads.initAds(this);
        // The ads are released in onDestroy before super.onDestroy.
        ads.loadBanner(findViewById(R.id.main_container));

        Intent reset = new Intent(this, Download_Service.class);
        // Command 7 goes to Download_Service every time the activity is created, before the kept
        // tasks are counted.
        reset.putExtra("COMMAND", 7);
        startService(reset);
        Hasher tasks = Down_Manager.get_All_Downloads(this);
        int unfinished = 0;
        // Status 6 is "Finished" in Our_Downloads' STATUS_NAMES, so every other status counts as
        // unfinished. With 5 kept tasks, 2 of them finished, the notifier is told 3.
        for (int x = 0; x < tasks.size(); x++) {
            if (tasks.getValue(x).getStatus() != 6) {
                unfinished++;
            }
        }
        // No notice is shown when every kept task has finished or none are kept.
        if (unfinished > 0) {
            new Notifier(this).showUncompletedDownloads(this, unfinished);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, so a theme picked on another screen also shows here.
        findViewById(R.id.ActionbarOuLetter).setBackgroundColor(get_theme_Color());
    }

    @Override
    protected void onDestroy() {
        ads.onDestroy();
        super.onDestroy();
    }

    public void download(String url) {
        // An empty link opens the prompt; a link typed there comes back into this method.
        if (url.length() == 0) {
            ask_for_link();
            return;
        }
        String media = D_URL_Extractor.get_Text_Media_Extention(url);
        // The extractor's "nullPJDnull" answer means no media extension was recognised, and the
        // site checks below are tried instead.
        if (!media.equals("nullPJDnull")) {
            // The part before the first "PJD" is the extension, and a result ending in "VIDEO"
            // picks the video folder and TYPE_VIDEO. Anything else goes to audio, so
            // ".mp4PJDVIDEO" would give ".mp4" as video.
            String extension = media.split("PJD")[0];
            boolean video = media.endsWith("VIDEO");
            controller.download_Object(this, url, video ? GLOBAL_DOWNLOAD_FOLDER_VIDEO : GLOBAL_DOWNLOAD_FOLDER_AUDIO,
                    D_URL_Extractor.guessFileName(url, extension), extension, video ? TYPE_VIDEO : TYPE_AUDIO);
            offer_downloads();
        } else if (Utils.getBaseDomain(url).equals("dailymotion.com")) {
            fetch_dailymotion(url);
        } else if (Utils.getBaseDomain(url).equals("vimeo.com")) {
            fetch_vimeo(url);
        } else {
            Toast.makeText(this, "No video found at this link", Toast.LENGTH_SHORT).show();
        }
    }

    void ask_for_link() {
        show_alert("Paste a video link", "Cancel", "Download", "No Link", R.drawable.download_icon);
        get_alert().set_onSearch_listener(new ON_SEARCH_CLICK_LISTENER() {
            @Override
            public void on_Searched(String search_text) {
                // A blank answer is ignored. Otherwise the trimmed text is put in the field and
                // downloaded, and it can't trigger the prompt again because it is not empty.
                if (search_text.trim().length() > 0) {
                    url_field.setText(search_text.trim());
                    download(search_text.trim());
                }
            }

            @Override
            public void on_Negative_click() {
            }
        });
    }

    void fetch_dailymotion(String url) {
        final D_URL_Extractor extractor = new D_URL_Extractor(this);
        final String id = extractor.getDailyMotionId(url);
        // An unreadable id fails at once, before any dialog or thread is started.
        if (id == null) {
            Toast.makeText(this, "No video found at this link", Toast.LENGTH_SHORT).show();
            return;
        }
        // Opened here on the UI thread; show_qualities runs dismiss() on every outcome, so the
        // worker must always reach it.
        show_working_dialog("Looking for videos...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                D_Object found = null;
                try {
                    found = extractor.ExtractUrls(id, get_working_dialog());
                } catch (JSONException e) {
                    L.e("Dailymotion", "" + e);
                }
                ArrayList<String> labels = new ArrayList<String>();
                ArrayList<String> links = new ArrayList<String>();
                ArrayList<String> titles = new ArrayList<String>();
                // Resolutions are read at the same index as URLs, so the loop relies on there
                // being at least as many resolutions as URLs. The title is repeated on each row to
                // keep the three lists the same length.
                for (int x = 0; found != null && x < found.get_Urls().size(); x++) {
                    labels.add(found.get_Resolutions().get(x));
                    links.add(found.get_Urls().get(x));
                    titles.add(found.getTitle());
                }
                show_qualities(labels, links, titles);
            }
        }).start();
    }

    void fetch_vimeo(final String url) {
        show_working_dialog("Looking for videos...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Vimeo_Url_Extracter extracter = new Vimeo_Url_Extracter(MainActivity.this);
                // The page text is both read and parsed on this worker thread; a null page gives
                // empty lists.
                Vimeo_Object page = extracter.Extract_Urls(extracter.getURLtext(url), url);
                ArrayList<String> labels = new ArrayList<String>();
                ArrayList<String> links = new ArrayList<String>();
                ArrayList<String> titles = new ArrayList<String>();
                // Each clip id on the page is parsed into its own Vimeo_Object and adds one row
                // per quality. Two clips with 2 and 3 qualities give 5 rows labelled "title :
                // quality".
                for (int x = 0; page != null && x < page.get_IDs().size(); x++) {
                    Vimeo_Object clip = new Vimeo_Object();
                    try {
                        if (extracter.Parse_Url(page.get_IDs().get(x), clip) != null) {
                            for (int q = 0; q < clip.get_Urls().size(); q++) {
                                labels.add(page.get_Titles().get(x) + " : " + clip.get_Qualities().get(q));
                                links.add(clip.get_Urls().get(q));
                                titles.add(page.get_Titles().get(x));
                            }
                        }
                    } catch (JSONException e) {
                        L.e("Vimeo", "" + e);
                    }
                }
                show_qualities(labels, links, titles);
            }
        }).start();
    }

    /**
     * Back on the UI thread: offers the qualities found, and downloads the one picked into the
     * video folder, named by its title with its format's extension.
     */
    void show_qualities(final ArrayList<String> labels, final ArrayList<String> links, final ArrayList<String> titles) {
        // The fetchers call this from worker threads, while toasts, dialogs and list views must be
        // made on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // dismiss() comes before the empty check, so the working dialog closes whether or
                // not anything was found.
                dismiss();
                if (links.isEmpty()) {
                    Toast.makeText(MainActivity.this, "No video found at this link", Toast.LENGTH_SHORT).show();
                    return;
                }
                final CustomDialog dialog = new CustomDialog(MainActivity.this);
                ListView list = new ListView(MainActivity.this);
                list.setAdapter(new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, labels));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.Dismiss();
                        // A link whose format the extractor can't tell is saved as ".mp4".
                        String format = D_URL_Extractor.get_video_format(links.get(position));
                        controller.download_Object(MainActivity.this, links.get(position), GLOBAL_DOWNLOAD_FOLDER_VIDEO,
                                D_URL_Extractor.Filter_FileName(titles.get(position)), format == null ? ".mp4" : format);
                        offer_downloads();
                    }
                });
                dialog.ShowDialog(list, "Choose a Quality");
            }
        });
    }

    /**
     * Shown after each added download; the positive choice opens Our_Downloads, and the negative
     * one only closes the dialog.
     */
    void offer_downloads() {
        Move_to_New_Dialog dialog = new Move_to_New_Dialog(this);
        dialog.ShowDialog("See it in the downloads list?", "Stay", "Downloads", "Download Added", R.drawable.download_icon, true);
        dialog.set_on_Click_Listener(new ON_CLICK_LISTENER() {
            @Override
            public void on_Positive_click() {
                startActivity(new Intent(MainActivity.this, Our_Downloads.class));
            }

            @Override
            public void on_Negative_click() {
            }
        });
    }

    void show_bookmarks() {
        // The defaults from DefBookmarkUrls come first and the saved links follow; a null saved
        // list means nothing has been saved yet.
        ArrayList<String> bookmarks = new ArrayList<String>(Arrays.asList(DefBookmarkUrls));
        ArrayList<String> kept = DB.get_String_List_From_Shared_Preferences(this, BOOKMARKS, BOOKMARKS);
        if (kept != null) {
            bookmarks.addAll(kept);
        }
        url_field.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, bookmarks));
    }

    @Override
    public void onItemClick(QuickAction source, int position, int actionId) {
        // The popup is closed before any action runs, and the field text is read once for every
        // action that needs it.
        menu.dismiss();
        String url = url_field.getText().toString().trim();
        if (actionId == Option_menu.HOME) {
            url_field.setText("");
        } else if (actionId == Option_menu.ADD_TO_BOOKMARK) {
            // An empty field or a link already saved is ignored. Otherwise the link is stored and
            // the suggestions are rebuilt so it shows at once.
            if (url.length() > 0 && !DB.check_List_For_Value_From_Shared_Preferences(this, BOOKMARKS, url, BOOKMARKS)) {
                DB.add_To_String_List_To_Shared_Preferences(this, BOOKMARKS, url, BOOKMARKS);
                show_bookmarks();
            }
        } else if (actionId == Option_menu.DOWNLOAD_MODE) {
            // Flips the stored value, reading true when none is stored, so the first toggle writes
            // false.
            Preference_Manager.set_Settings_Boolean(this, Preference_Manager.DOWNLOAD_MODE,
                    !Preference_Manager.get_Settings_Boolean(this, Preference_Manager.DOWNLOAD_MODE, true));
        } else if (actionId == Option_menu.SHARE_URL) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // Shares whatever the field holds, even an empty string.
            share.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(share, "Share Url"));
        } else if (actionId == Option_menu.SETTINGS) {
            show_settings();
        } else if (actionId == Option_menu.DOWNLOADS) {
            startActivity(new Intent(this, Our_Downloads.class));
        } else if (actionId == Option_menu.HELP) {
            Alert_Dialog_For_Tutorial tutorial = new Alert_Dialog_For_Tutorial(this);
            tutorial.ShowDialog("Learn how to download videos, step by step.", "Later", "Show", "How to Use?", R.drawable.about_icon, true);
            tutorial.set_on_Click_Listener(new ON_CLICK_LISTENER() {
                @Override
                public void on_Positive_click() {
                    startActivity(new Intent(MainActivity.this, Wizard_Page.class));
                }

                @Override
                public void on_Negative_click() {
                }
            });
        } else if (actionId == Option_menu.EXIT) {
            // Finishes only this activity.
            finish();
        }
    }

    void show_settings() {
        Alert_Dialog_Three_Button settings = new Alert_Dialog_Three_Button(this);
        settings.ShowDialog("What would you like to open?", "Close", "Theme", "Settings", R.drawable.settings_icon, true);
        settings.setNeutral("About");
        // Positive opens the theme picker, neutral opens About and negative only closes the
        // dialog.
        settings.set_on_Click_Listener(new Alert_Dialog_Three_Button.OnClick_Listener() {
            @Override
            public void onPositiveClick() {
                final Theme_Dialog theme = new Theme_Dialog(MainActivity.this);
                theme.ShowDialog("", "Cancel", "Apply", "Theme", R.drawable.theme_icon, true, true);
                theme.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bar is recoloured here because onResume does not run when a dialog
                        // closes.
                        settheme(theme.get_Selected_Color());
                        theme.Dismiss();
                        findViewById(R.id.ActionbarOuLetter).setBackgroundColor(get_theme_Color());
                    }
                });
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onNeutralClick() {
                startActivity(new Intent(MainActivity.this, About.class));
            }
        });
    }
}
