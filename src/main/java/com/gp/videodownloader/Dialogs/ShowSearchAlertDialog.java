/*
 * Shows a themed dialog with an editable text field for entering a search term, built from the
 * search_dialog_view layout. The caller registers an ON_SEARCH_CLICK_LISTENER and calls
 * ShowDialog. The negative button dismisses and calls on_Negative_click, and the positive button
 * dismisses and passes the field's current text to on_Searched. The getters and set_Input_text
 * work on the views of the most recent ShowDialog call, so that call must come first.
 */
package com.gp.videodownloader.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gp.videodownloader.Listeners.ON_SEARCH_CLICK_LISTENER;
import com.gp.videodownloader.Miscleneous.Theme_Utils;
import com.gp.videodownloader.R;

public class ShowSearchAlertDialog
{
	Context context;
	LayoutInflater inflater;
	String Text;
	EditText WorkingText;
	Button NegativeButton, PositiveButton,IconImage;
	Dialog dialog;
	Bitmap iconBitmapImage;
	LinearLayout Menu;
	ON_SEARCH_CLICK_LISTENER listener;
	TextView Title;

	public ShowSearchAlertDialog(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void Dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	/**
	 * Delegates with select_all set to false, so nothing is preselected.
	 */
	public void ShowDialog(String NegativeText, String PositiveText,String TitleText, String Hint,int TitleIcon)
	{
		ShowDialog(NegativeText,  PositiveText, TitleText,  Hint,TitleIcon,false);
	}

	/**
	 * When select_all is true, only text already in the field at this point is selected. Text set later
	 * through set_Input_text is not.
	 */
	public void ShowDialog(String NegativeText, String PositiveText,String TitleText, String Hint,int TitleIcon, boolean select_all)
	{
		// Each call creates new views and a new Dialog and overwrites the fields, so getters
		// return only the latest dialog's views.
		View localView = inflater.inflate(R.layout.search_dialog_view, null);
		WorkingText = (EditText) localView.findViewById(R.id.Description);
		PositiveButton = (Button) localView.findViewById(R.id.PositiveButton);
		NegativeButton = (Button) localView.findViewById(R.id.NegativeButton);
		IconImage = (Button) localView.findViewById(R.id.Icon_AlertDialog);
		Title = (TextView) localView.findViewById(R.id.Title_AlertDialog);
		Menu =  (LinearLayout) localView.findViewById(R.id.ActionbarOuLetter);
		Menu.setBackgroundColor(get_Default_Theme_Color());
		PositiveButton.setText( PositiveText);
		NegativeButton.setText( NegativeText);
		IconImage.setBackgroundResource(TitleIcon);
		WorkingText.setHint( Hint);
		Title.setText(TitleText);
		dialog = new Dialog(context, R.style.Dialog);
		// Must be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background form the dialog's
        // visible shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(localView);
		dialog.show();
		NegativeButton.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Dismiss();
				if (listener != null)
					listener.on_Negative_click();

			}
		});
		// The text is read after Dismiss, which still works because dismissing hides the dialog
		// but leaves the EditText's contents in place.
		PositiveButton.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Dismiss();
				if (listener != null)
					listener.on_Searched(getInputText());


			}
		});
		if (select_all)
			WorkingText.selectAll();
	}
	public Dialog getDialog() {
		return dialog;
	}
	public EditText get_EditText()
	{
		return WorkingText;
	}

	/**
	 * Returns the field's text unchanged, for example "cats " keeps its trailing space, because
	 * resolvetext passes its input straight through.
	 */
	public String getInputText() {
		return resolvetext(WorkingText.getText().toString());
	}

	public Button getNegativeButton() {
		return NegativeButton;
	}
	public Button getPositiveButton() {
		return PositiveButton;
	}
	private String resolvetext(String text) {
		return text;
	}

	public int get_Default_Theme_Color()
	{
		return Theme_Utils.get_Color_Theme(context);
	}
	/**
	 * Needs ShowDialog to have created WorkingText first.
	 */
	public void set_Input_text(String text)
	{
		WorkingText.setText(text);
	}
	public void set_onSearch_listener(ON_SEARCH_CLICK_LISTENER listener) {
		this.listener = listener;
	}
}
