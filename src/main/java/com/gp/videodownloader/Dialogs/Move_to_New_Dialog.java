/*
 * Builds and shows a themed confirmation dialog from the get_back_dialog layout, with a title, an
 * icon, an HTML-rendered description and action buttons. Construct it with a Context, register an
 * ON_CLICK_LISTENER through set_on_Click_Listener, then call ShowDialog. Each button click
 * dismisses the dialog first and then calls the listener's positive or negative callback if one is
 * set. The listener field is read at click time, so it may be registered before or after
 * ShowDialog. set_Cancellable and UpdateAlertText need ShowDialog to have run, because they use
 * the dialog and views it creates.
 */
package com.gp.videodownloader.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gp.videodownloader.Listeners.ON_CLICK_LISTENER;
import com.gp.videodownloader.Miscleneous.Theme_Utils;
import com.gp.videodownloader.R;

public class Move_to_New_Dialog {
    Context context;
    LayoutInflater inflater;
    String Text;
    TextView WorkingText;
    Button NegativeButton, PositiveButton, IconImage;
    Dialog dialog;
    Bitmap iconBitmapImage;
    RelativeLayout Menu_Color;
    ON_CLICK_LISTENER listener;
    TextView Title;

    public Move_to_New_Dialog(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does nothing while no dialog has been shown, since dialog is still null.
     */
    public void Dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Each call inflates a fresh view and builds a new Dialog, replacing the fields, and does not
     * dismiss one shown earlier. Icon is a drawable resource id used as the icon button's
     * background.
     */
    public void ShowDialog(String Description, String Negative_Text, String Positive_Text, String Title, int Icon, boolean is_cancelable) {
        View localView = inflater.inflate(R.layout.get_back_dialog, null);
        WorkingText = (TextView) localView.findViewById(R.id.Description);
        PositiveButton = (Button) localView.findViewById(R.id.PositiveButton);
        NegativeButton = (Button) localView.findViewById(R.id.NegativeButton);
        IconImage = (Button) localView.findViewById(R.id.Icon_AlertDialog);
        this.Title = (TextView) localView.findViewById(R.id.Title_AlertDialog);
        Menu_Color = (RelativeLayout) localView.findViewById(R.id.ActionbarOuLetter);
        Button video_button = (Button)localView.findViewById(R.id.button1);
        // The extra button behaves like the positive button
        video_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dismiss();
                if (listener != null)
                    listener.on_Positive_click();
            }
        });
        // The description is parsed as HTML, so a tag such as <b> renders as bold, whereas
        // UpdateAlertText later sets plain text.
        WorkingText.setText(Html.fromHtml(Description));
        PositiveButton.setText(Positive_Text);
        NegativeButton.setText(Negative_Text);
        IconImage.setBackgroundResource(Icon);
        this.Title.setText(Title);
        Menu_Color.setBackgroundColor(get_Default_Theme_Color());
        dialog = new Dialog(context, R.style.Dialog);
        // Window features must be requested before setContentView, or the call throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves the inflated layout's own background as the only
        // visible frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(localView);
        dialog.show();
        // These listeners are attached after show(), which still works because no click can arrive
        // before this method returns on the UI thread.
        NegativeButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                Dismiss();
                if (listener != null)
                    listener.on_Negative_click();


            }
        });
        PositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Dismiss();
                if (listener != null)
                    listener.on_Positive_click();

            }
        });
        // Only dismissal by touching outside is controlled here.
        set_Cancellable(is_cancelable);
    }

    /**
     * Requires a prior ShowDialog call, since dialog is only created there.
     */
    public void set_Cancellable(boolean value) {
        dialog.setCanceledOnTouchOutside(value);
    }

    /**
     * Sets the text as-is, without the HTML parsing ShowDialog applies.
     */
    public void UpdateAlertText(String text) {
        WorkingText.setText(text);
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The theme color is looked up again on every call, so a theme change shows up in the next
     * dialog.
     */
    public int get_Default_Theme_Color() {
        return Theme_Utils.get_Color_Theme(context);
    }

    public void set_on_Click_Listener(ON_CLICK_LISTENER listener) {
        this.listener = listener;
    }
}
