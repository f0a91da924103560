/*
 * Shows a themed tutorial prompt with a description, title and two buttons, plus an extra button
 * that acts exactly like the positive one. ShowDialog inflates a fresh layout, fills it, shows a
 * new Dialog and only afterwards attaches the button handlers, each of which dismisses the dialog
 * and then calls the ON_CLICK_LISTENER. The listener is looked up at click time, so
 * set_on_Click_Listener may be called before or after showing.
 */
package com.gp.videodownloader.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gp.videodownloader.Listeners.ON_CLICK_LISTENER;
import com.gp.videodownloader.Miscleneous.Theme_Utils;
import com.gp.videodownloader.R;

public class Alert_Dialog_For_Tutorial {

	Context context;

	LayoutInflater inflater;
	Dialog dialog;
	Bitmap iconBitmapImage;
	TextView WorkingText, Title;
	Button PositiveButton, NegativeButton, Video;
	ImageView IconImage;
	RelativeLayout Menu_Color;
	String Text;
	ON_CLICK_LISTENER listener;

	public Alert_Dialog_For_Tutorial(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Safe to call before ShowDialog because of the null check.
	 */
	public void Dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void ShowDialog(String Description, String Negative_Text,
			String Positive_Text, String Title, int Icon,
			boolean is_cancelable) {
		// A new layout is inflated on every call, so the fields always point at the views of the
		// latest dialog.
		View localView = inflater.inflate(
				R.layout.alert_dialog_view_for_tutorial, null);
		WorkingText = (TextView) localView.findViewById(R.id.Description);
		PositiveButton = (Button) localView
				.findViewById(R.id.PositiveButton);
		NegativeButton = (Button) localView
				.findViewById(R.id.NegativeButton);

		this.Title = (TextView) localView.findViewById(R.id.Title_AlertDialog);
		Menu_Color = (RelativeLayout) localView
				.findViewById(R.id.ActionbarOuLetter);
		Video = (Button) localView.findViewById(R.id.button10101);
		WorkingText.setText(Html.fromHtml(Description));
		PositiveButton.setText(Positive_Text);
		NegativeButton.setText(Negative_Text);
		this.Title.setText(Title);
		// Forwarding through performClick reuses whatever handler PositiveButton has when tapped;
		// that handler is attached further down, before the user can interact.
		Video.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				PositiveButton.performClick();
			}
		});

		// Here the theme color tints the title text, whereas Alert_Dialog paints a header
		// background instead.
		this.Title.setTextColor(get_Default_Theme_Color());
		// A plain Dialog keeps the default back handling, so pressing back closes it without
		// calling either listener method.
		dialog = new Dialog(context, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(localView);
		dialog.show();

		NegativeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Dismiss();
				if (listener != null) {
					listener.on_Negative_click();
				}
			}
		});

		PositiveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Dismiss();
				if (listener != null) {
					listener.on_Positive_click();
				}
			}
		});

		// Called last because it needs the dialog that was just created; it affects only touches
		// outside the window.
		set_Cancellable(is_cancelable);

	}

	public void set_Cancellable(boolean value) {
		dialog.setCanceledOnTouchOutside(value);
	}

	/**
	 * Sets plain text, unlike the HTML parsing done in ShowDialog.
	 */
	public void UpdateAlertText(String text) {
		WorkingText.setText(text);
	}

	public Dialog getDialog() {

		return dialog;
	}

	public int get_Default_Theme_Color() {
		return Theme_Utils.get_Color_Theme(context);
	}

	public void set_on_Click_Listener(ON_CLICK_LISTENER listener) {
		this.listener = listener;

	}

}
