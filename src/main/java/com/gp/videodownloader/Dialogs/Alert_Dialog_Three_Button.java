/*
 * Displays a themed dialog whose back key is always treated as a press of the negative button.
 * ShowDialog inflates a fresh layout, sets the description (as HTML), the button labels and the
 * title, shows a new Dialog and then attaches click handlers that dismiss before notifying the
 * listener. The neutral button's label is not set by ShowDialog, so callers change it through
 * setNeutral afterwards.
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
import android.widget.TextView;

import com.gp.videodownloader.Miscleneous.Theme_Utils;
import com.gp.videodownloader.R;

/**
 * Dialog with Positive, Negative and Neutral buttons, reporting through its own OnClick_Listener.
 */
public class Alert_Dialog_Three_Button {

	Context context;
	LayoutInflater inflater;
	Dialog dialog;
	Bitmap iconBitmapImage;
	TextView WorkingText, Title;
	Button PositiveButton, NegativeButton, Neutral;
	View localView;
	String Text;
	OnClick_Listener listener;

	public Alert_Dialog_Three_Button(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void Dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * The Icon argument is accepted for a signature matching the other dialogs but does not reach
	 * any view in this method.
	 */
	public void ShowDialog(String Description, String Negative_Text,
			String Positive_Text, String Title, int Icon,
			boolean is_cancelable) {
		View localView = inflater.inflate(R.layout.alert_dialog_view_three,
				null);
		WorkingText = (TextView) localView.findViewById(R.id.Description);
		PositiveButton = (Button) localView
				.findViewById(R.id.PositiveButton);
		NegativeButton = (Button) localView
				.findViewById(R.id.NegativeButton);
		// Keeps whatever label the layout defines until setNeutral replaces it.
		Neutral = (Button) localView.findViewById(R.id.Nuetral);
		this.Title = (TextView) localView.findViewById(R.id.Title_AlertDialog);

		WorkingText.setText(Html.fromHtml(Description));
		PositiveButton.setText(Positive_Text);
		NegativeButton.setText(Negative_Text);
		this.Title.setText(Title);
		this.Title.setTextColor(get_Default_Theme_Color());

		// Back goes through NegativeButton.performClick, so it dismisses and fires onNegativeClick
		// whatever is_cancelable says.
		dialog = new Dialog(context, R.style.Dialog) {

			@Override
			public void onBackPressed() {
				NegativeButton.performClick();
			}
		};

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(localView);
		dialog.show();
		// Runs after show and needs the dialog to exist; it controls only touches outside the
		// window.
		set_Cancellable(is_cancelable);

		NegativeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each handler dismisses first, so the listener runs with the dialog already
				// closing.
				Dismiss();
				if (listener != null) {
					listener.onNegativeClick();
				}
			}
		});

		Neutral.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Dismiss();
				if (listener != null) {
					listener.onNeutralClick();
				}
			}
		});

		PositiveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Dismiss();
				if (listener != null) {
					listener.onPositiveClick();
				}
			}
		});
	}

	/**
	 * Throws a NullPointerException before ShowDialog, since dialog is still null.
	 */
	public void set_Cancellable(boolean value) {
		dialog.setCanceledOnTouchOutside(value);
	}

	public void UpdateAlertText(String text) {
		WorkingText.setText(text);
	}

	public Dialog getDialog() {

		return dialog;
	}

	public int get_Default_Theme_Color() {
		return Theme_Utils.get_Color_Theme(context);
	}

	public void set_on_Click_Listener(OnClick_Listener listener) {
		this.listener = listener;

	}

	/**
	 * Exactly one of these methods runs per button press or back press, and only if a listener has
	 * been set.
	 */
	public interface OnClick_Listener {

		public void onPositiveClick();

		public void onNegativeClick();

		public void onNeutralClick();
	}

	/**
	 * Valid only after ShowDialog, because Neutral is null before.
	 */
	public void setNeutral(String text) {
		Neutral.setText(text);
	}
}
