/*
 * Shows a progress dialog with a spinning ProgressWheel and a message, built from the
 * working_dialog layout. All ShowDialog overloads funnel into the three-argument form, filling in
 * false and the Theme_Utils color when those are omitted. Dismiss and Dismissable_on_Touch do
 * nothing while no dialog exists. UpdateAlertText needs ShowDialog to have run first.
 */
package com.gp.videodownloader.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gp.videodownloader.Miscleneous.ProgressWheel;
import com.gp.videodownloader.Miscleneous.Theme_Utils;
import com.gp.videodownloader.R;

public class ShowWorkingDialog {
    Context context;
    LayoutInflater inflater;
    String Text;
    TextView WorkingText;
    ProgressWheel Indeterminate_progressbar;
    Dialog dialog;
    float scale = 0f;
    public ShowWorkingDialog(Context context) {
        this.context = context;
        // Screen density is read once, when the object is built.
        scale = context.getResources().getDisplayMetrics().density;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void Dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public void ShowDialog(String message, int Color) {
        ShowDialog(message, false, Color);
    }

    public void ShowDialog(String message, boolean have_horizontal_progressbar) {
        ShowDialog(message, have_horizontal_progressbar, Theme_Utils.get_Color_Theme(context));
    }

    public void ShowDialog(String message) {
        ShowDialog(message, false, Theme_Utils.get_Color_Theme(context));
    }

    /**
     * Each call inflates a new layout and creates a new Dialog, overwriting the fields without
     * dismissing an earlier dialog.
     */
    public void ShowDialog(String message, boolean have_horizontal_progressbar, int Color) {
        View localView = inflater.inflate(R.layout.working_dialog, null);
        WorkingText = (TextView) localView.findViewById(R.id.loadingText);
        Indeterminate_progressbar = (ProgressWheel) localView.findViewById(R.id.progressbar);

        WorkingText.setText(message);
        dialog = new Dialog(context, R.style.Dialog);

        Indeterminate_progressbar.setVisibility(View.VISIBLE);

        // It must precede setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog until Dismissable_on_Touch(true) is called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(localView);
        dialog.show();

    }

    /**
     * Changes the message of the dialog made by the latest ShowDialog call.
     */
    public void UpdateAlertText(String text) {
        WorkingText.setText(text);
    }

    public void Dismissable_on_Touch(boolean value) {

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(value);
        }
    }


}
