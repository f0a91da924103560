/*
 * Shows a color-picker dialog built from the color_picker_dialog layout: a picker linked to an
 * opacity slider, an automatic-theming checkbox, and two buttons whose texts, icon and title come
 * from ShowDialog's arguments. ShowDialog must run first, because it creates the views and the
 * Dialog that the other methods read. Ticking the checkbox goes through set_Automatic_Theming,
 * while clicks on the surrounding section or its button go through toggle_Automatic_Theming. Both
 * flip the stored automatic-theming preference, mirror it on the checkbox, show a Toast and close
 * the dialog 700 ms later. Callers read the chosen color through get_Selected_Color.
 */
package com.gp.videodownloader.Theming;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gp.videodownloader.Miscleneous.Preference_Manager;
import com.gp.videodownloader.Miscleneous.Theme_Utils;
import com.gp.videodownloader.Miscleneous.TouchCheckBox;
import com.gp.videodownloader.R;

@SuppressWarnings("deprecation")
public class Theme_Dialog 
{
	Button PositiveButton;
	Button NegativeButton;
	Bitmap iconBitmapImage;
	Dialog dialog;
	Button IconImage;
	TextView Title;
	TextView WorkingText;
	LayoutInflater inflater;
	Context context;
	String Text;
	RelativeLayout Menu_Color;
	LobsterPicker color_slider;
	LobsterShadeSlider opacity_slider;
	RelativeLayout theming_checkBox_Section;
	Button theming_CheckBox_button;
	TouchCheckBox automatic_theming_Check_Box;
	boolean is_Already_Called=false;
	/**
	 * The checkbox listener sets this to the opposite of the new checked value, and
	 * set_Automatic_Theming reads it to decide whether a tick should be ignored.
	 */
	boolean has_to_turn_on = true;
	/**
	 * Cleared by toggle_Automatic_Theming and never set back to true here.
	 */
	boolean caller=true;
	/**
	 * Keeps the context for preferences, Toasts and the Dialog, and takes the layout inflater from
	 * it; no view exists until ShowDialog runs.
	 */
	public Theme_Dialog(Context context)
	{
	   this.context=context;
	   inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void Dismiss()
	{  
		// Guards against a call made before ShowDialog has created the dialog.
		if(dialog != null)
			dialog.dismiss();
	}
	
	
	public void ShowDialog(String Description,String Negative_Text,String Positive_Text,String Title,int Icon,boolean is_Negative_cancel,boolean is_cancelable)
	{
		final View localView = inflater.inflate(R.layout.color_picker_dialog, null);
		PositiveButton=(Button)localView.findViewById(R.id.PositiveButton);
		NegativeButton=(Button)localView.findViewById(R.id.NegativeButton);
		IconImage=(Button)localView.findViewById(R.id.Icon_AlertDialog);
		this.Title=(TextView)localView.findViewById(R.id.Title_AlertDialog);
		theming_checkBox_Section=(RelativeLayout)localView.findViewById(R.id.hteming_checkbox_Section);
		theming_CheckBox_button=(Button)localView.findViewById(R.id.button1);
		automatic_theming_Check_Box=(TouchCheckBox)localView.findViewById(R.id.CheckBox1);
			// The stored automatic-theming flag defaults to true when nothing is saved, so the box
			// starts ticked in that case.
			if(Preference_Manager.get_Settings_Boolean(context, Preference_Manager.AUTOMATIC_THEMING, true))
			{
				  automatic_theming_Check_Box.setChecked(true);
			}
			else
			{
				 automatic_theming_Check_Box.setChecked(false);
			}
		automatic_theming_Check_Box.setOnCheckedChangeListener(new TouchCheckBox.OnCheckedChangeListener() 
		  {
		    @Override
			public void onCheckedChanged(View buttonView, boolean isChecked) 
			{
				if(isChecked)
					has_to_turn_on = false;
				else
					has_to_turn_on = true;
					// While caller is true a tick goes on to set_Automatic_Theming; once
					// toggle_Automatic_Theming has run, ticks only update has_to_turn_on.
					if(caller)
					set_Automatic_Theming();
			}
		  });
		theming_checkBox_Section.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				toggle_Automatic_Theming();
			}
		});
		theming_CheckBox_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				toggle_Automatic_Theming();
			}
		});
		
		this.Menu_Color=(RelativeLayout)localView.findViewById(R.id.ActionbarOuLetter);
		this.color_slider=(LobsterPicker)localView.findViewById(R.id.shadeslider);
		this.opacity_slider=(LobsterShadeSlider)localView.findViewById(R.id.opacityslider);
		// The opacity slider is registered as a decorator of the picker. The stored theme color
		// seeds both the picker's history and its current color.
		this.color_slider.addDecorator(opacity_slider);
		this.color_slider.setHistory(Theme_Utils.get_Color_Theme(context));
		this.color_slider.set_color(Theme_Utils.get_Color_Theme(context));
		this.PositiveButton.setText(Positive_Text);
		this.NegativeButton.setText(Negative_Text);
		this.IconImage.setBackgroundResource(Icon);
		this.Title.setText(Title);
		// The preview strip starts in the stored theme color.
		this.Menu_Color.setBackgroundColor(this.get_Default_Theme_Color());
		
		this.dialog = new Dialog(context, R.style.Dialog);
		// Android needs window features to be requested before setContentView, so this order must
		// stay.
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.dialog.setContentView(localView);
		this.dialog.show();
		
		// Without is_Negative_cancel the negative button gets no listener here, and the positive
		// button never gets one here; callers attach their own through the getters.
		if(is_Negative_cancel)
			set_Negative_Dismissable();
		
		set_Cancellable(is_cancelable);
	}
	
	
	public void set_Cancellable(boolean value)
	{
		// Uses dialog directly, so calling this before ShowDialog throws a NullPointerException.
		dialog.setCanceledOnTouchOutside(value);
	}

	public void set_Negative_Dismissable()
	{
		NegativeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Dismiss();
			}
		});
	}
	
	public void UpdateAlertText( String text)
	{
		this.WorkingText.setText(text);
	}
	
	
	public Dialog getDialog() 
	{
		return this.dialog;
	}
	
	public Button getNegativeButton() 
	{
		return this.NegativeButton;
	}
	
	public Button getPositiveButton()
	{
		return PositiveButton;
	}

    public int get_Default_Theme_Color()
    {
    	return Theme_Utils.get_Color_Theme(context);
    }
    
	public int get_Selected_Color()
	{
		// Returns the picker's current color, which starts as the stored theme color.
		return color_slider.getColor();
	}

	public void toggle_Automatic_Theming()
	{
		// If setChecked below notifies the checkbox listener, clearing caller makes it skip
		// set_Automatic_Theming, so one click flips the setting only once.
		caller=false;
		// The branch follows the stored preference rather than the checkbox, so the box is brought
		// back in line with the preference even if the two differed.
		if(Theme_Utils.is_Automatic_Theming(context))
		{
			automatic_theming_Check_Box.setChecked(false);
			Theme_Utils.set_Automatic_Theming(context,false);
			Toast.makeText(context, "Automatic Theming Turned Off", Toast.LENGTH_SHORT).show();
		}

		else
		{
			automatic_theming_Check_Box.setChecked(true);
			Theme_Utils.set_Automatic_Theming(context,true);
			Toast.makeText(context, "Automatic Theming Turned On", Toast.LENGTH_SHORT).show();
		}

		// Handler() binds to the calling thread's looper, so this must run on a thread that has
		// one, such as the UI thread; the dialog closes 700 ms after the Toast appears.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable()
		{ 
		           public void run() 
		          {        
		        	 dialog.dismiss();   
		          } 
		 },700 );
	}
	
	public void set_Automatic_Theming()
	{
		// TouchCheckBox tells its listener before it turns, so isChecked() still gives the old
		// state here: a tick on an unchecked box goes on to the toggle below.
		if(!has_to_turn_on) {
			if (automatic_theming_Check_Box.isChecked()) {
				return;
			}
		}
		// From here it performs the same flip and delayed dismissal as toggle_Automatic_Theming,
		// but it leaves caller unchanged.
		if(Theme_Utils.is_Automatic_Theming(context))
		{
			automatic_theming_Check_Box.setChecked(false);
			Theme_Utils.set_Automatic_Theming(context,false);
			Toast.makeText(context, "Automatic Theming Turned Off", Toast.LENGTH_SHORT).show();
		}

		else
		{
			automatic_theming_Check_Box.setChecked(true);
			Theme_Utils.set_Automatic_Theming(context,true);
			Toast.makeText(context, "Automatic Theming Turned On", Toast.LENGTH_SHORT).show();
		}
		
		Handler handler=new Handler();
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				dialog.dismiss();
			}
		},700 );
	}
}
