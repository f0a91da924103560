/*
 * Helpers shared by the Robolectric tests for waiting, launching and finding views. until polls a
 * condition and drains the main looper before each check, so work posted from background threads
 * can run. launch starts MainActivity the way a launcher would. task_data and status read a task's
 * stored list, keyed by the MD5 of its URL. with_text searches every window's view tree, depth
 * first, for a TextView with the exact text.
 */
package com.gp.videodownloader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.gp.videodownloader.Listeners.Constants;
import com.gp.videodownloader.util.DB;
import com.gp.videodownloader.util.MD5Sum;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;

/**
 * What the tests share: waiting on the app's threads while the main looper runs, the app's own
 * launch, a task's kept data, and finding a view by its text in any window.
 */
final class Waits {
    interface Condition {
        boolean holds() throws Exception;
    }

    static void until(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling first lets posted callbacks run, so each check sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            // After about 30 seconds fail throws an AssertionError, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    static MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.gp.videodownloader");
        // setup() drives create, start and resume, so the returned activity has its views laid
        // out.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * The download folders are fixed when Constants is first loaded, so every test shares them.
     */
    static void empty_download_folders() {
        for (String folder : new String[]{Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO, Constants.GLOBAL_DOWNLOAD_FOLDER_AUDIO}) {
            File[] files = new File(folder).listFiles();
            // listFiles gives null for a missing folder, which the loop condition covers. A
            // non-empty subfolder is not removed, because File.delete fails on it.
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    static ArrayList<String> task_data(Context context, String url) {
        // The key is the MD5 of the URL, so the same URL always reads the same entry.
        return DB.get_String_List_From_Shared_Preferences(context, MD5Sum.get(url), "TASK_DATA");
    }

    static String status(Context context, String url) {
        ArrayList<String> data = task_data(context, url);
        // Element 1 is read as the status. The result is null when nothing is stored for the URL.
        return data == null ? null : data.get(1);
    }

    static View with_text(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Dialogs and popups have their own roots, so they are searched too. The first match in
        // root order wins.
        for (String name : windows.getViewRootNames()) {
            View found = with_text(windows.getRootView(name), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View with_text(View view, String text) {
        // The whole text must equal the given string, case included.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = with_text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
