/*
 * Builds and shows a themed two-button confirmation dialog with a description, title, icon and an
 * optional pair of check boxes that exclude each other. Every ShowDialog overload passes its
 * arguments on to the eight-argument version, filling in false for the check boxes and 0 for
 * negativeback. That version inflates a fresh layout, keeps its views in fields, creates a new
 * Dialog and then wires the buttons. Each button dismisses the dialog first and then calls the
 * ON_CLICK_LISTENER, which is read at click time, so it may be set before or after showing.
 * Methods that touch views or the dialog need ShowDialog to have run first.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gp.videodownloader.Listeners.ON_CLICK_LISTENER;
import com.gp.videodownloader.Miscleneous.Theme_Utils;
import com.gp.videodownloader.R;

public class Alert_Dialog {

	Context context;
	LayoutInflater inflater;
	Dialog dialog;
	Bitmap iconBitmapImage;
	TextView WorkingText, Title;
	Button PositiveButton, NegativeButton, IconImage;
	RelativeLayout Menu_Color;
	CheckBox onecheck, allcheck;
	String Text;
	ON_CLICK_LISTENER listener;

	/**
	 * Only the inflater is prepared here; all views and the Dialog are created later by
	 * ShowDialog.
	 */
	public Alert_Dialog(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The null check makes this a no-op if ShowDialog has not run yet; repeated calls just dismiss
	 * the same dialog again.
	 */
	public void Dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void ShowDialog(String Description, String Negative_Text,
			String Positive_Text, String Title, int Icon,
			boolean is_cancelable) {
		ShowDialog(Description, Negative_Text, Positive_Text, Title, Icon,
				is_cancelable, false, 0);

	}

	public void ShowDialog(String Description, String Negative_Text,
			String Positive_Text, String Title, int Icon,
			boolean is_cancelable, boolean havecheckbox) {
		ShowDialog(Description, Negative_Text, Positive_Text, Title, Icon,
				is_cancelable, havecheckbox, 0);

	}

	public void ShowDialog(String Description, String Negative_Text,
			String Positive_Text, String Title, int Icon,
			boolean is_cancelable, int negativeback) {
		ShowDialog(Description, Negative_Text, Positive_Text, Title, Icon,
				is_cancelable, false, negativeback);

	}

	/**
	 * Each call inflates a new layout and replaces every view field and the dialog field, so
	 * getters return the views of the most recent call only.
	 */
	public void ShowDialog(String Description, String Negative_Text,
			String Positive_Text, String Title, int Icon,
			boolean is_cancelable, boolean have_checkbox, final int negativeback

	) {
		View localView = inflater.inflate(R.layout.alert_dialog_view, null);
		WorkingText = (TextView) localView.findViewById(R.id.Description);
		PositiveButton = (Button) localView
				.findViewById(R.id.PositiveButton);
		NegativeButton = (Button) localView
				.findViewById(R.id.NegativeButton);
		IconImage = (Button) localView.findViewById(R.id.Icon_AlertDialog);
		this.Title = (TextView) localView.findViewById(R.id.Title_AlertDialog);
		Menu_Color = (RelativeLayout) localView
				.findViewById(R.id.ActionbarOuLetter);
		allcheck = (CheckBox) localView.findViewById(R.id.checkBox1);
		onecheck = (CheckBox) localView.findViewById(R.id.CheckBox01);

		// GONE rather than INVISIBLE, so the hidden boxes take no space in the layout.
		if (have_checkbox) {
			allcheck.setVisibility(View.VISIBLE);
			onecheck.setVisibility(View.VISIBLE);
		} else {

			allcheck.setVisibility(View.GONE);
			onecheck.setVisibility(View.GONE);
		}

		// The description is parsed as HTML, so markup such as bold tags is rendered, whereas
		// UpdateAlertText sets plain text.
		WorkingText.setText(Html.fromHtml(Description));
		PositiveButton.setText(Positive_Text);
		NegativeButton.setText(Negative_Text);
		IconImage.setBackgroundResource(Icon);
		this.Title.setText(Title);
		Menu_Color.setBackgroundColor(get_Default_Theme_Color());

		// With negativeback 0, the back key is routed to the negative button, so it dismisses the
		// dialog and fires on_Negative_click just like a tap; any other value keeps the default
		// Dialog back handling, which fires no listener callback.
		if (negativeback == 0) {

			dialog = new Dialog(context, R.style.Dialog) {

				@Override
				public void onBackPressed() {
					
						if (negativeback == 0) {
							NegativeButton.performClick();
						}
					
				}
			};

		} else {

			dialog = new Dialog(context, R.style.Dialog);

		}

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(localView);
		dialog.show();
		// Must follow dialog creation because set_Cancellable dereferences the dialog; it governs
		// only touches outside the window, not the back key.
		set_Cancellable(is_cancelable);

		// Checking one box unchecks the other, so at most one is checked at a time, although both
		// may be unchecked.
		allcheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					onecheck.setChecked(false);
				}
			}
		});

		onecheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					allcheck.setChecked(false);
				}

			}
		});

		NegativeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing before the callback lets the listener open another dialog without
				// this one still on screen.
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
	}

	/**
	 * Throws a NullPointerException if called before ShowDialog, since dialog is still null.
	 */
	public void set_Cancellable(boolean value) {
		dialog.setCanceledOnTouchOutside(value);
	}

	/**
	 * Text is set literally here, so HTML tags would show as characters rather than being
	 * rendered.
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

	/**
	 * Returns null before ShowDialog; afterwards it returns the box even when it is hidden.
	 */
	public CheckBox getAllChecker() {
		return allcheck;
	}

	public CheckBox getOneChecker() {
		return onecheck;
	}

	/**
	 * Has an effect only after ShowDialog, when NegativeButton exists; the back key still clicks
	 * the hidden button if negativeback was 0.
	 */
	public void hideNegative() {
		NegativeButton.setVisibility(View.GONE);

	}

}
