/*
 * Base activity that gives subclasses helpers for an alert dialog, a working (progress) dialog and
 * a stored theme color. init creates the working dialog and opens the settings preferences, so the
 * working-dialog helpers need it to run first. The alert getters and dismiss_alert act on whatever
 * show_alert last created. Theme colors are stored through Theme_Utils, and string colors are
 * parsed with Color.parseColor first.
 */
package com.gp.themer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Button;

import com.gp.videodownloader.Dialogs.ShowSearchAlertDialog;
import com.gp.videodownloader.Dialogs.ShowWorkingDialog;
import com.gp.videodownloader.Miscleneous.Theme_Utils;

public class Themed_activity extends Activity implements Theme_Constants {
    Context context;
    ShowSearchAlertDialog alert;
    ShowWorkingDialog Working_Dialog;
    SharedPreferences settings;


    /**
     * Until this runs, Working_Dialog, settings and context stay null.
     */
    public void init() {
        Working_Dialog = new ShowWorkingDialog(this);
        settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        context = this;

    }

    /**
     * Each call replaces the alert with a new one. Later getters and dismiss_alert reach only the
     * newest alert. The description is passed fourth to ShowDialog, after the title.
     */
    public void show_alert(String description, String negative, String positive, String Title, int Icon) {
        alert = null;
        alert = new ShowSearchAlertDialog(this);
        alert.ShowDialog(negative, positive, Title, description, Icon);
    }

    public void dismiss_alert() {
        alert.Dismiss();
    }

    public Button get_positive_alert() {
        return alert.getPositiveButton();
    }

    public Button get_negative_alert() {
        return alert.getNegativeButton();
    }

    public ShowSearchAlertDialog get_alert() {
        return alert;
    }

    public void show_working_dialog(String text) {
        Working_Dialog.ShowDialog(text);
    }

    public void show_working_dialog(String text, boolean have_horizontal_progress_bar) {
        Working_Dialog.ShowDialog(text, have_horizontal_progress_bar);
    }

    public ShowWorkingDialog get_working_dialog() {
        return Working_Dialog;
    }

    public void update_working_dialog(String text) {
        Working_Dialog.UpdateAlertText(text);
    }

    public void set_working_dialog_dismissable(boolean bol) {
        Working_Dialog.Dismissable_on_Touch(bol);
    }

    /**
     * Only delegates to settheme; it adds nothing of its own.
     */
    public void set_Default_theme(String color) {
        settheme(color);
    }

    /**
     * parseColor accepts forms such as "#0887f7" and throws IllegalArgumentException for strings
     * it does not recognise.
     */
    public void settheme(String color) {
        settheme(Color.parseColor(color));
    }

    public void settheme(int color) {
        Theme_Utils.set_Color_Theme(this, color);
    }

    public int get_theme_Color() {
        return Theme_Utils.get_Color_Theme(this);
    }

    /**
     * Closes the working dialog only; any alert stays open.
     */
    public void dismiss() {
        Working_Dialog.Dismiss();

    }

}
