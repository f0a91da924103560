/*
 * Robolectric tests of app start-up, with native graphics so the view tree is really drawn to a
 * bitmap. Task records are written through DB with the raw "TASK_LIST" and "TASK_DATA" names
 * before launch, so what the app reports comes only from those records.
 */
package com.gp.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.gp.videodownloader.Miscleneous.Theme_Utils;
import com.gp.videodownloader.util.DB;
import com.heyzap.sdk.ads.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: the launcher entry opens MainActivity, themed, with its banner, the status reset and
 * the unfinished-downloads notice. The first test is also the README's start command: it saves a
 * picture of the screen as target/main-screen.png.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Robolectric gives each test a fresh application, so preferences written in one test are gone
     * in the next.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcher_opens_the_main_screen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Asks the package manager which activity answers the launcher intent, as the home screen
        // would.
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(MainActivity.class.getName(), entries.get(0).activityInfo.name);
        launcher.setClassName(app, entries.get(0).activityInfo.name);
        // setup drives the activity through create, start and resume, so its views and start-up
        // work are in place.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        // The action bar's background must equal the stored theme colour.
        assertEquals(Theme_Utils.get_Color_Theme(main), ((ColorDrawable) main.findViewById(R.id.ActionbarOuLetter).getBackground()).getColor());
        ViewGroup container = (ViewGroup) main.findViewById(R.id.main_container);
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof BannerAdView);
        // Takes the first service start. COMMAND 7 is the reset that DownloadServiceTest
        // exercises.
        Intent reset = shadowOf(app).getNextStartedService();
        assertEquals(Download_Service.class.getName(), reset.getComponent().getClassName());
        assertEquals(7, reset.getIntExtra("COMMAND", -1));

        View screen = main.getWindow().getDecorView();
        // Measures and lays out at a fixed 480 by 800, so the picture does not depend on the test
        // device's configuration.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must already exist, since FileOutputStream does not create it.
        FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"));
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void start_notices_unfinished_downloads() {
        DB.add_To_String_List_To_Shared_Preferences(app, "TASK_LIST", "paused", "TASK_LIST");
        // Places 0 to 5, with status "2" at place 1: six items are the fewest that
        // Down_Manager.get_All_Downloads accepts.
        for (int place = 0; place < 6; place++) {
            DB.set_To_String_List_To_Shared_Preferences(app, "paused", place, place == 1 ? "2" : "0", "TASK_DATA");
        }
        Waits.launch();
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("UNFINISHEDDOWNLOADSNOTIFICATIONTAG".hashCode());
        assertNotNull(notice);
        assertEquals("You have 1 Unfinished Downloads.", notice.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void about_is_themed_and_back_finishes() {
        // Stored before the activity is built, so the colour is present during setup.
        Theme_Utils.set_Color_Theme(app, 0xff8e24aa);
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals(0xff8e24aa, ((ColorDrawable) about.findViewById(R.id.about_bg).getBackground()).getColor());
        // Clicks the view found by its "Back" text.
        Waits.with_text(about.getWindow().getDecorView(), "Back").performClick();
        assertTrue(about.isFinishing());
    }
}
