/*
 * Drives the working dialog and the theme dialog through the running activity and checks what they
 * show and store. Helpers render a view to a bitmap, send a tap at a horizontal position, and open
 * the theme dialog through the menu, the Settings item and that dialog's positive button. The
 * palette test sets a color and then reopens the dialog to check that the preview starts from the
 * saved theme. The check box test toggles automatic theming three ways: by touch, by its row and
 * by a button.
 */
package com.gp.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gp.videodownloader.Miscleneous.Theme_Utils;
import com.gp.videodownloader.Miscleneous.TouchCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The working dialog's spinner and the theme dialog's picker, shade slider and check box, each
 * opened from the app.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    static Bitmap picture(View view) {
        // createBitmap throws on a zero width or height, so the view must already be laid out.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    static void touch(View view, float x) {
        // Down and up at the same point, at the view's vertical center, count as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    static Dialog open_theme_dialog(MainActivity main) {
        main.findViewById(R.id.menu_button).performClick();
        Waits.with_text("Settings").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.PositiveButton).performClick();
        // Idling lets the theme dialog finish showing before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void working_dialog_shows_its_text_and_a_turning_spinner() {
        MainActivity main = Waits.launch();
        main.show_working_dialog("Looking for videos...");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Looking for videos...", ((TextView) dialog.findViewById(R.id.loadingText)).getText().toString());
        View wheel = dialog.findViewById(R.id.progressbar);
        Bitmap before = picture(wheel);
        // Advancing the clock 250 ms should redraw the spinner at a new angle, so the second
        // picture differs from the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(before.sameAs(picture(wheel)));
    }

    @Test
    public void palette_then_shade_become_the_theme_that_the_next_dialog_shows() {
        MainActivity main = Waits.launch();
        Dialog theme = open_theme_dialog(main);
        View picker = theme.findViewById(R.id.shadeslider);
        View slider = theme.findViewById(R.id.opacityslider);
        // Zero widths would make the x positions below meaningless, so layout is checked first.
        assertTrue(picker.getWidth() > 0 && slider.getWidth() > 0);
        // The palette is tapped at one twelfth of its width, then the slider at its last pixel.
        // The pair should produce the color asserted below.
        touch(picker, picker.getWidth() / 12f);
        touch(slider, slider.getWidth() - 1);
        theme.findViewById(R.id.PositiveButton).performClick();
        assertEquals(0xff721c1a, Theme_Utils.get_Color_Theme(main));
        // Confirming applies the color at once to the activity's action bar, as well as to
        // storage.
        assertEquals(0xff721c1a, ((ColorDrawable) main.findViewById(R.id.ActionbarOuLetter).getBackground()).getColor());

        Dialog next = open_theme_dialog(main);
        assertEquals(0xff721c1a, ((ColorDrawable) next.findViewById(R.id.ActionbarOuLetter).getBackground()).getColor());
        // Only the palette is tapped here, at the same x. Without the slider tap the result is a
        // different color, which shows the slider changed the first one.
        touch(next.findViewById(R.id.shadeslider), picker.getWidth() / 12f);
        next.findViewById(R.id.PositiveButton).performClick();
        assertEquals(0xffe53935, Theme_Utils.get_Color_Theme(main));
    }

    @Test
    public void box_row_and_button_toggle_automatic_theming() {
        MainActivity main = Waits.launch();
        Dialog theme = open_theme_dialog(main);
        TouchCheckBox box = (TouchCheckBox) theme.findViewById(R.id.CheckBox1);
        // A fresh launch starts with automatic theming on.
        assertTrue(box.isChecked());

        // Each tap near the left edge flips the stored setting, the box state and the toast text.
        touch(box, 1);
        assertFalse(Theme_Utils.is_Automatic_Theming(main));
        assertFalse(box.isChecked());
        assertEquals("Automatic Theming Turned Off", ShadowToast.getTextOfLatestToast());
        touch(box, 1);
        assertTrue(Theme_Utils.is_Automatic_Theming(main));
        assertEquals("Automatic Theming Turned On", ShadowToast.getTextOfLatestToast());

        // Clicking the row also toggles the setting, and button1 toggles it back; the box follows
        // the stored value.
        theme.findViewById(R.id.hteming_checkbox_Section).performClick();
        assertFalse(Theme_Utils.is_Automatic_Theming(main));
        theme.findViewById(R.id.button1).performClick();
        assertTrue(Theme_Utils.is_Automatic_Theming(main));
        assertTrue(box.isChecked());
    }
}
