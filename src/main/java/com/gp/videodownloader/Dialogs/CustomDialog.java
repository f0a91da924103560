/*
 * Wraps any caller-supplied view in a themed, titled dialog shell. ShowDialog inflates the shell,
 * replaces its container's children with the given view, colors the title from the theme and shows
 * a new Dialog that closes on an outside touch.
 */
package com.gp.videodownloader.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gp.videodownloader.Listeners.ON_CLICK_LISTENER;
import com.gp.videodownloader.Miscleneous.Theme_Utils;
import com.gp.videodownloader.R;

public class CustomDialog {

	Context context;
	LayoutInflater inflater;
	Dialog dialog;
	TextView Title;
	ON_CLICK_LISTENER listener;

	public CustomDialog(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void Dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * The view must not already have a parent; ViewGroup.addView throws IllegalStateException in
	 * that case, so a view shown once needs detaching before reuse.
	 */
	public void ShowDialog(View v, String Title) {
		View localView = inflater.inflate(R.layout.customdialog, null);
		LinearLayout l = (LinearLayout) localView.findViewById(R.id.container);
		// Clears anything the layout places in the container, leaving the supplied view as its
		// only child.
		l.removeAllViews();
		l.addView(v);
		this.Title = (TextView) localView.findViewById(R.id.Title_AlertDialog);
		this.Title.setText(Title);
		this.Title.setTextColor(get_Default_Theme_Color());
		// Each call creates a new Dialog and overwrites the field, so an earlier dialog from this
		// object is no longer reachable through Dismiss.
		dialog = new Dialog(context, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(localView);
		dialog.show();
		// Unlike the other dialogs, outside-touch dismissal is fixed on here rather than chosen by
		// the caller.
		dialog.setCanceledOnTouchOutside(true);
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
